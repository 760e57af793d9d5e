package com.prinorix.ui;

import static com.prinorix.ui.AppStart.drawFrames;
import static com.prinorix.ui.AppStart.fill;
import static com.prinorix.ui.AppStart.find;
import static com.prinorix.ui.AppStart.read;
import static com.prinorix.ui.AppStart.shown;
import static com.prinorix.ui.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.estrellatv.R;
import com.prinorix.app.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import app.deeplink.Router;
import app.playback.access.UserSession;

/**
 * The account: the side menu's account row opens the login form, whose link opens the
 * registration form; the user registers, logs out from the menu and logs in again, and a wrong
 * password is refused with the form's message; the profile's Random Name and a logout over the
 * leaderboard work for a user with a one-word screen name.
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

        // The profile screen's Random Name gives the user, who registered with no screen name, a
        // name of one of each of the backend's three name lists.
        Router.routeUri(Uri.parse("nav://profile"));
        waitUntil("the names", () -> shown(main).contains("Random Name") && !ShadowDialog.getLatestDialog().isShowing());
        tap(main, "Random Name");
        String name = main.<TextView>findViewById(R.id.textAvatar).getText().toString();
        assertTrue(name, name.matches("(Blue|Happy|Quick) (Red|Silver) (Comet|Fox|Otter)"));

        // After the edit form saves a one-word screen name, Random Name still gives three parts,
        // which Save stores with a chosen avatar.
        Router.routeUri(Uri.parse("form://profile_edit"));
        waitUntil("the edit form", () -> find(main.getWindow().getDecorView(), EditText.class, "Screen name") != null);
        fill(main, "Screen name", "Tomas");
        tap(main, "Save");
        waitUntil("the name saved", () -> "Tomas".equals(UserSession.INSTANCE.getValue().getScreenName()));
        // The profile screen loads its names anew, behind a progress dialog of its own.
        Dialog saving = ShadowDialog.getLatestDialog();
        Router.routeUri(Uri.parse("nav://profile"));
        waitUntil("the names", () -> shown(main).contains("Random Name") && ShadowDialog.getLatestDialog() != saving
                && !ShadowDialog.getLatestDialog().isShowing());
        tap(main, "Random Name");
        String random = main.<TextView>findViewById(R.id.textAvatar).getText().toString();
        assertTrue(random, random.matches("(Blue|Happy|Quick) (Red|Silver) (Comet|Fox|Otter)"));
        RecyclerView avatars = main.findViewById(R.id.rvAvatars);
        waitUntil("the avatars", () -> avatars.getChildCount() > 0);
        avatars.getChildAt(0).performClick();
        main.findViewById(R.id.btnBottom).performClick();
        waitUntil("the random name saved", () -> random.equalsIgnoreCase(UserSession.INSTANCE.getValue().getScreenName()));
        String stored = read("user?token=" + App.instance.getAuthToken());
        assertTrue(stored, stored.contains("\"screen_name\":\"" + random.toLowerCase() + "\""));

        // Logging out from the menu over the leaderboard restarts the app signed out.
        Router.routeUri(Uri.parse("nav://leaderboard"));
        waitUntil("the leaderboard", () -> shown(main).containsAll(Arrays.asList("Leaderboard", "nora")));
        openMenu(main);
        tap(main, "Log out");
        assertFalse(UserSession.isLoggedIn());
        assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        CODESMainActivity main = registerAndLogOut();

        logIn(main, "not-the-password");
        waitUntil("an alert", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("Whoops", "The username or password is not correct.", "OK"),
                shown(alert.getWindow().getDecorView()));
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
        tap(main, main.getString(R.string.login_register));
        tap(main, "Create an account");
        fill(main, "Email", "ada@example.com");
        fill(main, "User name", "ada");
        fill(main, "Password", "s3cret-pass");
        fill(main, "Password again", "s3cret-pass");
        tap(main, "Create account");
        waitUntil("signed in", () -> UserSession.INSTANCE.getValue() != null);

        // The form has closed to the start; the menu shows the user's name and the logout row.
        assertEquals("ada", UserSession.currentUsername());
        openMenu(main);
        assertTrue(shown(main).toString(), shown(main).containsAll(Arrays.asList("ada", "Log out")));
        assertFalse(shown(main).contains("Create account"));
        String user = read("user?token=" + App.instance.getAuthToken());
        assertTrue(user, user.contains("\"username\":\"ada\"") && user.contains("\"email\":\"ada@example.com\""));

        tap(main, "Log out");
        assertFalse(UserSession.isLoggedIn());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        main = Robolectric.buildActivity(CODESMainActivity.class, AppStart.launchToMainScreen()).setup().get();
        openMenu(main);
        tap(main, main.getString(R.string.login_register));
        return main;
    }

    private static void logIn(CODESMainActivity main, String password) throws Exception {
        fill(main, "Email", "ada@example.com");
        fill(main, "Password", password);
        tap(main, "Sign in");
    }

    /**
     * Taps the shown view with the text as AppStart does, then draws the frames over which the
     * side menu slides.
     */
    private static void tap(CODESMainActivity main, String text) {
        AppStart.tap(main, text);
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
}
