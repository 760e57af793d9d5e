package com.prinorix.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.estrellatv.R;
import com.prinorix.app.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Content details: from the main screen's Home rows, a tap on a show's card opens the show's
 * screen with its title and the episodes the backend's assets_show returns for it; an episode's
 * screen shows its title and, under the info button, its length and description, and Back from it
 * shows each season once.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowDetailsTest {

    @Rule
    public final AppStart appStart = new AppStart();

    @Test
    public void tappingAShowCardOpensTheShowWithItsEpisodes() throws Exception {
        CODESMainActivity main = Robolectric.buildActivity(CODESMainActivity.class, AppStart.launchToMainScreen()).setup().get();
        View root = main.getWindow().getDecorView();

        // The Shows row's list, once its cards have loaded on OkHttp's threads.
        RecyclerView[] shows = new RecyclerView[1];
        AppStart.waitUntil("Shows row", () -> (shows[0] = AppStart.listAfter(root, "Shows")) != null && shows[0].getChildCount() >= 2);
        assertEquals(2, shows[0].getChildCount());
        shows[0].getChildAt(0).performClick();

        // The show's screen: its title, then one row per season of the episodes that assets_show
        // returns for it, Season 1's two and Season 2's one.
        List<String> expected = Arrays.asList("Harbor Lights", "Season 1", "2 cards", "Season 2", "1 cards");
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 200 && !shown.equals(expected); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shown = AppStart.shown(root);
            Thread.sleep(50);
        }
        assertEquals(expected, shown);
        assertEquals(Arrays.asList("Arrival", "Low Tide"), AppStart.names(AppStart.listAfter(root, "Season 1")));
        assertEquals(Arrays.asList("Storm Season"), AppStart.names(AppStart.listAfter(root, "Season 2")));
        // A season's title takes the nav title colour, not the items-per-row count.
        TextView seasonTitle = (TextView) AppStart.find(root, TextView.class, "Season 1");
        assertEquals(App.instance.component.getFontManager().navTitleStyle().color, seasonTitle.getCurrentTextColor());

        // An episode's screen shows its title, and under the info button its length and
        // description; Back returns to the show, which still shows each season once.
        AppStart.card(root, "Season 1", "Arrival").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View episode = main.getSupportFragmentManager().findFragmentById(R.id.section_content).requireView();
        assertEquals(Arrays.asList("Arrival"), AppStart.shown(episode));
        episode.findViewById(R.id.info).performClick();
        assertEquals(Arrays.asList("Arrival", "25:00", "A new keeper comes to the harbor."), AppStart.shown(episode));
        main.onBackPressed();
        AppStart.waitUntil("the show again", () -> AppStart.shown(root).equals(expected));
    }
}
