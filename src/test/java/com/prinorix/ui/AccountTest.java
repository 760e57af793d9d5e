package com.prinorix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.estrellatv.R;
import com.prinorix.app.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.playback.access.UserSession;
import backend.BackendServer;

/**
 * Job 12, the account: the side menu's account row opens the login form, whose link opens the
 * registration form; the user registers, logs out from the menu and logs in again, and a wrong
 * password is refused with the form's message.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Rule
    public final AppStart appStart = new AppStart();

    @Test
    public void registerLogOutAndLogInAgain() throws Exception {
        CODESMainActivity main = registerAndLogOut();

        logIn(main, "s3cret-pass");
        waitUntil("signed in again", () -> UserSession.INSTANCE.getValue() != null);
        assertEquals("ada@example.com", UserSession.INSTANCE.getValue().getEmail());
        openMenu(main);
        assertTrue(shown(main).toString(), shown(main).containsAll(Arrays.asList("ada", "Log out")));
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        CODESMainActivity main = registerAndLogOut();

        logIn(main, "not-the-password");
        waitUntil("an alert", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("Whoops", "The username or password is not correct.", "OK"),
                AppStart.shownTexts(alert.getWindow().getDecorView(), new ArrayList<>()));
        assertFalse(UserSession.isLoggedIn());
    }

    /**
     * From the app's start: the menu's account row, the login form's link to registration, the
     * filled form sent; the signed-in user is shown and kept by the backend; then the menu's
     * logout restarts the app signed out, and the account row opens the login form.
     */
    private static CODESMainActivity registerAndLogOut() throws Exception {
        CODESMainActivity main = Robolectric.buildActivity(CODESMainActivity.class, AppStart.launchToMainScreen()).setup().get();
        openMenu(main);
        tap(main, TextView.class, main.getString(R.string.login_register));
        tap(main, Button.class, "Create an account");
        fill(main, "Email", "ada@example.com");
        fill(main, "User name", "ada");
        fill(main, "Password", "s3cret-pass");
        fill(main, "Password again", "s3cret-pass");
        tap(main, Button.class, "Create account");
        waitUntil("signed in", () -> UserSession.INSTANCE.getValue() != null);

        // The form has closed to the start; the menu shows the user's name and the logout row.
        assertEquals("ada", UserSession.currentUsername());
        openMenu(main);
        assertTrue(shown(main).toString(), shown(main).containsAll(Arrays.asList("ada", "Log out")));
        assertFalse(shown(main).contains("Create account"));
        String user = read("user?token=" + App.instance.getAuthToken());
        assertTrue(user, user.contains("\"username\":\"ada\"") && user.contains("\"email\":\"ada@example.com\""));

        tap(main, TextView.class, "Log out");
        assertFalse(UserSession.isLoggedIn());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        main = Robolectric.buildActivity(CODESMainActivity.class, AppStart.launchToMainScreen()).setup().get();
        openMenu(main);
        tap(main, TextView.class, main.getString(R.string.login_register));
        return main;
    }

    private static void logIn(CODESMainActivity main, String password) throws Exception {
        fill(main, "Email", "ada@example.com");
        fill(main, "Password", password);
        tap(main, Button.class, "Sign in");
    }

    /**
     * Taps the shown view of the type with the text, or the nearest of its parents that takes
     * clicks.
     */
    private static void tap(CODESMainActivity main, Class<? extends TextView> type, String text) {
        View view = find(main.getWindow().getDecorView(), type, text);
        assertNotNull(text + " not in " + shown(main), view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        drawFrames(main);
    }

    /**
     * Opens the side menu as the user does, with a tap on the toolbar's title.
     */
    private static void openMenu(CODESMainActivity main) {
        View title = null;
        for (View view : main.getWindow().getDecorView().getTouchables()) {
            title = view.getId() == R.id.tvToolBarTitle && view.isShown() ? view : title;
        }
        assertNotNull("no toolbar title in " + shown(main), title);
        title.performClick();
        drawFrames(main);
        assertTrue(main.<DrawerLayout>findViewById(R.id.drawer_layout).isDrawerOpen(Gravity.START));
    }

    /**
     * Half a second of the frames a device draws, over which the menu slides in or out.
     */
    private static void drawFrames(CODESMainActivity main) {
        Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            main.getWindow().getDecorView().draw(frame);
        }
    }

    /**
     * Types the value into the form's field with the hint.
     */
    private static void fill(CODESMainActivity main, String hint, String value) {
        View text = find(main.getWindow().getDecorView(), EditText.class, hint);
        assertNotNull(hint + " not in " + shown(main), text);
        ((EditText) text).setText(value);
    }

    /**
     * The shown view of the type whose text, or hint when empty, is the given one.
     */
    private static View find(View view, Class<? extends TextView> type, String text) {
        if (type.isInstance(view) && view.isShown()) {
            TextView textView = (TextView) view;
            CharSequence shown = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (shown != null && text.contentEquals(shown)) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> shown(CODESMainActivity main) {
        return AppStart.shownTexts(main.getWindow().getDecorView(), new ArrayList<>());
    }

    /**
     * Runs the main looper, with the OkHttp threads' replies, until the condition holds, for at
     * most five seconds.
     */
    private static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("no " + what, condition.getAsBoolean());
    }

    /**
     * What the backend stand-in answers to the call, as any client would get it.
     */
    private static String read(String call) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + BackendServer.configuredPort() + "/" + call).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
