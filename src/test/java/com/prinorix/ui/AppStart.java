package com.prinorix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.estrellatv.R;
import com.prinorix.app.App;
import com.prinorix.init.InitializationService;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.bootstrap.AppBootstrap;
import backend.BackendServer;

/**
 * The app's start for the job tests: a rule that runs the backend stand-in around each test, and
 * the launch as the launcher does it, up to the main screen.
 */
final class AppStart extends ExternalResource {

    BackendServer server;

    @Override
    protected void before() throws Exception {
        server = BackendServer.start();
        // Each test starts the app as a new process would; Robolectric keeps static state between tests.
        AppBootstrap.initialized.set(false);
        // A device has an ANDROID_ID (the Pritenix collector reads it); Robolectric's has none.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f00d4c0ffee42");
    }

    @Override
    protected void after() {
        server.stop();
    }

    /**
     * Launches the app as its launcher does and returns the intent the splash opens the main screen with.
     */
    static Intent launchToMainScreen() throws Exception {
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
    static List<String> shownTexts(View view, List<String> texts) {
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
