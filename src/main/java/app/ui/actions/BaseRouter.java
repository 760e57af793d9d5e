package app.ui.actions;

import android.app.Activity;
import android.text.TextUtils;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.prinorix.app.App;
import com.prinorix.entity.Audio;
import com.prinorix.entity.Book;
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
import com.prinorix.ui.CODESMainActivity;

import app.deeplink.ActivityRoutes;
import app.media.pipeline.payload.VideoPayload;
import app.profile.ui.LeaderboardFragment;
import app.profile.ui.StatsFragment;
import app.profile.ui.CommentsFragment;
import java8.util.Optional;

/**
 * Base of the main screen's router: the main activity hands it the routes that
 * {@link app.deeplink.Router} resolves ({@link ActivityRoutes}), and each one becomes the matching
 * screen-level route of the subclass, run against the activity it is bound to.
 */
public abstract class BaseRouter implements ActivityRoutes {
    /**
     * The activity the routes open their screens in; null while none is bound.
     */
    public Activity activity;

    /**
     * The bound activity when it is the main screen, empty otherwise.
     */
    public abstract Optional<CODESMainActivity> getMainActivity();

    public abstract void exitApp();
    public abstract void logout();
    public abstract void openScreen(String screen, String title);
    public abstract void routeToAccount();
    public abstract void routeToAccountScreen(String screen);
    public abstract void routeToAccountWebsite();
    public abstract void routeToAppSettings();
    public abstract void routeToAudio(Audio audio);
    public abstract void routeToBook(Book book);
    public abstract void routeToBookById(String id, String title);
    public abstract void routeToCast();
    public abstract void routeToCategory(CODESCategory category);
    public abstract void routeToCategory(String categoryId, String title);
    public abstract void routeToCollection(Collection collection);
    public abstract void routeToCollectionById(String id, String title);
    public abstract void routeToComment(Comment comment);
    public abstract void routeToContent(String id, String type, String title);
    public abstract void routeToCreateContent();
    public abstract void routeToCreateContent(Post post);
    public abstract void routeToCue(Cue cue);
    public abstract void routeToDeleteAccount();
    public abstract void routeToDownloads();
    public abstract void routeToExternalApp(String query);
    public abstract void routeToExternalBrowser(String url);
    public abstract void routeToFeedback();
    public abstract void routeToGame(Game game);
    public abstract void routeToGameById(String id, String title);
    public abstract void routeToHashTag(HashTag tag);
    public abstract void routeToHashTagById(String hashTagId);
    public abstract void routeToImage(Image image);
    public abstract void routeToInbox();
    public abstract void routeToInfo(Info info);
    public abstract void routeToLaunchScreen();
    public abstract void routeToLibrary();
    public abstract void routeToLink(Link link);
    public abstract void routeToList(String id, String title);
    public abstract void routeToLogin();
    public abstract void routeToManageAccount();
    public abstract void routeToMenu();
    public abstract void routeToMore();
    public abstract void routeToMyProfile();
    public abstract void routeToNowPlaying();
    public abstract void routeToObject(String id, String title);
    public abstract void routeToOffline();
    public abstract void routeToParentalControls();
    public abstract void routeToPayment();
    public abstract void routeToPlaylist(CODESPlaylist playlist);
    public abstract void routeToPlaylistById(String id, String title);
    public abstract void routeToPost(Post post);
    public abstract void routeToPostById(String postId, String title);
    public abstract void routeToPostMedia(Post post);
    public abstract void routeToPremium();
    public abstract void routeToRadio();
    public abstract void routeToRateApp();
    public abstract void routeToReader();
    public abstract void routeToRegister();
    public abstract void routeToScreenByName(String name);
    public abstract void routeToSection(String type);
    public abstract void routeToSettings();
    public abstract void routeToShare(CODESObject object);
    public abstract void routeToShareWithFriend();
    public abstract void routeToShow(Show show);
    public abstract void routeToShowById(String id, String title);
    public abstract void routeToSignUp();
    public abstract void routeToSocialHome();
    public abstract void routeToSocialNotifications();
    public abstract void routeToSocialSearch();
    public abstract void routeToStart();
    public abstract void routeToStaticPage(String key);
    public abstract void routeToStation(RadioStation station);
    public abstract void routeToStationById(String id, String title);
    public abstract void routeToUpgrade();
    public abstract void routeToUser(UserInfo info);
    public abstract void routeToUserProfile(String userId);
    public abstract void routeToVideo(Video video);
    public abstract void routeToVideoById(String id, String title);
    public abstract void routeToWebLink(String url);
    public abstract void routeToWebsite();
    public abstract void routeWithParams(VideoPayload params);
    public abstract void selectTab(int index);
    public abstract void showMessage(int type, String message);

    @Override
    public void closeApp() {
        exitApp();
    }

    @Override
    public void deleteAccount() {
        routeToDeleteAccount();
    }

    @Override
    public void dismissWithData(String screen, String title) {
        // "nav://search/<query>" gives no key (Router.routeSearchQuery): its path is the query.
        if (TextUtils.isEmpty(screen)) {
            openScreen(title, null);
        } else {
            openScreen(screen, title);
        }
    }

    @Override
    public void openAccount() {
        routeToAccount();
    }

    @Override
    public void openAudio(Audio audio) {
        routeToAudio(audio);
    }

    @Override
    public void openBook(String id, String title) {
        routeToBookById(id, title);
    }

    @Override
    public void openBookContent(Book book) {
        routeToBook(book);
    }

    /**
     * The first commit names no Bright Data consent screen (only its app id setting and analytics
     * key), so there is nothing to open.
     */
    @Override
    public void openBrightDataConsent() {
    }

    @Override
    public void openCategory(String categoryId, String title) {
        routeToCategory(categoryId, title);
    }

    @Override
    public void openCategoryContent(CODESCategory category) {
        routeToCategory(category);
    }

    @Override
    public void openCmpConsent() {
        App.instance.component.getConsentManager().showConsent();
    }

    @Override
    public void openCollection(String id, String title) {
        routeToCollectionById(id, title);
    }

    @Override
    public void openCollectionContent(Collection collection) {
        routeToCollection(collection);
    }

    @Override
    public void openComment(Comment comment) {
        routeToComment(comment);
    }

    @Override
    public void openContact() {
        routeToFeedback();
    }

    @Override
    public void openCreate() {
        routeToCreateContent();
    }

    @Override
    public void openCue(Cue cue) {
        routeToCue(cue);
    }

    @Override
    public void openDefault() {
        routeToStart();
    }

    @Override
    public void openDownloads() {
        routeToDownloads();
    }

    @Override
    public void openEasterEgg() {
        routeToReader();
    }

    @Override
    public void openForgotPassword() {
        routeToAccountWebsite();
    }

    @Override
    public void openForm(String screen) {
        routeToAccountScreen(screen);
    }

    @Override
    public void openGame(Game game) {
        routeToGame(game);
    }

    @Override
    public void openGameId(String id, String title) {
        routeToGameById(id, title);
    }

    @Override
    public void openHashTagContent(HashTag tag) {
        routeToHashTag(tag);
    }

    @Override
    public void openHashtag(String hashTagId) {
        routeToHashTagById(hashTagId);
    }

    @Override
    public void openImage(Image image) {
        routeToImage(image);
    }

    @Override
    public void openIndex(int index) {
        selectTab(index);
    }

    @Override
    public void openIndexed(int type, String message) {
        showMessage(type, message);
    }

    @Override
    public void openInfo(Info info) {
        routeToInfo(info);
    }

    @Override
    public void openJump() {
        routeToCast();
    }

    @Override
    public void openLanguageSettings() {
        routeToSettings();
    }

    @Override
    public void openLaunchScreen() {
        routeToLaunchScreen();
    }

    @Override
    public void openLeaderboard() {
        getMainActivity().ifPresent(activity -> activity.addFragment(new LeaderboardFragment(), "LeaderboardFragment"));
    }

    @Override
    public void openLink(Link link) {
        routeToLink(link);
    }

    @Override
    public void openLogin() {
        routeToLogin();
    }

    @Override
    public void openLogout() {
        logout();
    }

    @Override
    public void openNotifications() {
        routeToInbox();
    }

    @Override
    public void openNowPlaying() {
        routeToNowPlaying();
    }

    @Override
    public void openObject(CODESObject object) {
        routeToShare(object);
    }

    @Override
    public void openObjectAction(VideoPayload params) {
        routeWithParams(params);
    }

    @Override
    public void openOffline() {
        routeToOffline();
    }

    @Override
    public void openPairRoute(String id, String title) {
        routeToList(id, title);
    }

    @Override
    public void openParentalControls() {
        routeToParentalControls();
    }

    @Override
    public void openPaymentProfile() {
        routeToPayment();
    }

    @Override
    public void openPlaylistContent(CODESPlaylist playlist) {
        routeToPlaylist(playlist);
    }

    @Override
    public void openPlaylistId(String id, String title) {
        routeToPlaylistById(id, title);
    }

    @Override
    public void openPostComments(Post post) {
        // A post's repost (RepostClickListener): the composer, reposting the post.
        routeToCreateContent(post);
    }

    @Override
    public void openPostContent(Post post) {
        routeToPost(post);
    }

    @Override
    public void openPostId(String postId, String title) {
        routeToPostById(postId, title);
    }

    @Override
    public void openPostMenu(Post post) {
        // A post's comment button (CommentClickListener): the post's comments, where one is added.
        Fragment fragment = new CommentsFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("post", post);
        fragment.setArguments(arguments);
        getMainActivity().ifPresent(main -> main.addFragment(fragment, "CommentsFragment", false, true));
    }

    @Override
    public void openPremium() {
        routeToPremium();
    }

    @Override
    public void openProfile() {
        routeToMenu();
    }

    @Override
    public void openRadio() {
        routeToRadio();
    }

    @Override
    public void openRate() {
        routeToRateApp();
    }

    @Override
    public void openRecord() {
        routeToLibrary();
    }

    @Override
    public void openRegister() {
        routeToRegister();
    }

    @Override
    public void openRouteString(String url) {
        routeToWebLink(url);
    }

    @Override
    public void openShareWithFriend() {
        routeToShareWithFriend();
    }

    @Override
    public void openShow(String id, String title) {
        routeToShowById(id, title);
    }

    @Override
    public void openShowContent(Show show) {
        routeToShow(show);
    }

    @Override
    public void openStation(RadioStation station) {
        routeToStation(station);
    }

    @Override
    public void openStationId(String id, String title) {
        routeToStationById(id, title);
    }

    @Override
    public void openStats() {
        getMainActivity().ifPresent(activity -> activity.addFragment(new StatsFragment(), "StatsFragment"));
    }

    @Override
    public void openStringDirect(String name) {
        routeToScreenByName(name);
    }

    @Override
    public void openStringOnly(String type) {
        routeToSection(type);
    }

    @Override
    public void openStringScreen(String url) {
        routeToExternalBrowser(url);
    }

    @Override
    public void openStringTarget(String key) {
        routeToStaticPage(key);
    }

    @Override
    public void openSubscriptions() {
        routeToManageAccount();
    }

    @Override
    public void openSystemSettings() {
        routeToAppSettings();
    }

    @Override
    public void openTools() {
        routeToSocialSearch();
    }

    @Override
    public void openTriple(String id, String type, String title) {
        routeToContent(id, type, title);
    }

    @Override
    public void openTvGlobalSearch(String id, String title) {
        routeToObject(id, title);
    }

    @Override
    public void openUpgrade() {
        routeToUpgrade();
    }

    @Override
    public void openUrlString(String query) {
        routeToExternalApp(query);
    }

    @Override
    public void openUser() {
        routeToMyProfile();
    }

    @Override
    public void openUserId(String userId) {
        routeToUserProfile(userId);
    }

    @Override
    public void openUserInfo(UserInfo info) {
        routeToUser(info);
    }

    @Override
    public void openVideo(Video video) {
        routeToVideo(video);
    }

    @Override
    public void openVideoId(String id, String title) {
        routeToVideoById(id, title);
    }

    @Override
    public void openWebsite() {
        routeToWebsite();
    }
}
