package com.prinorix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.entity.CODESContentObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.content.list.BaseContentAdapter;

/**
 * Job 3, content details: from the main screen's Home rows, a tap on a show's card opens the show's
 * screen with its title and the episodes the backend's assets_show returns for it.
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
        RecyclerView shows = null;
        for (int i = 0; i < 200 && (shows == null || shows.getChildCount() < 2); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shows = listAfter(root, "Shows", new boolean[1]);
            Thread.sleep(50);
        }
        assertNotNull("no Shows row", shows);
        assertEquals(2, shows.getChildCount());
        shows.getChildAt(0).performClick();

        // The show's screen: its title, then one row per season of the episodes that assets_show
        // returns for it, Season 1's two and Season 2's one.
        List<String> expected = Arrays.asList("Harbor Lights", "Season 1", "2 cards", "Season 2", "1 cards");
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 200 && !shown.equals(expected); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shown = AppStart.shownTexts(root, new ArrayList<>());
            shown.removeIf(String::isEmpty);
            Thread.sleep(50);
        }
        assertEquals(expected, shown);
        assertEquals(Arrays.asList("Arrival", "Low Tide"), names(listAfter(root, "Season 1", new boolean[1])));
        assertEquals(Arrays.asList("Storm Season"), names(listAfter(root, "Season 2", new boolean[1])));
    }

    /**
     * The names of the objects the list's cards show, in order.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object item : ((BaseContentAdapter<?>) list.getAdapter()).items) {
            names.add(((CODESContentObject) item).getName());
        }
        return names;
    }

    /**
     * The first RecyclerView after the shown text, in layout order.
     */
    private static RecyclerView listAfter(View view, String title, boolean[] seen) {
        if (view instanceof TextView && view.isShown() && title.contentEquals(((TextView) view).getText())) {
            seen[0] = true;
        } else if (view instanceof RecyclerView && seen[0] && view.isShown()) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = listAfter(((ViewGroup) view).getChildAt(i), title, seen);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
