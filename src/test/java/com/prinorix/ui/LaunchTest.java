package com.prinorix.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.estrellatv.R;
import com.prinorix.entity.CODESContentObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.config.Section;
import app.playback.ConfigLoader;
import app.ui.actions.SliderPagerAdapter;

/**
 * The launch: the manifest's App, then the launcher SplashActivity, which has
 * InitializationService bootstrap the app, loads the configuration from the backend stand-in,
 * passes consent and the first-launch intro, and hands over to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Rule
    public final AppStart appStart = new AppStart();

    @Test
    public void launchLoadsTheConfigurationAndOpensTheMainScreen() throws Exception {
        AppStart.launchToMainScreen();

        // The sections are the backend's, not only the bundled Home section.
        List<String> titles = new ArrayList<>();
        for (Section section : ConfigLoader.getSections()) {
            titles.add(section.getTitle());
        }
        assertEquals(Arrays.asList("Home", "Search", "My Library", "Live", "Social", "Comments", "Profile", "Radio", "Followers", "Leaderboard", "Notifications"), titles);
    }

    /**
     * The main screen shows the Home section and its rows, loaded from the backend, and the
     * Featured slider's items once each.
     */
    @Test
    public void mainScreenShowsTheHomeRows() throws Exception {
        CODESMainActivity main = Robolectric.buildActivity(CODESMainActivity.class, AppStart.launchToMainScreen()).setup().get();

        // The catalogue's Home section: its title, then the rows under the Featured slider (which
        // shows no title), each with its title and one card per object the backend's search finds.
        List<String> expected = Arrays.asList("Home", "Shows", "2 cards", "Movies", "6 cards", "Collections",
                "1 cards", "Playlists", "1 cards", "Radio", "1 cards", "Books", "1 cards");
        // The rows load on OkHttp's threads; their replies are delivered on the main looper.
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 200 && !shown.equals(expected); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shown = AppStart.shown(main);
            Thread.sleep(50);
        }
        System.out.println("Main screen shows: " + shown);
        assertEquals(expected, shown);

        // The Featured slider: its four items once each, between the end pages that let it go
        // round, opening on the first.
        ViewPager slider = main.findViewById(R.id.horizontal_pager);
        AppStart.waitUntil("the Featured slider's pages", () -> slider.getAdapter() != null);
        List<String> pages = new ArrayList<>();
        for (CODESContentObject item : ((SliderPagerAdapter) slider.getAdapter()).items) {
            pages.add(item.getName());
        }
        assertEquals(Arrays.asList("Tide Clock", "Harbor Lights", "Night Train", "Fog Bell", "Tide Clock", "Harbor Lights"), pages);
        assertEquals("Harbor Lights", pages.get(slider.getCurrentItem()));
    }
}
