package com.prinorix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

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
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void launchLoadsTheConfigurationAndOpensTheMainScreen() throws Exception {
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

        // The sections are the backend's, not only the bundled Home section.
        List<String> titles = new ArrayList<>();
        for (Section section : ConfigLoader.getSections()) {
            titles.add(section.getTitle());
        }
        assertEquals(Arrays.asList("Home", "Search", "My Library"), titles);
    }
}
