package com.prinorix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.estrellatv.R;
import com.prinorix.app.App;
import com.prinorix.init.InitializationService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.bootstrap.AppBootstrap;
import app.config.Section;
import app.playback.ConfigLoader;
import backend.BackendServer;

/**
 * Job 1, the launch: the manifest's App, then the launcher SplashActivity, which has
 * InitializationService bootstrap the app, loads the configuration from the backend stand-in,
 * passes consent and the first-launch intro, and hands over to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start();
        // Each test starts the app as a new process would; Robolectric keeps static state between tests.
        AppBootstrap.initialized.set(false);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void launchLoadsTheConfigurationAndOpensTheMainScreen() throws Exception {
        launchToMainScreen();

        // The sections are the backend's, not only the bundled Home section.
        List<String> titles = new ArrayList<>();
        for (Section section : ConfigLoader.getSections()) {
            titles.add(section.getTitle());
        }
        assertEquals(Arrays.asList("Home", "Search", "My Library"), titles);
    }

    /**
     * Job 2: the main screen shows the Home section and its rows, loaded from the backend.
     */
    @Test
    public void mainScreenShowsTheHomeRows() throws Exception {
        CODESMainActivity main = Robolectric.buildActivity(CODESMainActivity.class, launchToMainScreen()).setup().get();

        // The catalogue's Home section: its title, then the rows under the Featured slider (which
        // shows no title), each with its title and one card per object the backend's search finds.
        List<String> expected = Arrays.asList("Home", "Shows", "2 cards", "Movies", "2 cards", "Collections",
                "1 cards", "Playlists", "1 cards", "Radio", "1 cards", "Books", "1 cards");
        // The rows load on OkHttp's threads; their replies are delivered on the main looper.
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 200 && !shown.equals(expected); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shown = shownTexts(main.getWindow().getDecorView(), new ArrayList<>());
            shown.removeIf(String::isEmpty);
            Thread.sleep(50);
        }
        assertEquals(expected, shown);
    }

    /**
     * Launches the app as its launcher does and returns the intent the splash opens the main screen with.
     */
    private Intent launchToMainScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(InitializationService.class.getName(), started.getComponent().getClassName());
        InitializationService service = Robolectric.buildService(InitializationService.class, started).create().get();
        service.onStartCommand(started, 0, 1);

        // Bootstrap and configuration run on real threads; the intro, when shown, is continued.
        Intent main = null;
        for (int i = 0; i < 300 && main == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            View intro = splash.findViewById(R.id.intro_continue);
            if (intro != null && intro.isShown()) {
                intro.performClick();
            }
            main = shadowOf(splash).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertNotNull("the splash opened no screen", main);
        assertEquals(CODESMainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return main;
    }

    /**
     * The texts of the shown TextViews under the view, and the number of cards in each row's list,
     * in layout order.
     */
    private static List<String> shownTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            if (view instanceof RecyclerView && view.isShown()) {
                texts.add(((RecyclerView) view).getChildCount() + " cards");
            }
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }
}
