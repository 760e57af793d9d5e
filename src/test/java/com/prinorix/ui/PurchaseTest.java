package com.prinorix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.estrellatv.R;
import com.prinorix.app.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ads.ui2.ProductOfferingFragment;
import app.deeplink.Router;
import app.form.AbstractFormFragment;
import app.gallavex.PurchaseWebViewFragment;
import app.playback.access.FreeToPlaySession;
import app.playback.access.UserSession;

/**
 * Locked content and purchases: a locked movie's Play asks the backend to unlock it. A
 * signed-out user is offered to sign in, and reaches the login form; once registered, the user is
 * offered the product that unlocks it, whose purchase the backend answers unpaid: the payment page
 * opens, and the movie stays locked.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    @Rule
    public final AppStart appStart = new AppStart();

    /**
     * The user session and a pending product are static: each run starts, and leaves, signed out.
     */
    @Before
    @After
    public void signOut() {
        UserSession.INSTANCE.setValue(null);
        FreeToPlaySession.INSTANCE.pendingProduct = null;
    }

    @Test
    public void lockedMovieLeadsToSignInThenToAnOfferWhosePurchaseUnlocksNothing() throws Exception {
        CODESMainActivity main = Robolectric.buildActivity(CODESMainActivity.class, AppStart.launchToMainScreen()).setup().get();

        play(main, "Deep Water");
        assertTrue(offered(main).containsAll(List.of("Deep Water", "Sign in to watch Deep Water.", "Sign in", "Cancel")));
        AppStart.tap(main, "Sign in");
        assertEquals("login", shown(main, AbstractFormFragment.class).formName);

        AppStart.tap(main, "Create an account");
        fill(main, List.of("ada@example.com", "ada", "s3cret-pass", "s3cret-pass"));
        AppStart.tap(main, "Create account");
        AppStart.waitUntil("signed in", UserSession::isLoggedIn);

        play(main, "Deep Water");
        assertTrue(offered(main).containsAll(List.of("Choose how to watch Deep Water.", "$4.99", "per month", "Cancel")));
        AppStart.tap(main, "$4.99");
        AppStart.tap(main, main.getString(R.string._continue));
        AppStart.waitUntil("the payment page", () -> shown(main, PurchaseWebViewFragment.class) != null);
        WebView page = shown(main, PurchaseWebViewFragment.class).getView().findViewById(R.id.webView);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("http://127.0.0.1:8089/media/payment.html?"));
        assertFalse(App.instance.component.getSettings().hasPermissions(Collections.singleton(Collections.singleton("PR"))));

        play(main, "Deep Water");
        assertTrue(offered(main).contains("Choose how to watch Deep Water."));
    }

    /**
     * Premium follows the sign-in. A guest's nav://premium offers the products, whose
     * choice leads to sign-in; registering there brings the offer back without a new start, and
     * once its purchase is answered unpaid, nav://upgrade opens the upgrade page of the product.
     */
    @Test
    public void premiumAndUpgradeFollowTheSignIn() throws Exception {
        Router.getStack().clear();
        CODESMainActivity main = Robolectric.buildActivity(CODESMainActivity.class, AppStart.launchToMainScreen()).setup().get();
        Router.routeUri(Uri.parse("nav://premium"));
        AppStart.waitUntil("the offer", () -> shown(main, ProductOfferingFragment.class) != null);
        ProductOfferingFragment guestOffer = shown(main, ProductOfferingFragment.class);
        AppStart.tap(main, "Premium\n$4.99 / per month");
        assertEquals("login", shown(main, AbstractFormFragment.class).formName);
        AppStart.signUp(main);
        AppStart.waitUntil("the offer again", () -> shown(main, ProductOfferingFragment.class) != null
                && shown(main, ProductOfferingFragment.class) != guestOffer);
        AppStart.tap(main, "Premium\n$4.99 / per month");
        AppStart.tap(main, main.getString(R.string._continue));
        AppStart.waitUntil("the payment page", () -> shown(main, PurchaseWebViewFragment.class) != null);
        Router.routeUri(Uri.parse("nav://upgrade"));
        AppStart.waitUntil("the upgrade page", () -> shown(main, PurchaseWebViewFragment.class) != null
                && shadowOf(shown(main, PurchaseWebViewFragment.class).getView().<WebView>findViewById(R.id.webView))
                .getLastLoadedUrl().startsWith("http://127.0.0.1:8089/media/premium_upgrade.html?"));
        assertFalse(App.instance.component.getSettings().hasPermissions(Collections.singleton(Collections.singleton("PR"))));
    }

    /**
     * Opens the movie's card in the Home's Movies row and taps Play on its detail screen; waits for
     * the backend's unlock answer.
     */
    private static void play(CODESMainActivity main, String name) throws Exception {
        // Back to Home, as the back key takes the user.
        main.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        View[] card = new View[1];
        AppStart.waitUntil("the card", () -> (card[0] = AppStart.card(main.getWindow().getDecorView(), "Movies", name)) != null);
        card[0].performClick();
        AppStart.waitUntil("the detail screen", () -> main.findViewById(R.id.play) != null && main.findViewById(R.id.play).isShown());
        main.findViewById(R.id.play).performClick();
        AppStart.waitUntil("the offer", () -> shown(main, ProductOfferingFragment.class) != null);
    }

    private static List<String> offered(CODESMainActivity main) {
        return AppStart.shown(shown(main, ProductOfferingFragment.class).getView());
    }

    private static <T extends Fragment> T shown(CODESMainActivity main, Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * Types the values into the shown form's fields, in their order.
     */
    private static void fill(CODESMainActivity main, List<String> values) {
        List<EditText> fields = fields(shown(main, AbstractFormFragment.class).getView(), new ArrayList<>());
        for (int i = 0; i < values.size(); i++) {
            fields.get(i).setText(values.get(i));
        }
    }

    private static List<EditText> fields(View view, List<EditText> fields) {
        if (view instanceof EditText) {
            fields.add((EditText) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            fields(((ViewGroup) view).getChildAt(i), fields);
        }
        return fields;
    }
}
