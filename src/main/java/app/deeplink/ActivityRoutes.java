/*
 * Declares one callback for each navigation destination a route can request: screens without
 * arguments, screens addressed by a string id, and screens opened with an entity or payload.
 * ActivityNavigator implements every method. The mapper classes hand unbound references such as
 * ActivityRoutes::deleteAccount to Router.routeWithListener, and each Open*Consumer calls exactly
 * one method on whatever ActivityRoutes it is given.
 */
package app.deeplink;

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

import app.media.pipeline.payload.VideoPayload;

/**
 * Callbacks for the navigation actions a route may request.
 */
@SuppressWarnings("checkstyle:MissingJavadocMethod")
public interface ActivityRoutes {
    void openAccount();

    void openAudio(Audio audio);

    void openTvGlobalSearch(String search, String route);

    void openLanguageSettings();

    void openBook(String id, String route);

    void openBookContent(Book book);

    void openBrightDataConsent();

    void openCategory(String id, String route);

    /**
     * Called by OpenCategoryConsumer with its captured content cast to CODESCategory.
     */
    void openCategoryContent(CODESCategory category);

    void openCollection(String id, String route);

    void openCollectionContent(Collection collection);

    /**
     * Called by OpenCommentConsumer with the content captured when CommentUriMapper routed it.
     */
    void openComment(Comment comment);

    void openCmpConsent();

    void openContact();

    void closeApp();

    void openCue(Cue cue);

    void dismissWithData(String action, String data);

    void openDefault();

    void openDownloads();

    void openEasterEgg();

    void openForgotPassword();

    void openForm(String id);

    void openGame(Game game);

    void openGameId(String id, String route);

    void openHashtag(String hash);

    void openHashTagContent(HashTag tag);

    void openImage(Image image);

    void openIndex(int index);

    void openIndexed(int index, String location);

    /**
     * Called by OpenInfoConsumer with its captured content cast to Info.
     */
    void openInfo(Info info);

    void openJump();

    void openLaunchScreen();

    void openLeaderboard();

    /**
     * Called by OpenLinkConsumer, which ContentSaveMapper attaches when routing a content object.
     */
    void openLink(Link link);

    void openLogin();

    void openLogout();

    void openNotifications();

    void openNowPlaying();

    void openObject(CODESObject codesObject);

    void openObjectAction(VideoPayload payload);

    void openOffline();

    void openParentalControls();

    void openPairRoute(String pairName, String pairCode);

    void openPaymentProfile();

    void openPlaylistContent(CODESPlaylist playlist);

    void openPlaylistId(String id, String route);

    void openPostComments(Post post);

    void openPostContent(Post post);

    void openPostId(String id, String route);

    void openPostMenu(Post post);

    void openPremium();

    void openProfile();

    void openRadio();

    void openRate();

    void openRecord();

    void openRegister();

    /**
     * Target of NavigationStringAction, which passes its first string argument here.
     */
    void openRouteString(String route);

    void openShareWithFriend();

    void openShow(String id, String route);

    void openShowContent(Show show);

    void openStation(RadioStation station);

    void openStationId(String id, String route);

    void openStats();

    void openStringOnly(String value);

    void openCreate();

    /**
     * Used as an unbound method reference by DeleteAccountUriMapper, so it must stay a no-argument
     * method. The same holds for openLogout, openRegister and openSubscriptions and their mappers.
     */
    void deleteAccount();

    void openUrlString(String url);

    void openSubscriptions();

    void openSystemSettings();

    void openTriple(String id, String route, String asset);

    void openTools();

    void openUpgrade();

    void openUser();

    void openUserId(String id);

    void openUserInfo(UserInfo info);

    void openVideo(Video video);

    void openVideoId(String id, String route);

    void openWebsite();

    void openStringScreen(String screenNavigation);

    void openStringDirect(String value);

    void openStringTarget(String project);
}
