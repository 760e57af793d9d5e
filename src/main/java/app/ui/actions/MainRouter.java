/*
 * MainRouter turns navigation requests into screens inside the main activity. Each route method
 * builds a fragment with a Bundle of arguments and hands it to showFragment or addFragment, runs a
 * small consumer against the main activity, or starts an Android Intent. Values from the remote
 * and routing configuration are read once in the constructor into fields. Login state, product
 * lists and the current playback are read again on each call. Most activity work goes through
 * getMainActivity, so it is skipped silently when the current activity is not a CODESMainActivity.
 * Many routes track an analytics event first, and several send a user who is not logged in to the
 * login form instead.
 */
package app.ui.actions;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.Toast;
import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.prinorix.app.App;
import com.prinorix.entity.Audio;
import com.prinorix.entity.Book;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.CODESObject;
import com.prinorix.entity.CODESPlaylist;
import com.prinorix.entity.Collection;
import com.prinorix.entity.Entities;
import com.prinorix.entity.Game;
import com.prinorix.entity.Info;
import com.prinorix.entity.RadioStation;
import com.prinorix.entity.RadioTrack;
import com.prinorix.entity.Show;
import com.prinorix.entity.UserInfo;
import com.prinorix.entity.Video;
import com.prinorix.entity.cues.Cue;
import com.prinorix.entity.cues.Product;
import com.prinorix.entity.cues.ProductOfferingOption;
import com.prinorix.entity.social.CODESCategory;
import com.prinorix.entity.social.Comment;
import com.prinorix.entity.social.HashTag;
import com.prinorix.entity.social.Image;
import com.prinorix.entity.social.Link;
import com.prinorix.entity.social.Post;
import com.prinorix.ui.CODESMainActivity;
import com.prinorix.ui.SplashActivity;
import com.prinorix.ui.utils.GalleryActivity;
import com.estrellatv.R;

import org.greenrobot.eventbus.EventBus;

import app.util.StorageUtils;
import app.columns.ContentCreateFragment;
import app.download.ui.ViewUtils;
import app.ui.actions.launch.LaunchScreenFragment;
import app.gallavex.GallaVexFragment;
import app.gallavex.PurchaseWebViewFragment;
import app.gallavex.BaseWebViewFragment;
import app.form.AbstractFormFragment;
import app.profile.ui.CategorySectionFragment;
import app.profile.ui.HashTagFragment;
import app.profile.ui.PostFragment;
import app.profile.ui.SharePageFragment;
import app.ui.actions.social.SocialHomeFragment;
import app.profile.ui.NotificationsFragment;
import app.profile.ui.SearchSectionFragment;
import app.profile.ui.UserProfileFragment;
import app.analytics.AdIdentifierStore;
import app.analytics.EventSink;
import app.analytics.FirebaseTracker;
import app.network.ApiCallbacks;
import app.network.ContentRequestService;
import app.network.EmitterCallback;
import app.network.PremiumUpgradeRequestBuilder;
import app.network.request.EmptyCallback;
import app.network.request.ApiRequest;
import app.playback.access.UserSession;
import app.playback.access.FreeToPlaySession;
import app.component.AppComponents;
import app.playback.ConfigLoader;
import app.ui.data.ProfileSectionFilter;
import app.ui.data.SectionPositionMapper;
import app.config.RemoteConfig;
import app.config.RequestSpec;
import app.config.Section;
import app.config.ContentSection;
import app.config2.LaunchConfig;
import app.config2.MediaConfig;
import app.config2.StaticFilesConfig;
import app.deeplink.Router;
import app.media.pipeline.payload.VideoPayload;
import app.ui.events.LogoutEvent;
import app.radio.RadioState;
import app.purchase.PurchaseManager;
import app.media.PreferencesHelper;
import app.media.CancelAndNotifyListener;
import app.media.DialogTextConfirmListener;
import app.media.EditorActionListener;
import app.media.StatusListener;
import java8.util.Optional;
import java8.util.concurrent.CompletableFuture;
import java8.util.function.Function;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

/**
 * Implements the BaseRouter routes for the main screen; the activity field it reads comes from
 * BaseRouter and may be null or another Activity type, which each method tolerates by checking it
 * or by going through getMainActivity.
 */
public class MainRouter extends BaseRouter {
    /**
     * Remote configuration as loaded when the router was built; empty when none was available, in
     * which case every flag read from it falls back to false and every URL to null.
     */
    public Optional<RemoteConfig> constants;
    /**
     * Account site address derived from the configured account URL by a host rewrite in the
     * constructor; null when the configuration has none, and then routeToAccountWebsite does
     * nothing.
     */
    public String accountUrl;
    public final String websiteUrl;
    /**
     * Prefix for static HTML pages; the file name is appended with no separator, so the prefix
     * must carry its own trailing slash.
     */
    public final String staticPagesUrl;
    /**
     * Both flags are false when no remote configuration is present; premiumEnabled gates
     * routeToUpgrade and routeToPremium together with a non-empty product list.
     */
    public final boolean premiumEnabled;
    public final boolean shareEnabled;
    /**
     * Language codes that have localized static pages under a language folder; null when any step
     * of the routing configuration chain is missing.
     */
    public final List<String> supportedLanguages;

    /**
     * Copies configuration into fields once, so later configuration changes are not seen by these
     * fields for the life of this router, while some routes call ConfigLoader again themselves.
     */
    public MainRouter() {
        constants = ConfigLoader.serviceStream();
        accountUrl = constants.map(RemoteConfig::getAccountUrl).orElse(null);
        if (!TextUtils.isEmpty(accountUrl)) {
            // replaceAll takes a regular expression, so each dot matches any character; rewriting
            // the longer prefix first keeps a host such as internal-ott.tv from being caught by
            // the second pattern and turned into account.ott.tv, and it becomes account.tv
            // instead.
            accountUrl = accountUrl.replaceAll("internal-ott.", "account.").replaceAll("internal.", "account.");
        }
        websiteUrl = constants.map(RemoteConfig::getWebsiteLink).orElse(null);
        staticPagesUrl = constants.map(RemoteConfig::getStaticRootPath).orElse(null);
        premiumEnabled = constants.map(RemoteConfig::isPremiumEnabled).orElse(false);
        shareEnabled = constants.map(RemoteConfig::isContentSharingEnabled).orElse(false);
        constants.map(RemoteConfig::isAlternateLayout).orElse(false).booleanValue();
        // Each map step yields empty when its value is null, so a missing general, static-files or
        // languages entry gives null rather than an exception.
        supportedLanguages = ConfigLoader.observeRouting()
                .map(MediaConfig::getGeneral)
                .map(LaunchConfig::getStaticFiles)
                .map(StaticFilesConfig::getLanguages)
                .orElse(null);
    }

    @Override
    public void openScreen(String screen, String title) {
        // SearchNavigator receives this router together with the screen and title and does the
        // work against the main activity.
        getMainActivity().ifPresent(new SearchNavigator(this, screen, title));
    }

    @Override
    public void routeToLink(Link link) {
        // PrepareNavigationAction runs against the main activity before the link is checked, so it
        // runs even when the link is then rejected.
        getMainActivity().ifPresent(PrepareNavigationAction.INSTANCE);
        ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventResource(R.string.event_selected_link);
        // canOpenUrl rejects an empty URL and may show an alert dialog; the selection event is
        // already tracked by then, but the loaded event only follows a successful open.
        if (canOpenUrl(link.getLinkUrl())) {
            String name = link.getName();
            // A null link name becomes an empty title, so BaseWebViewFragment never receives null.
            showFragment(BaseWebViewFragment.newInstanceWithOptions(link.getLinkUrl(), name == null ? "" : name, false, true, false), true,
                    "WebViewFragment");
            ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventResource(R.string.event_link_screen_loaded);
        }
    }

    @Override
    public void routeToObject(String id, String title) {
        getMainActivity().ifPresent(CODESMainActivity::closeDrawer);
        // The router component is cast to ContentRequestService, so any other ApiCallbacks
        // implementation here would throw ClassCastException.
        ApiCallbacks api = App.instance.component.router;
        ((ContentRequestService) api).search(id, null, new GlobalSearchResultHandler(title));
    }

    @Override
    public void routeToMenu() {
        // The whole action lives in ProfileSelectConsumer; nothing happens without a main
        // activity.
        getMainActivity().ifPresent(ProfileSelectConsumer.INSTANCE);
    }

    @Override
    public void routeToPost(Post post) {
        // The post goes in whole as a Serializable under key_post, while routeToPostById passes
        // only a string under postId to the same fragment type.
        getMainActivity().ifPresent(PrepareNavigationAction.INSTANCE);
        Fragment fragment = new PostFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_post", post);
        fragment.setArguments(bundle);
        // addFragment uses the activity's own addFragment with no back-stack flag, unlike
        // showFragment.
        addFragment(fragment, null);
    }

    /**
     * Opens the app given by the "path" deep link of the query, or its store page by "id" when it can't be opened.
     */
    @Override
    public void routeToExternalApp(String query) {
        // A missing activity or an empty query makes this a no-op.
        Context context = this.activity;
        if (context != null && !TextUtils.isEmpty(query)) {
            String[] pairs = Uri.decode(query).split("&");
            HashMap<String, String> params = new HashMap<>();
            for (String pair : pairs) {
                String[] keyValue = pair.split("=");
                if (keyValue.length > 1 && keyValue[0] != null && keyValue[1] != null) {
                    params.put(keyValue[0], keyValue[1]);
                }
            }
            // A deep link needs both id and path; id alone opens the store page for that id, and
            // without id nothing happens.
            if (params.get("id") != null && params.get("path") != null) {
                String path = params.get("path");
                String[] parts = path.split("://");
                if (parts.length != 0) {
                    String encodedPath = Uri.encode(path.replace(parts[0] + "://", ""));
                    String uri = parts[0] + "://" + encodedPath;
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uri));
                    // From API 30 the intent is started directly and the store page is the
                    // fallback on ActivityNotFoundException; below 30 the package manager is asked
                    // first and the store page opens when no activity matches.
                    if (Build.VERSION.SDK_INT >= 30) {
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.addFlags(1024);
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            app.media.ViewUtils.openApp(context, params.get("id"));
                        }
                    } else if (context.getPackageManager().queryIntentActivities(intent, 0).size() == 0) {
                        app.media.ViewUtils.openApp(context, params.get("id"));
                    } else {
                        context.startActivity(intent);
                    }
                }
            } else if (params.get("id") != null) {
                app.media.ViewUtils.openApp(context, params.get("id"));
            }
        }
    }

    @Override
    public void routeToAccountScreen(String screen) {
        // Shows the form named by screen on the back stack; feedback and delete_account pass the
        // same true third argument, while login and register pass false.
        showFragment(AbstractFormFragment.newInstance(screen, null, true), true, null);
    }

    @Override
    public void routeToExternalBrowser(String url) {
        // An empty URL is ignored before any navigation preparation runs.
        if (!TextUtils.isEmpty(url)) {
            getMainActivity().ifPresent(PrepareNavigationAction.INSTANCE);
            // This call runs even when activity is null; it depends on ViewUtils handling a null
            // context.
            app.media.ViewUtils.openUrl(activity, url);
        }
    }

    @Override
    public Optional<CODESMainActivity> getMainActivity() {
        Activity activity = this.activity;
        if (activity instanceof CODESMainActivity) {
            return Optional.of((CODESMainActivity) activity);
        }
        return Optional.empty();
    }

    @Override
    public void routeToSocialHome() {
        addFragment(new SocialHomeFragment(), null);
    }

    @Override
    public void routeToSocialSearch() {
        addFragment(new SearchSectionFragment(), null);
    }

    /**
     * When PreferencesHelper.isExternalEnabled() returns true, an alert with
     * external_disabled_alert is shown and false is returned whatever the URL; otherwise the
     * result is simply whether the URL is non-empty.
     */
    public final boolean canOpenUrl(String url) {
        if (!PreferencesHelper.isExternalEnabled()) {
            return !TextUtils.isEmpty(url);
        }
        ViewUtils.showOkDialog(activity, R.string.external_disabled_alert);
        return false;
    }

    @Override
    public void routeToLaunchScreen() {
        // Closes the drawer before showing the launch screen on the back stack.
        getMainActivity().ifPresent(CODESMainActivity::closeDrawer);
        showFragment(new LaunchScreenFragment(), true, null);
    }

    public final void addFragment(Fragment fragment, String tag) {
        // Nothing is added when there is no main activity; the tag may be null.
        getMainActivity().ifPresent(mainActivity -> mainActivity.addFragment(fragment, tag));
    }

    @Override
    public void routeToShareWithFriend() {
        ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventResource(R.string.event_selected_share_with_a_friend);
        Activity activity = this.activity;
        // onFailure(String) handles the entered address: empty text is ignored, an address that
        // fails the platform email pattern gets an alert, and a valid one is sent; onSuccess does
        // nothing.
        StatusListener listener = new StatusListener() {
            @Override
            public void onFailure(String email) {
                if (!TextUtils.isEmpty(email)) {
                    if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        ContentRequestService client = (ContentRequestService) App.instance.component.router;
                        // Builds the share_this_app request from the service's factory and
                        // executor and dispatches it with EmptyCallback, so nothing is shown on
                        // success or failure.
                        RequestSpec spec = client.requestFactory.createSpec("share_this_app");
                        ApiRequest builder = client.requestExecutor.newRequest(spec);
                        builder.params.put("email", String.valueOf(email));
                        client.dispatchRequest("share_this_app", builder, new EmptyCallback());
                    } else {
                        // Reads the activity field when the callback runs rather than the local
                        // captured earlier, so the alert uses whatever activity the router holds
                        // at that moment.
                        ViewUtils.showOkDialog(MainRouter.this.activity, R.string.register_valid_email);
                    }
                }
            }

            @Override
            public void onSuccess() {}
        };
        // Without an activity no dialog is built and the listener is never used.
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.share_with_a_friend);
            EditText input = new EditText(activity);
            input.setHint(R.string.friends_email_address);
            input.setSingleLine();
            input.requestFocus();
            input.setInputType(32);
            input.setImeOptions(6);
            builder.setView(input);
            // The OK button, the Cancel button and the keyboard action all share one listener; the
            // dialog is created before the editor listener because that listener needs the dialog.
            builder.setPositiveButton(R.string.ok, new DialogTextConfirmListener(listener, input));
            builder.setNegativeButton(R.string.cancel, new CancelAndNotifyListener(listener));
            AlertDialog dialog = builder.create();
            input.setOnEditorActionListener(new EditorActionListener(listener, input, dialog));
            dialog.show();
        }
    }

    public final void openContent(CODESContentObject object) {
        // OpenAssetAction does the opening; playlists, shows and collections all reach it through
        // this method.
        getMainActivity().ifPresent(new OpenAssetAction(object));
    }

    @Override
    public void routeToList(String id, String title) {
        // TitledTextOpener receives the list id and title.
        getMainActivity().ifPresent(new TitledTextOpener(id, title));
    }

    public final void openStaticPage(String page) {
        // Does nothing without a static pages prefix.
        if (!TextUtils.isEmpty(staticPagesUrl)) {
            "faq".equals(page);
            // Example: prefix P/ and page faq give P/faq.html; with the device language es listed
            // in supportedLanguages the URL becomes P/es/faq.html.
            String fileName = String.format("%s.html", page);
            String url = String.format("%s%s", staticPagesUrl, fileName);
            String language = Locale.getDefault().getLanguage();
            List<String> languages = supportedLanguages;
            String languagePath;
            // English always uses the root page, even when en is in the list, and so does any
            // language that is not listed.
            if (languages != null && !languages.isEmpty() && !language.equals("en") && supportedLanguages.contains(language)) {
                languagePath = language + "/";
            } else {
                languagePath = "";
            }
            // The title comes from a localized string looked up by the key ::page::, for example
            // ::faq:: for the faq page.
            showFragment(BaseWebViewFragment.newInstanceWithOptions(!TextUtils.isEmpty(languagePath) ? url.replace(fileName, languagePath + fileName) : url,
                    ViewUtils.getLocalizedString(activity, "::" + page + "::"), true, false, true), true, null);
        }
    }

    @Override
    public void routeToCast() {
        // Needs both a cast session and the cast flag in the configuration; the picker is shown
        // only when one is created.
        if (App.instance.component.getCastSession() != null && constants.map(RemoteConfig::isCastEnabled).orElse(false)) {
            Dialog chooser = App.instance.component.getCastSession().createPickerDialog(activity, R.string.connect_message);
            if (chooser != null) {
                chooser.show();
            }
        }
    }

    public final void showFragment(Fragment fragment, boolean addToBackStack, String tag) {
        // FragmentDisplayConsumer receives the back-stack flag and tag; without a main activity
        // the fragment is dropped.
        getMainActivity().ifPresent(new FragmentDisplayConsumer(fragment, addToBackStack, tag));
    }

    @Override
    public void routeToContent(String id, String type, String title) {
        // Closes the drawer first; ContentFetchCallback receives this router and the title. The
        // ById routes below call this with a fixed type string such as video, show or book.
        getMainActivity().ifPresent(CODESMainActivity::closeDrawer);
        ApiCallbacks api = App.instance.component.router;
        ((ContentRequestService) api).search(id, type, new ContentFetchCallback(this, title));
    }

    @Override
    public void routeToHashTagById(String hashTagId) {
        // Unlike routeToHashTag, only the id is passed, under HashTagId, and no navigation
        // preparation runs first.
        Fragment fragment = new HashTagFragment();
        Bundle bundle = new Bundle();
        bundle.putString("HashTagId", hashTagId);
        fragment.setArguments(bundle);
        addFragment(fragment, null);
    }

    @Override
    public void routeToSection(String type) {
        // A user who is not logged in is sent to login, and the requested type is stored so
        // the Router can route there afterwards.
        if (UserSession.isLoggedIn()) {
            // The labelled break stops at the first match over all sections; the Pair holds the
            // section and the item's index within that section.
            Pair<Section, Integer> position = null;
            if (!TextUtils.isEmpty(type)) {
                List<Section> sections = ConfigLoader.getSections();
                search:
                for (int i = 0; i < sections.size(); i++) {
                    Section section = sections.get(i);
                    List<ContentSection> items = sections.get(i).getItems();
                    for (int j = 0; j < items.size(); j++) {
                        // Matching ignores case, so for sections A with items video and radio and
                        // B with radio, the type RADIO gives the pair A and 1.
                        if (type.equalsIgnoreCase(items.get(j).getType())) {
                            position = new Pair<>(section, j);
                            break search;
                        }
                    }
                }
            }
            // An empty type or no match leaves position null, and nothing happens.
            if (position != null) {
                getMainActivity().ifPresent(new ShowSectionPairAction(position));
            }
        } else {
            Router.pushNav(type);
            routeToLogin();
        }
    }

    @Override
    public void routeToAccount() {
        // Without a login method nothing at all happens, not even the navigation preparation.
        if (!ConfigLoader.hasLoginMethod()) {
            return;
        }
        getMainActivity().ifPresent(PrepareNavigationAction.INSTANCE);
        if (!UserSession.isLoggedIn()) {
            routeToLogin();
        } else {
            // The auth token is sent as a query parameter to the configured server host.
            routeToWebLink("https://" + App.instance.component.getConnectionStore().getConfiguration().getNetwork().getHost()
                    + "/redirect?location=account&auth_token=" + App.instance.getAuthToken());
        }
    }

    @Override
    public void routeToOffline() {
        // Shown without the back stack and under the tag offline, unlike routeToDownloads, which
        // runs DownloadsOpener.
        showFragment(new DownloadsFragment(), false, "offline");
    }

    @Override
    public void routeToCreateContent(Post post) {
        getMainActivity().ifPresent(CODESMainActivity::closeDrawer);
        Fragment fragment = new ContentCreateFragment();
        // Without a post the fragment gets no arguments Bundle at all; with one, the post goes
        // under post.
        if (post != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("post", post);
            fragment.setArguments(bundle);
        }
        addFragment(fragment, "CreateContentFragment");
    }

    @Override
    public void routeToBookById(String id, String title) {
        getMainActivity().ifPresent(CODESMainActivity::closeDrawer);
        // Delegates with the type book, so a book found this way goes through ContentFetchCallback
        // rather than routeToBook.
        routeToContent(id, "book", title);
    }

    @Override
    public void routeToHashTag(HashTag tag) {
        // The tag object goes in whole under key_hash_tag, unlike routeToHashTagById.
        getMainActivity().ifPresent(PrepareNavigationAction.INSTANCE);
        Fragment fragment = new HashTagFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_hash_tag", tag);
        fragment.setArguments(bundle);
        addFragment(fragment, null);
    }

    @Override
    public void routeToSignUp() {
        if (!ConfigLoader.hasLoginMethod()) {
            return;
        }
        getMainActivity().ifPresent(PrepareNavigationAction.INSTANCE);
        // The custom sign-up flag selects OpenSignUpAction; otherwise routeToRegister runs its own
        // login checks.
        if (constants.map(RemoteConfig::isCustomSignUpEnabled).orElse(false)) {
            getMainActivity().ifPresent(OpenSignUpAction.INSTANCE);
        } else {
            routeToRegister();
        }
    }

    @Override
    public void routeToRadio() {
        Timber.d("onRouteToRadio");
        // Takes the first section accepted by RadioSectionFilter; with none, nothing opens.
        // routeToNowPlaying falls back here.
        Section radioSection = (Section) StreamSupport.stream(ConfigLoader.getSections())
                .filter(RadioSectionFilter.INSTANCE)
                .findFirst()
                .orElse(null);
        if (radioSection != null) {
            getMainActivity().ifPresent(new ItemOpener(radioSection));
        }
    }

    @Override
    public void routeToCue(Cue cue) {
        // Only the product_offering cue type is handled; a null or any other type returns
        // silently.
        if (cue.getCueType() == null) {
            return;
        }
        switch (cue.getCueType()) {
            case "product_offering":
                getMainActivity().ifPresent(new CueOpener(cue));
                break;
        }
    }

    @Override
    public void routeToFeedback() {
        showFragment(AbstractFormFragment.newInstance("feedback", null, true), true, null);
    }

    @Override
    public void routeToStart() {
        // Order matters: fragments are cleared, then the first tab is selected, then the side menu
        // is refreshed.
        getMainActivity().ifPresent(CODESMainActivity::clearFragments);
        getMainActivity().ifPresent(new SectionSelectConsumer(0));
        getMainActivity().ifPresent(SideMenuRefresher.instance);
    }

    @Override
    public void routeToGame(Game game) {
        getMainActivity().ifPresent(new GameOpener(game));
    }

    @Override
    public void routeToPlaylist(CODESPlaylist playlist) {
        // Navigation preparation runs before the shared openContent path.
        getMainActivity().ifPresent(PrepareNavigationAction.INSTANCE);
        openContent(playlist);
    }

    @Override
    public void routeToRegister() {
        // A logged-in user, or a build with no login method, gets neither the form nor the
        // analytics event.
        if (!UserSession.isLoggedIn() && ConfigLoader.hasLoginMethod()) {
            ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventResource(R.string.event_selected_register);
            showFragment(AbstractFormFragment.newInstance("register", null, false), true, null);
        }
    }

    @Override
    public void routeToCategory(String categoryId, String title) {
        // The id goes under CategoryId; the CODESCategory overload passes the whole object under
        // key_category.
        getMainActivity().ifPresent(PrepareNavigationAction.INSTANCE);
        Fragment fragment = new CategorySectionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CategoryId", categoryId);
        fragment.setArguments(bundle);
        addFragment(fragment, null);
    }

    @Override
    public void routeToManageAccount() {
        if (!ConfigLoader.hasLoginMethod()) {
            return;
        }
        getMainActivity().ifPresent(PrepareNavigationAction.INSTANCE);
        if (!UserSession.isLoggedIn()) {
            routeToLogin();
        } else {
            // The configured account management value is mapped by AccountUrlMapper; a null result
            // reaches routeToWebLink, where canOpenUrl rejects it, but the web link event is still
            // tracked.
            routeToWebLink((String) constants.map(RemoteConfig::getAccountManagement).map(AccountUrlMapper.INSTANCE).orElse(null));
        }
    }

    @Override
    public void routeToUser(UserInfo info) {
        // Delegates by primary id, so the user's own profile opens as the profile section.
        routeToUserProfile(info.getPrimaryId());
    }

    @Override
    public void routeToSettings() {
        // The whole action lives in LanguagePickerAction.
        getMainActivity().ifPresent(LanguagePickerAction.INSTANCE);
    }

    @Override
    public void routeToReader() {
        // The web reader opens only when a reader URL is configured and the native reader is off;
        // configuration is read fresh from ConfigLoader here rather than from the constants field.
        if (!TextUtils.isEmpty(ConfigLoader.serviceStream().map(RemoteConfig::getReaderUrl).orElse(null))
                && !ConfigLoader.serviceStream().map(RemoteConfig::isNativeReaderEnabled).orElse(false)) {
            routeToWebLink(ConfigLoader.serviceStream().map(RemoteConfig::getReaderUrl).orElse(null));
        }
    }

    @Override
    public void routeToShowById(String id, String title) {
        routeToContent(id, "show", title);
    }

    @Override
    public void routeToUpgrade() {
        // Requires a login method, premium enabled and a non-empty product list; otherwise only
        // the drawer close can happen, and with no login method not even that.
        if (!ConfigLoader.hasLoginMethod()) {
            return;
        }
        getMainActivity().ifPresent(CODESMainActivity::closeDrawer);
        if (premiumEnabled && !App.instance.component.purchaseManager().availableProducts.isEmpty()) {
            if (!UserSession.isLoggedIn()) {
                // A user who is not logged in has the route stacked for after the login, which
                // then opens.
                Router.pushNav("upgrade");
                Router.routeNav("loginregister");
            } else if (UserSession.isPremium()) {
                // Premium users see their subscription status instead of a payment page.
                getMainActivity().ifPresent(CODESMainActivity::showSubscriptionStatus);
            } else {
                // Payment is shown only for a product left pending by FreeToPlaySession. The pending
                // product is cleared only after its page is shown, so a null URL keeps it for a
                // later attempt.
                Product product = FreeToPlaySession.INSTANCE.pendingProduct;
                String url;
                if (product == null) {
                    url = null;
                } else {
                    AppComponents components = App.instance.component;
                    // The upgrade URL is built from the pending product using the content
                    // service's request factory and executor.
                    url = new PremiumUpgradeRequestBuilder(((ContentRequestService) components.router).requestFactory, ((ContentRequestService) components.router).requestExecutor).buildPremiumUpgradeQuery(product);
                }
                if (url != null) {
                    // The title comes from UpgradePremiumTextMapper, or is empty without a main
                    // activity.
                    String title = (String) getMainActivity().map(UpgradePremiumTextMapper.INSTANCE).orElse("");
                    showFragment(PurchaseWebViewFragment.newInstance(url, title), true, null);
                    FreeToPlaySession.INSTANCE.pendingProduct = null;
                }
            }
        }
    }

    @Override
    public void routeToScreenByName(String name) {
        // The alternate layout flag is read on each call and handed to LoadSectionAction with the
        // screen name.
        boolean alternateLayout = constants.map(RemoteConfig::isAlternateLayout).orElse(false);
        getMainActivity().ifPresent(new LoadSectionAction(name, alternateLayout));
    }

    @Override
    public void routeToDownloads() {
        getMainActivity().ifPresent(DownloadsOpener.instance);
    }

    @Override
    public void exitApp() {
        // Finishes only a CODESMainActivity; any other activity is left open.
        getMainActivity().ifPresent(CODESMainActivity::finish);
    }

    @Override
    public void routeToWebLink(String url) {
        ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventResource(R.string.event_selected_web_link);
        if (canOpenUrl(url)) {
            // The fragment is configured through argument keys here, while other routes use
            // newInstanceWithOptions; the tag WebViewFragment is shared with routeToLink.
            Bundle bundle = new Bundle();
            bundle.putString("param_url", url);
            bundle.putBoolean("is_use_white_font", false);
            bundle.putBoolean("param_show_controls", true);
            bundle.putBoolean("param_hide_background", false);
            Fragment fragment = new BaseWebViewFragment();
            fragment.setArguments(bundle);
            showFragment(fragment, true, "WebViewFragment");
        }
    }

    @Override
    public void routeToCollectionById(String id, String title) {
        routeToContent(id, "collection", title);
    }

    @Override
    public void routeToAccountWebsite() {
        // Uses the host-rewritten accountUrl from the constructor; a null or empty value opens
        // nothing.
        if (!TextUtils.isEmpty(accountUrl)) {
            showFragment(BaseWebViewFragment.newInstanceWithOptions(accountUrl, "", true, false, true), true, null);
        }
    }

    @Override
    public void showMessage(int type, String message) {
        // The type and message go straight to ViewUtils with the current activity.
        ViewUtils.showAlertDialog(activity, type, message);
    }

    @Override
    public void routeToLogin() {
        // Same gate as routeToRegister: shown only to a user who is not logged in when a login
        // method exists.
        if (!UserSession.isLoggedIn() && ConfigLoader.hasLoginMethod()) {
            ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventResource(R.string.event_selected_login_register);
            showFragment(AbstractFormFragment.newInstance("login", null, false), true, null);
        }
    }

    @Override
    public void routeWithParams(VideoPayload params) {
        // PlayerStartConsumer receives the payload unchanged.
        getMainActivity().ifPresent(new PlayerStartConsumer(params));
    }

    @Override
    public void routeToCategory(CODESCategory category) {
        getMainActivity().ifPresent(PrepareNavigationAction.INSTANCE);
        Fragment fragment = new CategorySectionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_category", category);
        fragment.setArguments(bundle);
        addFragment(fragment, null);
    }

    @Override
    public void routeToGameById(String id, String title) {
        routeToContent(id, "game", title);
    }

    @Override
    public void routeToBook(Book book) {
        // Without an activity nothing is tracked or opened.
        if (this.activity == null) {
            return;
        }
        // Books open only in the native reader; with it disabled this method does nothing, and the
        // web reader is reached through routeToReader instead.
        if (ConfigLoader.serviceStream().map(RemoteConfig::isNativeReaderEnabled).orElse(false)) {
            if (App.instance.component.getBookReader() == null) {
                ViewUtils.showOkDialog(this.activity, R.string.book_not_supported);
                return;
            }
            ((FirebaseTracker) App.instance.component.getDiscovery()).trackVideoIndex(R.string.event_play_book, book);
            // A book with this fixed primary id gets a toast and is not opened; the play event has
            // already been tracked by then.
            if ("225818".equals(book.getPrimaryId())) {
                Toast.makeText(this.activity,
                        "Sorry, but this book is not available on your device.  Sorry for the inconvenience.", Toast.LENGTH_SHORT).show();
                return;
            }
            getMainActivity().ifPresent(CODESMainActivity::closeDrawer);
            // The drawer is closed before the reader opens on the current activity.
            App.instance.component.getBookReader().open(this.activity, book);
        }
    }

    @Override
    public void routeToComment(Comment comment) {
        Timber.d("open Comment");
    }

    @Override
    public void routeToUserProfile(String userId) {
        getMainActivity().ifPresent(CODESMainActivity::closeDrawer);
        // The current user's own id selects the profile section through ProfileSectionFilter and
        // SectionPositionMapper; if no section matches, nothing opens.
        if (UserSession.isCurrentUserId(userId)) {
            Pair position = (Pair) StreamSupport.stream(ConfigLoader.getSections())
                    .filter(ProfileSectionFilter.INSTANCE)
                    .map(SectionPositionMapper.INSTANCE)
                    .findFirst()
                    .orElse(null);
            if (position != null) {
                getMainActivity().ifPresent(new ShowSectionAction(position));
            }
        } else {
            Fragment fragment = new UserProfileFragment();
            Bundle bundle = new Bundle();
            // Any other user opens UserProfileFragment with the id under UserId.
            bundle.putString("UserId", userId);
            fragment.setArguments(bundle);
            addFragment(fragment, null);
        }
    }

    @Override
    public void routeToInbox() {
        getMainActivity().ifPresent(OpenInboxAction.INSTANCE);
    }

    @Override
    public void routeToPayment() {
        // Builds a payment request URL from device details and shows it in
        // PurchaseWebViewFragment.
        getMainActivity().ifPresent(CODESMainActivity::closeDrawer);
        AppComponents components = App.instance.component;
        ContentRequestService service = (ContentRequestService) components.router;
        ApiRequest builder = service.requestExecutor.newRequest(service.requestFactory.createSpec("payment"));
        String deviceId = StorageUtils.getDeviceId();
        builder.params.put("device_id", String.valueOf(deviceId));
        String model = Build.MODEL;
        // A null Build.MODEL is sent as an empty string.
        builder.addParam("model", model == null ? "" : model);
        String deviceType = App.instance.component.getPrefs().getDeviceType();
        builder.params.put("device_type", deviceType);
        String advertisingId = ((AdIdentifierStore) App.instance.component.getStorage()).getIdfa();
        // The advertising identifier is used when non-empty, otherwise the device id; getIdfa must
        // not return null, since isEmpty is called on it.
        if (!advertisingId.isEmpty()) {
            builder.params.put("device_ifa", advertisingId);
        } else {
            String fallbackId = StorageUtils.getDeviceId();
            builder.params.put("device_ifa", String.valueOf(fallbackId));
        }
        String limitAdTracking = ((AdIdentifierStore) App.instance.component.getStorage()).getDnt();
        // The do-not-track value is passed as the storage returns it.
        builder.params.put("dnt", limitAdTracking);
        if ("uscellular".equals(App.instance.component.settingsManager().getSettings().getPayment().getOperator())) {
            builder.params.put("addl_pmt_opts", "uscellular");
            if (!TextUtils.isEmpty("")) {
                builder.params.put("mdn", "");
            }
        }
        String url = builder.buildUrl().toString();
        if (url != null) {
            // The title comes from PaymentTitleMapper, or is empty without a main activity.
            String title = (String) getMainActivity().map(PaymentTitleMapper.INSTANCE).orElse("");
            showFragment(PurchaseWebViewFragment.newInstance(url, title), true, null);
        }
    }

    @Override
    public void routeToMyProfile() {
        // Runs only when the session holds a user; UserIdOpener receives this router to open that
        // user's profile.
        UserSession.INSTANCE.asLiveData().ifPresent(new UserIdOpener(this));
    }

    @Override
    public void routeToMore() {
        // The whole action lives in TimerToggleAction.
        getMainActivity().ifPresent(TimerToggleAction.INSTANCE);
    }

    @Override
    public void routeToRateApp() {
        getMainActivity().ifPresent(PrepareNavigationAction.INSTANCE);
        if (activity == null) {
            return;
        }
        // Tries the store app by market URI first and falls back to the web store page on
        // ActivityNotFoundException.
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        intent.addFlags(1208483840);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }

    @Override
    public void routeToShow(Show show) {
        getMainActivity().ifPresent(PrepareNavigationAction.INSTANCE);
        // Same path as playlists and collections: preparation first, then openContent.
        openContent(show);
    }

    @Override
    public void routeToVideoById(String id, String title) {
        routeToContent(id, "video", title);
    }

    @Override
    public void routeToImage(Image image) {
        getMainActivity().ifPresent(PrepareNavigationAction.INSTANCE);
        ArrayList<String> urls = new ArrayList<>();
        urls.add(image.getThumbnailUrl());
        GalleryActivity.start(activity, urls);
    }

    @Override
    public void logout() {
        ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventResource(R.string.event_selected_logout);
        // Order: the event is tracked, the app session ends, the drawer closes, SplashActivity
        // restarts from the main activity, and then subscribers get a LogoutEvent.
        App.instance.logout();
        getMainActivity().ifPresent(CODESMainActivity::closeDrawer);
        getMainActivity().ifPresent(SplashActivity::restart);
        EventBus.getDefault().post(new LogoutEvent());
    }

    @Override
    public void routeToStaticPage(String key) {
        if (activity == null) {
            return;
        }
        EventSink analytics = App.instance.component.getDiscovery();
        // The event name is formatted from the key; for the key faq it opens faq.html with the
        // title key ::faq::.
        String event = activity.getString(R.string.event_selected_by_key, key);
        ((FirebaseTracker) analytics).trackEventName(event);
        openStaticPage(key);
    }

    @Override
    public void routeToVideo(Video video) {
        // VideoLauncher is shared with routeToAudio and receives this router.
        getMainActivity().ifPresent(new VideoLauncher(this, video));
    }

    /**
     * Opens the player of whatever is playing now, or the radio when nothing is.
     */
    @Override
    public void routeToNowPlaying() {
        Timber.d("onRouteToNowPlaying");
        RadioTrack track = RadioState.getCurrentTrack();
        Video video = RadioState.getCurrentVideo();
        // A radio track wins when both a track and a video are set; both branches need
        // getCastSession() to return non-null, which routeToCast checks and this method does not.
        if (track != null) {
            Timber.d("open track");
            showFragment(App.instance.component.getCastSession().createNowPlayingFragment(), true, null);
        } else if (video != null) {
            Timber.d("open episode");
            showFragment(App.instance.component.getCastSession().createVideoFragment(video, false), true, null);
        } else {
            routeToRadio();
        }
    }

    @Override
    public void selectTab(int index) {
        // Selects the tab by index with no bounds check here.
        getMainActivity().ifPresent(new SectionSelectConsumer(index));
    }

    @Override
    public void routeToPostById(String postId, String title) {
        // Passes only the id under postId, unlike routeToPost.
        getMainActivity().ifPresent(PrepareNavigationAction.INSTANCE);
        Fragment fragment = new PostFragment();
        Bundle bundle = new Bundle();
        bundle.putString("postId", postId);
        fragment.setArguments(bundle);
        addFragment(fragment, null);
    }

    @Override
    public void routeToWebsite() {
        ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventResource(R.string.event_selected_web_site_link);
        // An empty website URL is rejected by canOpenUrl; the title is the app name from
        // AppNameFunction, or empty.
        if (canOpenUrl(websiteUrl)) {
            String title = (String) getMainActivity().map(AppNameFunction.INSTANCE).orElse("");
            showFragment(BaseWebViewFragment.newInstanceWithOptions(websiteUrl, title, false, true, false), true, null);
        }
    }

    @Override
    public void routeToAppSettings() {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The package name comes from the application context, so the system details screen opens
        // for this app.
        intent.setData(Uri.fromParts("package", App.instance.getApplicationContext().getPackageName(), null));
        activity.startActivity(intent);
    }

    @Override
    public void routeToLibrary() {
        // The whole action lives in PurchasePrompt.
        getMainActivity().ifPresent(PurchasePrompt.instance);
    }

    @Override
    public void routeToPremium() {
        // Requires a login method, premium enabled, products and an activity; only then is the
        // premium event tracked.
        if (!ConfigLoader.hasLoginMethod()) {
            return;
        }
        if (premiumEnabled && !App.instance.component.purchaseManager().availableProducts.isEmpty()) {
            if (this.activity == null) {
                return;
            }
            ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventResource(R.string.event_selected_premium);
            boolean hasPaymentProfile = UserSession.INSTANCE.asLiveData().map(UserInfo::isHasActivePaymentProfile).orElse(false);
            PurchaseManager productManager = App.instance.component.purchaseManager();
            // refreshProducts() is called before availableProducts is read. If the refresh is
            // asynchronous, the list may still hold the previous products.
            productManager.refreshProducts();
            // Each product becomes an offering option, and the cancel option is always added last.
            List<ProductOfferingOption> options = StreamSupport.stream(productManager.availableProducts)
                    .map((Function<Product, ProductOfferingOption>) Entities::convertToProductOption)
                    .collect(Collectors.toList());
            options.add(Entities.createCancelProductOfferingOption(this.activity));
            Context context = this.activity;
            // The page HTML comes from a local string resource, or from the static premium page
            // localized as in openStaticPage, or stays empty when neither is available.
            boolean useLocalPage = constants.map(RemoteConfig::isUseLocalPremiumHtml).orElse(false);
            String html = "";
            if (useLocalPage) {
                html = context.getString(R.string.premium_html);
            } else if (!TextUtils.isEmpty(this.staticPagesUrl)) {
                String fileName = String.format("%s.html", "premium");
                String url = String.format("%s%s", this.staticPagesUrl, fileName);
                String language = Locale.getDefault().getLanguage();
                List<String> languages = supportedLanguages;
                String languagePath = "";
                if (languages != null && !languages.isEmpty() && !language.equals("en") && supportedLanguages.contains(language)) {
                    languagePath = language + "/";
                }
                if (!TextUtils.isEmpty(languagePath)) {
                    url = url.replace(fileName, languagePath + fileName);
                }
                ContentRequestService client = (ContentRequestService) App.instance.component.router;
                CompletableFuture<String> page = new CompletableFuture<>();
                // The request is keyed by the URL's hash, and get() blocks the calling thread
                // until EmitterCallback completes the future.
                client.sendGeneralAsyncRequest(url.hashCode(), url, new EmitterCallback(client, page));
                try {
                    html = page.get();
                } catch (InterruptedException | ExecutionException e) {
                    e.printStackTrace();
                    // A failed fetch leaves the HTML null rather than empty.
                    html = null;
                }
            }
            // The offering is wrapped in a premium cue and passed to routeToCue, which acts only
            // on the product_offering type.
            routeToCue(Entities.createPremiumCue(Entities.createPremiumOffering(context, options, hasPaymentProfile, html)));
        }
    }

    @Override
    public void routeToShare(CODESObject object) {
        Fragment fragment = new SharePageFragment();
        Bundle bundle = new Bundle();
        // The shared object goes in whole under param_shared_object and is shown on the back stack
        // with the tag ShareFragment.
        bundle.putSerializable("param_shared_object", object);
        fragment.setArguments(bundle);
        showFragment(fragment, true, "ShareFragment");
    }

    @Override
    public void routeToCollection(Collection collection) {
        // Preparation runs before the shared openContent path.
        getMainActivity().ifPresent(PrepareNavigationAction.INSTANCE);
        openContent(collection);
    }

    @Override
    public void routeToSocialNotifications() {
        addFragment(new NotificationsFragment(), null);
    }

    @Override
    public void routeToPlaylistById(String id, String title) {
        routeToContent(id, "playlist", title);
    }

    @Override
    public void routeToParentalControls() {
        ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventResource(R.string.event_selected_parental_controls);
        // The parental controls event is tracked first, then the screen is shown on the back
        // stack.
        showFragment(new GallaVexFragment(), true, null);
    }

    @Override
    public void routeToStation(RadioStation station) {
        // RadioStationPlayAction receives this router and the station.
        getMainActivity().ifPresent(new RadioStationPlayAction(this, station));
    }

    @Override
    public void routeToInfo(Info info) {
        // The whole action lives in InfoOpener.
        getMainActivity().ifPresent(new InfoOpener(info));
    }

    @Override
    public void routeToDeleteAccount() {
        // Same form path as feedback, with the screen name delete_account.
        showFragment(AbstractFormFragment.newInstance("delete_account", null, true), true, null);
    }

    @Override
    public void routeToAudio(Audio audio) {
        // Audio goes through the same VideoLauncher as video.
        getMainActivity().ifPresent(new VideoLauncher(this, audio));
    }

    @Override
    public void routeToPostMedia(Post post) {
        // PostFragmentConsumer receives the post.
        getMainActivity().ifPresent(new PostFragmentConsumer(post));
    }

    @Override
    public void routeToStationById(String id, String title) {
        routeToContent(id, "station", title);
    }

    @Override
    public void routeToCreateContent() {
        // Unlike the overload that takes a Post, this one neither closes the drawer nor sets
        // arguments; both use the tag CreateContentFragment.
        addFragment(new ContentCreateFragment(), "CreateContentFragment");
    }
}
