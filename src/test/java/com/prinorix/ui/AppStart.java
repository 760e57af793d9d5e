package com.prinorix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.estrellatv.R;
import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.init.InitializationService;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.bootstrap.AppBootstrap;
import app.content.list.BaseContentAdapter;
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

    /**
     * The running backend stand-in, for a test to read what it recorded.
     */
    BackendServer server() {
        return server;
    }

    /**
     * Taps the shown button with the text, else the shown view with the text or the nearest of its
     * parents that takes clicks, in the shown dialog or else the activity; then runs the main looper.
     */
    static void tap(Activity activity, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        View view = find(root, Button.class, text);
        view = view != null ? view : find(root, TextView.class, text);
        assertNotNull(text + " not in " + shownTexts(root, new ArrayList<>()), view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, Class<? extends TextView> type, String text) {
        if (type.isInstance(view) && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The shown card of the named item in the list under the row's title; null while none shows.
     */
    static View card(View view, String row, String name) {
        RecyclerView list = listAfter(view, row, new boolean[1]);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            int position = list.getChildAdapterPosition(list.getChildAt(i));
            List<? extends CODESContentObject> items = ((BaseContentAdapter<?>) list.getAdapter()).items;
            if (position >= 0 && position < items.size() && name.equals(items.get(position).getName())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static RecyclerView listAfter(View view, String title, boolean[] seen) {
        if (view instanceof TextView && view.isShown() && title.contentEquals(((TextView) view).getText())) {
            seen[0] = true;
        } else if (view instanceof RecyclerView && seen[0] && view.isShown()) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = listAfter(((ViewGroup) view).getChildAt(i), title, seen);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Runs the main looper, with the other threads' replies, until the condition holds, for at
     * most five seconds.
     */
    static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("no " + what, condition.getAsBoolean());
    }
}
