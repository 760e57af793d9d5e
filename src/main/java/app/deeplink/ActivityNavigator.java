/*
 * Implements ActivityRoutes by turning each navigation request into a call on the static Router
 * and then finishing the current Activity. Fixed screens pass a string key to Router.pushNav.
 * Requests carrying an id pass a key plus that id to Router.pushRoute. Entity requests go through
 * openContent and Router.pushObject, and a few wrap their arguments in a payload for
 * Router.pushRoutable. Every navigation method ends by asking activityRef for the activity to
 * close and finishes it only when one is present, so subclasses must supply activityRef; detach
 * unregisters the Router listener and drops the activity field.
 */
package app.deeplink;

import android.app.Activity;
import android.net.Uri;

import com.prinorix.entity.Audio;
import com.prinorix.entity.Book;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.CODESObject;
import com.prinorix.entity.CODESPlaylist;
import com.prinorix.entity.Collection;
import com.prinorix.entity.Game;
import com.prinorix.entity.Info;
import com.prinorix.entity.RadioStation;
import com.prinorix.entity.Show;
import com.prinorix.entity.UserInfo;
import com.prinorix.entity.Video;
import com.prinorix.entity.cues.Cue;
import com.prinorix.entity.social.CODESCategory;
import com.prinorix.entity.social.Comment;
import com.prinorix.entity.social.HashTag;
import com.prinorix.entity.social.Image;
import com.prinorix.entity.social.Link;
import com.prinorix.entity.social.Post;

import app.media.pipeline.payload.PostHolder;
import app.media.pipeline.payload.PostReference;
import app.media.pipeline.payload.TitledTextPayload;
import app.media.pipeline.payload.VideoPayload;
import java8.util.Optional;

@SuppressWarnings({"checkstyle:MissingJavadocMethod", "checkstyle:MethodCount"})
public class ActivityNavigator implements ActivityRoutes {
    // Shared path for every callback that receives an entity: the object goes to Router.pushObject
    // and then the current activity, if any, is finished. Because it is final, subclasses cannot
    // change this sequence and can only influence it through activityRef. Example:
    // openVideo(video) runs pushObject(video), then calls finish() on the activity that
    // activityRef returns.
    public final void openContent(final CODESContentObject object) {
        Router.pushObject(object);
        // orElse(null) turns an empty Optional into null, so the null check below is what skips
        // finishing when no activity is attached. The cast back to Activity holds because the
        // Optional is typed to Activity subclasses.
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    // Sets Router's routing listener to null, then clears the activity field; it finishes nothing
    // and does not go through activityRef.
    public void detach() {
        Router.setRoutingListener(null);
        activity = null;
    }

    // No reference is provided here; subclasses override this.
    public Optional<? extends Activity> activityRef() {
        // Throwing null raises a NullPointerException. Any navigation call on an instance that
        // does not override activityRef therefore fails, after any Router push in that method has
        // already run.
        throw null;
    }

    // Public and mutable; within this class only detach writes it, setting it to null.
    public Activity activity;

    // Screen without arguments: pushes the nav key, then finishes the current activity the same
    // way openContent does. The methods below that call Router.pushNav follow this same
    // push-then-finish shape, each with its own key.
    @Override
    public void openAccount() {
        Router.pushNav("account");
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openAudio(final Audio audio) {
        openContent(audio);
    }

    @Override
    public void openTvGlobalSearch(final String word, final String source) {
        // The search word travels as the route argument under the key tv_global_search; for
        // example, openTvGlobalSearch("news", s) pushes the pair ("tv_global_search", "news").
        Router.pushRoute("tv_global_search", word);
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openLanguageSettings() {
        Router.pushNav("language_settings");
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openBook(final String id, final String source) {
        // Id-addressed screens call Router.pushRoute with a fixed key and the id. By contrast,
        // openBookContent pushes the Book entity itself through openContent.
        Router.pushRoute("book", id);
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openBookContent(final Book book) {
        openContent(book);
    }

    @Override
    public void openBrightDataConsent() {
        Router.pushNav("brightdataconsent");
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openCategory(final String id, final String source) {
        Router.pushRoute("category", id);
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openCategoryContent(final CODESCategory category) {
        openContent(category);
    }

    @Override
    public void openCollection(final String id, final String source) {
        Router.pushRoute("collection", id);
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openCollectionContent(final Collection collection) {
        openContent(collection);
    }

    @Override
    public void openComment(final Comment comment) {
        openContent(comment);
    }

    @Override
    public void openCmpConsent() {
        Router.pushNav("cmpconsent");
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openContact() {
        Router.pushNav("contact");
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void closeApp() {
        // Closing the app is expressed as the nav key closeapp pushed to Router; this method
        // itself only finishes the current activity.
        Router.pushNav("closeapp");
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openCue(final Cue cue) {
        openContent(cue);
    }

    @Override
    public void dismissWithData(final String action, final String data) {
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    // Finishes the current activity without pushing anything to Router first.
    @Override
    public void openDefault() {
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openDownloads() {
        Router.pushNav("downloads");
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openEasterEgg() {
        // Builds a URI with only the scheme easteregg set, with no authority, path or query. It is
        // pushed through Router.pushUri rather than as a nav key.
        Uri.Builder b = new Uri.Builder();
        b.scheme("easteregg");
        Router.pushUri(b.build());
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openForgotPassword() {
        Router.pushNav("forgotpassword");
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openForm(final String id) {
        Router.pushRoute("form", id);
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openGame(final Game game) {
        openContent(game);
    }

    @Override
    public void openGameId(final String id, final String source) {
        Router.pushRoute("game", id);
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openHashtag(final String hash) {
        // The raw hash string becomes the route argument for the key hashtag, whereas
        // openHashTagContent pushes a HashTag entity instead.
        Router.pushRoute("hashtag", hash);
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openHashTagContent(final HashTag tag) {
        openContent(tag);
    }

    @Override
    public void openImage(final Image image) {
        openContent(image);
    }

    @Override
    public void openIndex(final int index) {
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openIndexed(final int index, final String location) {
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openInfo(final Info info) {
        openContent(info);
    }

    @Override
    public void openJump() {
        Router.pushNav("jump");
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openLaunchScreen() {
        Router.pushNav("launchscreen");
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openLeaderboard() {
        Router.pushNav("leaderboard");
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openLink(final Link link) {
        openContent(link);
    }

    @Override
    public void openLogin() {
        Router.pushNav("login");
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openLogout() {
        Router.pushNav("logout");
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openNotifications() {
        Router.pushNav("notifications");
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openNowPlaying() {
        Router.pushNav("nowplaying");
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openObject(final CODESObject object) {
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openObjectAction(final VideoPayload payload) {
        // The VideoPayload goes to Router.pushRoutable unchanged; the other pushRoutable callers
        // in this class wrap their arguments first.
        Router.pushRoutable(payload);
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openOffline() {
        Router.pushNav("offline");
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openParentalControls() {
        Router.pushNav("parentalcontrols");
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openPairRoute(final String name, final String code) {
        // Name and code become the two constructor arguments of a TitledTextPayload, in that
        // order, before the payload is pushed as a routable.
        Router.pushRoutable(new TitledTextPayload(name, code));
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openPaymentProfile() {
        Router.pushNav("payment_profile");
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openPlaylistContent(final CODESPlaylist playlist) {
        openContent(playlist);
    }

    @Override
    public void openPlaylistId(final String id, final String source) {
        Router.pushRoute("playlist", id);
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openPostComments(final Post post) {
        // The same Post can reach four destinations: here it is wrapped in a PostReference,
        // openPostMenu wraps it in a PostHolder, openPostContent pushes it raw as an entity, and
        // openPostId addresses it by id instead.
        Router.pushRoutable(new PostReference(post));
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openPostContent(final Post post) {
        openContent(post);
    }

    @Override
    public void openPostId(final String id, final String source) {
        Router.pushRoute("post", id);
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openPostMenu(final Post post) {
        // The PostHolder wrapper is what separates this destination from openPostComments for the
        // same Post.
        Router.pushRoutable(new PostHolder(post));
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openPremium() {
        Router.pushNav("premium");
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openProfile() {
        Router.pushNav("profile");
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openRadio() {
        Router.pushNav("tgradio");
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openRate() {
        Router.pushNav("rate");
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openRecord() {
        Router.pushNav("record");
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openRegister() {
        Router.pushNav("register");
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openRouteString(final String route) {
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openShareWithFriend() {
        Router.pushNav("sharewithafriend");
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openShow(final String id, final String source) {
        Router.pushRoute("show", id);
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openShowContent(final Show show) {
        openContent(show);
    }

    @Override
    public void openStation(final RadioStation station) {
        openContent(station);
    }

    @Override
    public void openStationId(final String id, final String source) {
        Router.pushRoute("station", id);
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openStats() {
        Router.pushNav("stats");
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openStringOnly(final String route) {
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openCreate() {
        Router.pushNav("create");
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void deleteAccount() {
        // Only requests the delete_account screen and closes this activity; no account data is
        // touched here. DeleteAccountUriMapper reaches it as a method reference.
        Router.pushNav("delete_account");
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openUrlString(final String url) {
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openSubscriptions() {
        Router.pushNav("subscriptions");
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openSystemSettings() {
        Router.pushNav("system_settings");
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openTriple(final String name, final String work, final String category) {
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openTools() {
        Router.pushNav("tools");
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openUpgrade() {
        Router.pushNav("upgrade");
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openUser() {
        // Shares the key user with openUserId. This variant pushes it as a nav key with no id,
        // while openUserId pushes a route with the id; for example, openUserId("42") pushes
        // ("user", "42").
        Router.pushNav("user");
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openUserId(final String id) {
        Router.pushRoute("user", id);
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openUserInfo(final UserInfo info) {
        // The UserInfo entity goes through openContent, unlike openUser and openUserId, which use
        // the user key.
        openContent(info);
    }

    @Override
    public void openVideo(final Video video) {
        openContent(video);
    }

    @Override
    public void openVideoId(final String id, final String source) {
        Router.pushRoute("video", id);
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openWebsite() {
        Router.pushNav("website");
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openStringScreen(final String screenNavigation) {
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openStringDirect(final String url) {
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }

    @Override
    public void openStringTarget(final String url) {
        Object current = activityRef().orElse(null);
        if (current != null) {
            ((Activity) current).finish();
        }
    }
}
