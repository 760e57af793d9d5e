package com.prinorix.ui;

import static com.prinorix.ui.AppStart.find;
import static com.prinorix.ui.AppStart.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.estrellatv.R;
import com.google.gson.JsonParser;
import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.social.Comment;
import com.prinorix.videorecording.ui.VideoPreviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.columns.ColumnPageFragment;
import app.columns.ContentCreateFragment;
import app.columns.PagerSectionFragment;
import app.content.list.BaseContentAdapter;
import app.content.list.GalleryAdapter;
import app.deeplink.Router;
import app.feed.cards.CommentHolder;
import app.feed.cards.PostViewHolder;
import app.media.PreferencesHelper;
import app.message.MessageManager;
import app.message.dialog.MessageDialogFragment;
import app.playback.access.UserSession;
import app.profile.ui.CommentsFragment;
import app.profile.ui.FollowListFragment;
import app.profile.ui.LeaderboardFragment;
import app.profile.ui.PreviewPostFragment;
import app.profile.ui.UserProfileFragment;
import app.video.recording.RecordingActivity;
import backend.SocialHandlers;

/**
 * From the app's start: the social feed and its actions, publishing posts, the
 * gallery of the composer, push registration and in-app messages. The screens are reached as the
 * app's links reach them (Router), and each list loads from the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {

    @Rule
    public final AppStart appStart = new AppStart();

    private CODESMainActivity main;

    /**
     * Robolectric keeps the static session between tests: each test starts and ends signed out.
     */
    @Before
    @After
    public void signOut() {
        UserSession.INSTANCE.setValue(null);
    }

    /**
     * The social home shows the feed; on a post the user reacts, adds a comment that shows
     * there at once and deletes it again; on another user's profile the user follows (and is listed
     * among its followers) and unfollows, and the followers count follows; the leaderboard ranks
     * the users by their points, shown anew when reopened, and other users' follows reach the user's
     * notifications, pulled anew.
     */
    @Test
    public void feedCommentsReactionsAndFollows() throws Exception {
        signUp();
        Router.routeNav("my%20feed");
        waitUntil("the feed", () -> shownOnTop().containsAll(Arrays.asList("Feed", "theo", "Dusk over the quay.")));

        Router.routeUri(Uri.parse("post://post1"));
        waitUntil("the post", () -> shownOnTop().containsAll(Arrays.asList("The lamp is lit again tonight. #harbor", "1 reaction", "Good to see it shine.")));
        PostViewHolder post = (PostViewHolder) holder("The lamp is lit again tonight. #harbor");
        post.reactionButtons.getChildAt(0).performClick();
        waitUntil("the reaction", () -> "2 reactions".contentEquals(post.reactionsCount.getText()));

        post.commentButton.performClick();
        waitUntil("the comments", () -> top() instanceof CommentsFragment);
        CommentsFragment comments = (CommentsFragment) top();
        comments.commentEditText.setText("What a night.");
        comments.commentSubmitView.performClick();
        waitUntil("the comment sent", () -> comments.commentEditText.length() == 0);
        waitUntil("the comment shown at once", () -> top() == comments && listed().contains("What a night."));
        Router.routeUri(Uri.parse("post://post1"));
        waitUntil("the comment", () -> shownOnTop().containsAll(Arrays.asList("2 reactions", "2 comments | 0 shares", "What a night.")));

        ((CommentHolder) holder("What a night.")).socialMoreView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteView).performClick();
        settle(1000);
        Router.routeUri(Uri.parse("post://post1"));
        waitUntil("the comment deleted", () -> shownOnTop().contains("1 comment | 0 shares") && !shownOnTop().contains("What a night."));

        Router.routeUri(Uri.parse("user://usr1"));
        waitUntil("the profile", () -> shownOnTop().containsAll(Arrays.asList("Nora Keeper\nI keep the harbor light.", "Follow")));
        UserProfileFragment profile = (UserProfileFragment) top();
        assertEquals("0", profile.followersValueView.getText().toString());
        profile.followButton.performClick();
        waitUntil("followed", () -> "Unfollow".contentEquals(profile.followButton.getText()));
        assertEquals("1", profile.followersValueView.getText().toString());
        profile.followersValueView.performClick();
        waitUntil("the followers", () -> top() instanceof FollowListFragment && listed().equals(Arrays.asList("ada")));
        Router.routeUri(Uri.parse("user://usr1"));
        waitUntil("the profile again", () -> top() != profile && shownOnTop().containsAll(Arrays.asList("Unfollow", "1", "Followers")));
        UserProfileFragment again = (UserProfileFragment) top();
        again.followButton.performClick();
        waitUntil("unfollowed", () -> "Follow".contentEquals(again.followButton.getText()));
        assertEquals("0", again.followersValueView.getText().toString());

        Router.routeNav("leaderboard");
        waitUntil("the leaderboard", () -> top() instanceof LeaderboardFragment && shownOnTop().contains("3 cards"));
        List<String> board = shownOnTop();
        assertEquals(Arrays.asList("nora", "130", "theo", "95", "ada", "0"), board.subList(board.indexOf("3 cards") + 1, board.size()));
        main.onBackPressed();
        // A comment earns the user 5 points, which the reopened leaderboard shows.
        AppStart.read("add_comment?token=" + App.instance.getAuthToken() + "&id=post1&body=Bright.");
        Router.routeNav("leaderboard");
        waitUntil("the new points", () -> top() instanceof LeaderboardFragment && shownOnTop().containsAll(Arrays.asList("ada", "5")));
        main.onBackPressed();

        // Another user, on another device, follows the user.
        String bo = JsonParser.parseString(AppStart.read("register?email=bo@example.com&password=b0-pass"))
                .getAsJsonObject().get("auth_token").getAsString();
        AppStart.read("follow_user?token=" + bo + "&id=" + UserSession.INSTANCE.getValue().getPrimaryId());
        Router.routeNav("notifications");
        waitUntil("the notification", () -> shownOnTop().contains("bo started following you."));
        // A third user follows: the pulled inbox lists it first.
        String cy = JsonParser.parseString(AppStart.read("register?email=cy@example.com&password=c1-pass"))
                .getAsJsonObject().get("auth_token").getAsString();
        AppStart.read("follow_user?token=" + cy + "&id=" + UserSession.INSTANCE.getValue().getPrimaryId());
        pull(top());
        waitUntil("the new notification first", () -> shownOnTop().indexOf("cy started following you.") > -1
                && shownOnTop().indexOf("cy started following you.") < shownOnTop().indexOf("bo started following you."));
    }

    /**
     * The composer offers the user's post types and previews a link from the linked page's
     * title; a status post is published through its preview, a video is recorded and posted from
     * the recording screen, and both then appear in the social feed.
     */
    @Test
    public void statusAndRecordedVideoPostsArePublished() throws Exception {
        signUp();
        Router.routeNav("create");
        waitUntil("the composer", () -> top() instanceof ContentCreateFragment);
        ContentCreateFragment composer = (ContentCreateFragment) top();
        assertEquals(4, composer.optionRadioGroup.getChildCount());
        ((RadioButton) composer.optionRadioGroup.findViewById(R.id.post_create_link)).setChecked(true);
        composer.linkEditText.setText("127.0.0.1:" + appStart.server.port() + "/media/harbor-news.html");
        composer.refreshLinkView.performClick();
        waitUntil("the link preview", () -> composer.previewBodyView.getText().toString().endsWith("harbor-news.html"));

        ((RadioButton) composer.optionRadioGroup.findViewById(R.id.post_create_status)).setChecked(true);
        composer.inputEditText.setText("Fog rolls in over the quay.");
        composer.submitView.performClick();
        waitUntil("the preview", () -> top() instanceof PreviewPostFragment);
        top().requireView().findViewById(R.id.submitView).performClick();
        waitUntil("the status post", () -> !(top() instanceof PreviewPostFragment) && !(top() instanceof ContentCreateFragment));
        waitUntil("the feed with the post on top", () -> top() instanceof PagerSectionFragment
                && !listed().isEmpty() && listed().get(0).equals("Fog rolls in over the quay."));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Router.routeNav("record");
        settle(300);
        RecordingActivity recording = Robolectric.buildActivity(RecordingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        recording.recordButton.performClick();
        settle(1000);
        recording.recordButton.performClick();
        recording.doneButton.performClick();
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class, shadowOf(recording).getNextStartedActivity()).setup().get();
        preview.captionInput.setText("Waves at the pier");
        preview.findViewById(R.id.preview_post).performClick();
        waitUntil("the video post", () -> ShadowDialog.getLatestDialog() != null && shown(
                ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Your video was posted!"));

        Router.routeNav("my%20feed");
        waitUntil("the new posts", () -> top() instanceof PagerSectionFragment && listed().size() == 4);
        assertEquals(Arrays.asList("Waves at the pier", "Fog rolls in over the quay.", "Dusk over the quay."), listed().subList(0, 3));
    }

    /**
     * The composer's image option lists the device's pictures, each with its thumbnail
     * read from the device, and a tap picks one.
     */
    @Test
    public void galleryShowsThumbnailsAndPicksAnImage() throws Exception {
        GalleryProvider.thumbnail = picture("pier-thumb.png", 8);
        GalleryProvider.image = picture("pier.png", 40);
        Robolectric.setupContentProvider(GalleryProvider.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        signUp();
        Router.routeNav("create");
        waitUntil("the composer", () -> top() instanceof ContentCreateFragment);
        ContentCreateFragment composer = (ContentCreateFragment) top();
        ((RadioButton) composer.optionRadioGroup.findViewById(R.id.post_create_image)).setChecked(true);
        waitUntil("the thumbnail", () -> composer.galleryView.getChildCount() == 1 && ((GalleryAdapter.GalleryViewHolder)
                composer.galleryView.getChildViewHolder(composer.galleryView.getChildAt(0))).thumbnailView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ((GalleryAdapter.GalleryViewHolder) composer.galleryView.getChildViewHolder(
                composer.galleryView.getChildAt(0))).thumbnailView.getDrawable()).getBitmap().getWidth() == 8);
        ImageView thumbnail = ((GalleryAdapter.GalleryViewHolder) composer.galleryView.getChildViewHolder(composer.galleryView.getChildAt(0))).thumbnailView;
        assertEquals(8, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
        composer.galleryView.getChildAt(0).performClick();
        assertEquals(GalleryProvider.image.getPath(), composer.mediaAdapter.selectedItems.get(0).getFileUri());
    }

    /**
     * The main screen registers the device's push token with the backend; a show's assets
     * bring its message, which shows with its image when the app checks its messages, as the end
     * of playback does.
     */
    @Test
    public void pushRegistrationAndInAppMessage() throws Exception {
        main = Robolectric.buildActivity(CODESMainActivity.class, AppStart.launchToMainScreen()).setup().get();
        waitUntil("the push registration", () -> !PreferencesHelper.getFcmToken().isEmpty()
                && SocialHandlers.isPushDevice(appStart.server, PreferencesHelper.getFcmToken()));

        Router.routeUri(Uri.parse("show://s1"));
        waitUntil("the show", () -> shownOnTop().contains("Season 2"));
        MessageManager.getInstance().checkMessages();
        waitUntil("the message", () -> main.getSupportFragmentManager().findFragmentByTag("MessageDialogFragment") != null);
        MessageDialogFragment message = (MessageDialogFragment) main.getSupportFragmentManager().findFragmentByTag("MessageDialogFragment");
        ImageView image = message.imageView;
        waitUntil("the message's image", () -> image.getDrawable() instanceof BitmapDrawable);
        assertTrue(shown(message.requireView()).contains("Season 2 is here"));
        // The next start reads the message contexts back from where they were saved.
        assertTrue(PreferencesHelper.getConfigPrefs().getString("config", "").contains("\"s1\""));
    }

    /**
     * Opens the main screen and registers a user through the registration form.
     */
    private void signUp() throws Exception {
        main = Robolectric.buildActivity(CODESMainActivity.class, AppStart.launchToMainScreen()).setup().get();
        AppStart.signUp(main);
        settle(500);
    }

    /**
     * Pulls the lists of the screen's pages down, as the user does to load them anew.
     */
    private static void pull(Fragment screen) {
        for (Fragment page : screen.getChildFragmentManager().getFragments()) {
            if (page instanceof ColumnPageFragment) {
                ((ColumnPageFragment) page).onRefresh();
            } else {
                pull(page);
            }
        }
    }

    private void settle(long millis) throws InterruptedException {
        for (long i = 0; i < millis; i += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private Fragment top() {
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    private List<String> shownOnTop() {
        return top().getView() == null ? new ArrayList<>() : shown(top().requireView());
    }

    /**
     * The holder of the card whose text is given, in the top screen's list.
     */
    private RecyclerView.ViewHolder holder(String text) {
        View card = find(top().requireView(), TextView.class, text);
        assertNotNull(text + " not in " + shownOnTop(), card);
        while (!(card.getParent() instanceof RecyclerView)) {
            card = (View) card.getParent();
        }
        return ((RecyclerView) card.getParent()).getChildViewHolder(card);
    }

    /**
     * Runs the main looper, with the OkHttp threads' replies, and the device's clock at the pace of
     * real time, until the condition holds.
     */
    private static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        AppStart.waitUntil(what, Duration.ofMillis(10), condition);
    }

    /**
     * The texts (a post's or comment's body, else the name) of the top screen's list, in order.
     */
    private List<String> listed() {
        RecyclerView list = top().requireView().findViewById(R.id.itemsRecyclerView);
        List<String> texts = new ArrayList<>();
        for (Object item : list == null ? new ArrayList<>() : ((BaseContentAdapter<?>) list.getAdapter()).items) {
            texts.add(item instanceof Comment ? ((Comment) item).getBody() : ((CODESContentObject) item).getName());
        }
        return texts;
    }

    /**
     * A square PNG of the given size, written to the app's cache.
     */
    private static File picture(String name, int size) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * The device's media store, holding one image and its thumbnail.
     */
    public static final class GalleryProvider extends ContentProvider {
        static File image;
        static File thumbnail;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] arguments, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data", "_id", "width", "height", "orientation"});
            cursor.addRow(new Object[]{(uri.getPath().contains("thumbnails") ? thumbnail : image).getPath(), 7, 40, 40, 0});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] arguments) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] arguments) {
            return 0;
        }
    }
}
