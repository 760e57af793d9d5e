package com.prinorix.ui;

import static com.prinorix.ui.AppStart.shown;
import static com.prinorix.ui.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.estrellatv.R;
import com.prinorix.entity.social.Post;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import app.deeplink.Router;
import app.gallavex.BaseWebViewFragment;
import app.playback.access.UserSession;
import app.profile.ui.PostFragment;
import app.profile.ui.StatsFragment;

/**
 * Deep links and in-app routing: a link sent to the app from outside opens its screen once
 * the app has started, and the links the menus, cards and forms route (Router.routeUri) open theirs.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @Rule
    public final AppStart appStart = new AppStart();

    /**
     * The signed-in user is static state, which the next test would start with.
     */
    @After
    public void signOut() {
        UserSession.INSTANCE.setValue(null);
    }

    @Test
    public void linksFromOutsideAndFromTheMainScreenOpenTheirScreens() throws Exception {
        // The app's own scheme wrapping a show's link, and a content link, are offered to the splash.
        Intent wrapped = new Intent(Intent.ACTION_VIEW, Uri.parse("estrellatv://show%3A%2F%2Fs1"));
        assertEquals(SplashActivity.class.getName(), resolve(wrapped));
        assertEquals(SplashActivity.class.getName(), resolve(new Intent(Intent.ACTION_VIEW, Uri.parse("video://v101"))));
        CODESMainActivity main = Robolectric.buildActivity(CODESMainActivity.class, AppStart.launchToMainScreen(wrapped)).setup().get();
        View root = main.getWindow().getDecorView();
        waitUntil("the show's screen", () -> shown(root).containsAll(Arrays.asList("Harbor Lights", "Season 1")));

        // A content scheme, a nav:// static page from the settings' static_root_path, a web page.
        Router.routeUri(Uri.parse("collection://c1"));
        waitUntil("the collection's screen", () -> shown(root).contains("Weekend Movies"));
        opensWebPage(main, "nav://faq", "http://127.0.0.1:8089/media/faq.html");
        opensWebPage(main, "https://127.0.0.1:8089/media/page.html", "https://127.0.0.1:8089/media/page.html");
    }

    @Test
    public void statsSectionByNameSearchQueryAndPostOpenTheirScreens() throws Exception {
        CODESMainActivity main = Robolectric.buildActivity(CODESMainActivity.class, AppStart.launchToMainScreen()).setup().get();
        View root = main.getWindow().getDecorView();

        Router.routeUri(Uri.parse("nav://stats"));
        waitUntil("the stats screen", () -> top(main) instanceof StatsFragment);

        // A name that is no nav:// authority opens the section of that name, not a static page.
        Router.routeUri(Uri.parse("nav://Search"));
        waitUntil("the Search section", () -> "Search".contentEquals(((TextView) main.findViewById(R.id.tvToolBarTitle)).getText()));

        Router.routeUri(Uri.parse("nav://search/harbor"));
        waitUntil("harbor's results", () -> shown(root).containsAll(Arrays.asList("harbor", "Shows", "1 cards")));

        Post post = new Post();
        post.setId("p7");
        Router.routeObject(post);
        waitUntil("the post's screen", () -> top(main) instanceof PostFragment && "p7".equals(((PostFragment) top(main)).postId));
    }

    /**
     * A signed-in user's nav://stats shows the user's own figures, nav://user opens the
     * user's own profile and nav://tgradio the radio; nav://brightdataconsent opens no screen.
     */
    @Test
    public void ownStatsProfileAndRadioOpenAndTheConsentLinkOpensNothing() throws Exception {
        CODESMainActivity main = Robolectric.buildActivity(CODESMainActivity.class, AppStart.launchToMainScreen()).setup().get();
        View root = main.getWindow().getDecorView();
        AppStart.signUp(main);

        Router.routeUri(Uri.parse("nav://stats"));
        waitUntil("the user's figures", () -> top(main) instanceof StatsFragment && shown(top(main).requireView()).equals(
                Arrays.asList("ada", "4 cards", "Points", "0", "Posts", "0", "Followers", "0", "Following", "0")));
        Router.routeUri(Uri.parse("nav://user"));
        waitUntil("the user's profile", () -> shown(root).equals(
                Arrays.asList("Profile", "Me", "4 cards", "Points", "0", "Posts", "0", "Followers", "0", "Following", "0")));
        Router.routeUri(Uri.parse("nav://tgradio"));
        waitUntil("the radio", () -> AppStart.card(root, "Stations", "Evening Jazz") != null);
        Fragment radio = top(main);
        Router.routeUri(Uri.parse("nav://brightdataconsent"));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(radio, top(main));
    }

    private static String resolve(Intent link) {
        link.addCategory(Intent.CATEGORY_BROWSABLE);
        return RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name;
    }

    private static void opensWebPage(CODESMainActivity main, String link, String url) throws Exception {
        Router.routeUri(Uri.parse(link));
        waitUntil("the web page " + url, () -> top(main) instanceof BaseWebViewFragment
                && url.equals(top(main).getArguments().getString("param_url")));
    }

    private static Fragment top(CODESMainActivity main) {
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }
}
