/*
 * Turns URIs, content objects and payloads into navigation requests for the current screen,
 * through one lazily created shared Router. routeUri picks a handler by URI scheme, and the nav
 * and local schemes pick a second handler by authority; routeObject picks one by content type and
 * routeRoutable by payload class. Most paths hand the target to the registered ActivityRoutes
 * listener when one is set, and otherwise push the URI, object or payload onto a stack so
 * popAndRoute can replay it later, newest first. Local player commands go only to the separate
 * RouteTarget listener and do nothing when none is set.
 */
package app.deeplink;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.ObjectType;
import com.prinorix.entity.Website;

import app.content.unlock.ContentAccessManager;
import app.event.NavigationEvent;
import app.media.TriConsumer;
import app.media.pipeline.payload.PostHolder;
import app.media.pipeline.payload.PostReference;
import app.media.pipeline.payload.TitledTextPayload;
import app.media.pipeline.payload.VideoPayload;

import java8.util.function.Function;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Stack;

public final class Router {

    /**
     * Selects the TV branches in routeHttp, routeWeb, routePath and routeWebsiteObject, which send
     * URLs through routeTvUrl instead of the normal listener calls.
     */
    private boolean isTV = false;

    /**
     * Checked against the parsed scheme in isExternalScheme with List.contains, which is
     * case-sensitive, so a scheme written as HTTP is not counted as external.
     */
    private static final List<String> SCHEMES_EXTERNAL =
            Arrays.asList("http", "https", "app", "apps", "web", "webs");

    /**
     * Holds pending routes of three kinds (Uri, CODESContentObject and Routable), pushed while no
     * ActivityRoutes listener is set; popAndRoute takes the most recently pushed entry first.
     */
    private final Stack<Object> stackRouting = new Stack<>();
    /**
     * Created on the first getInstance call; every static route and push method works on this one
     * instance.
     */
    private static Router instance;

    /**
     * Empty until setRoutingListener gets a non-null value; while empty, the route methods queue
     * onto stackRouting instead of navigating.
     */
    private java8.util.Optional<ActivityRoutes> routingListener = java8.util.Optional.<ActivityRoutes>empty();
    /**
     * Static flag written by setExternalRouting and read by isExternalRouting; no routing decision
     * in this class consults it.
     */
    private static boolean isExternalRouting = false;

    public static final int ZERO = 0;

    public static final int FLAGS = 0;

    /**
     * Registers every handler table. The maps are declared below the constructor, but Java runs
     * field initializers before the constructor body, so they already exist here. Handlers get
     * this router so they can call its instance helpers such as routeWithListener; because
     * getInstance builds the router lazily, all handlers are created on the first route or push
     * call.
     */
    public Router() {
        objects.put(ObjectType.SHOW, new ContentAdapterPublisher(this));
        objects.put(ObjectType.COLLECTION, new ContentFragmentPublisher(this));
        objects.put(ObjectType.PLAYLIST, new ContentPlaylistPublisher(this));
        objects.put(ObjectType.COMMENT, new CommentUriMapper(this));
        objects.put(ObjectType.LINK, new ContentSaveMapper(this));
        objects.put(ObjectType.IMAGE, new ContentPublishFunction(this));
        objects.put(ObjectType.POST, new PostRouteFunction(this));
        objects.put(ObjectType.CATEGORY, new ContentPostBindFunction(this));
        objects.put(ObjectType.HASHTAG, new HashTagRouteFunction(this));
        objects.put(ObjectType.RADIO_STATION, new ContentBindFunction(this));
        objects.put(ObjectType.BOOK, new BookRouteFunction(this));
        objects.put(ObjectType.GAME, new GameCollectionRouteFunction(this));
        objects.put(ObjectType.VIDEO, new ContentTaskPublisher(this));
        objects.put(ObjectType.INFO, new ContentObjectHandler(this));
        objects.put(ObjectType.AUDIO, new AudioRouteFunction(this));
        objects.put(ObjectType.USER, new ContentAttachFunction(this));
        objects.put(ObjectType.WEBSITE, new ContentRouteFunction(this));
        objects.put(ObjectType.NEWS, new NewsTargetResolver(this));
        objects.put(ObjectType.CHARACTER, new CharacterPackageFirstFilter(this));
        objects.put(ObjectType.CUE, new CueBindFunction(this));


        // Lambdas cover the schemes whose logic lives in this class; the rest are separate handler
        // classes. Lookup is an exact, case-sensitive match on the parsed scheme, so web and webs
        // share routeWeb, http and https share routeHttp, and app and apps share routeApp.
        schemes.put("local", uri -> routeLocalAuthority(this, uri));
        schemes.put("nav", uri -> routeNavAuthority(this, uri));
        schemes.put("search", uri -> routeSearch(this, uri));
        schemes.put("post", new SecondDispatcherLookup(this));
        schemes.put("hashtag", new HashtagSchemeHandler(this));
        schemes.put("category", new StringPairRouteFunction(this));
        schemes.put("form", new UriResolveFunction(this));
        schemes.put("user", new StringArgsRouteFunction(this));
        schemes.put("link", new UriTransformFunction(this));
        schemes.put("book", new ItemPairLookup(this));
        schemes.put("show", new UriFilterFunction(this));
        schemes.put("collection", new DispatcherLookup(this));
        schemes.put("game", new UriLookupMapper(this));
        schemes.put("video", new PairHandlerLookup(this));
        schemes.put("tv_global_search", new TvGlobalSearchLookup(this));
        schemes.put("episode", new LocalUriLookup(this));
        schemes.put("station", new NotifierRouteFunction(this));
        schemes.put("playlist", new PairSinkLookup(this));
        schemes.put("web", uri -> routeWeb(this, uri));
        schemes.put("request", new DeepLinkHandler(this));
        schemes.put("webs", uri -> routeWeb(this, uri));
        schemes.put("http", uri -> routeHttp(this, uri));
        schemes.put("https", uri -> routeHttp(this, uri));
        schemes.put("share", new UriStoreMapper(this));
        schemes.put("app", uri -> routeApp(this, uri));
        schemes.put("apps", uri -> routeApp(this, uri));
        schemes.put("image", UriRejectFilter.INSTANCE);
        schemes.put("easteregg", new UriVerifier(this));
        schemes.put("section", new UriRouteMapper(this));

        // routeNavAuthority looks these up with the encoded authority, so keys must be written in
        // encoded form, as the my%20feed entry is. Keys that share a handler class, such as about,
        // faq, terms and privacy, each get their own instance.
        navAuthorities.put("tgradio", new RadioUriAction(this));
        navAuthorities.put("nowplaying", new UriQueryHandler(this));
        navAuthorities.put("login", new UriEventHandler(this));
        navAuthorities.put("loginregister", new UriOpenFunction(this));
        navAuthorities.put("register", new RegisterUriMapper(this));
        navAuthorities.put("logout", new LogoutUriMapper(this));
        navAuthorities.put("brightdataconsent", new BrightDataConsentUriAction(this));
        navAuthorities.put("cmpconsent", new UriCloseFunction(this));
        navAuthorities.put("gdprconsent", new UriDismissFunction(this));
        navAuthorities.put("forgotpassword", new ForgotPasswordUriAction(this));
        navAuthorities.put("launchscreen", new UriHighlightFunction(this));
        navAuthorities.put("parentalcontrols", new UriSaveFunction(this));
        navAuthorities.put("settings", new ParentalControlsUriAction(this));
        navAuthorities.put("language_settings", new UriShowFunction(this));
        navAuthorities.put("system_settings", new UriBroadcastHandler(this));
        navAuthorities.put("upgrade", new UpgradeRouteFunction(this));
        navAuthorities.put("payment_profile", new PaymentProfileRouteFunction(this));
        navAuthorities.put("closeapp", new UriRefreshFunction(this));
        navAuthorities.put("offline", new UriPlayFunction(this));
        navAuthorities.put("toonbox", new WebsiteRouteFunction(this));
        navAuthorities.put("downloads", new UriRetryHandler(this));
        navAuthorities.put("feedback", new ContactRouteFunction(this));
        navAuthorities.put("contact", new UriWatchFunction(this));
        navAuthorities.put("delete_account", new DeleteAccountUriMapper(this));
        navAuthorities.put("premium", new PremiumUriAction(this));
        navAuthorities.put("rate", new RateRouteFunction(this));
        navAuthorities.put("website", new WebsiteUriAction(this));
        navAuthorities.put("sharewithafriend", new UriInitFunction(this));
        navAuthorities.put("record", new RecordRouteFunction(this));
        navAuthorities.put("user", new UriMessageFunction(this));
        navAuthorities.put("tools", new ToolsUriAction(this));
        navAuthorities.put("jump", new JumpRouteFunction(this));
        navAuthorities.put("profile", new ProfileUriAction(this));
        navAuthorities.put("stats", new StatsUriAction(this));
        navAuthorities.put("user_stats", new StatsUriRoute(this));
        navAuthorities.put("notifications", new NotificationsUriAction(this));
        navAuthorities.put("leaderboard", new LeaderboardUriAction(this));
        navAuthorities.put("subscriptions", new SubscriptionUriMapper(this));
        navAuthorities.put("create", new CreateUriAction(this));
        navAuthorities.put("account", new AccountUriAction(this));
        navAuthorities.put("about", new UriPrepareFunction(this));
        navAuthorities.put("faq", new UriPrepareFunction(this));
        navAuthorities.put("terms", new UriPrepareFunction(this));
        navAuthorities.put("privacy", new UriPrepareFunction(this));
        navAuthorities.put("bookmarks", new UriHideFunction(this));
        navAuthorities.put("favorites", new UriHideFunction(this));
        navAuthorities.put("recent", new UriHideFunction(this));
        navAuthorities.put("recentlywatched", new UriHideFunction(this));
        navAuthorities.put("playlists", new UriHideFunction(this));
        navAuthorities.put("my%20feed", new UriHideFunction(this));
        navAuthorities.put("noredirect", UriAlwaysTrue.INSTANCE);
        navAuthorities.put("discover", UriAlwaysTrueFunction.INSTANCE);
        navAuthorities.put("tab", new UriSectionStripper(this));
        navAuthorities.put("section", new UriSectionStripper(this));
        navAuthorities.put("search", new UriHandleFunction(this));
        navAuthorities.put("searchsocial", new UriRouteMapper(this));
        navAuthorities.put("share", new ShareNavHandler(this));
        navAuthorities.put("invite", new ShareNavHandler(this));
        navAuthorities.put("menuclose", UriRejectFunction.INSTANCE);

        // Player commands for the local scheme; unlike the other tables these return nothing and
        // take the uri plus the local RouteTarget listener, and routeLocalAuthority calls them
        // only when that listener is set.
        localAuthorities.put("seek", RouteSeekHandler.INSTANCE);
        localAuthorities.put("close", RouteCloseAction.INSTANCE);
        localAuthorities.put("finish", RouteFinishListener.INSTANCE);
        localAuthorities.put("play", RouteToPlayListener.INSTANCE);
        localAuthorities.put("pause", RoutePauseAction.INSTANCE);
        localAuthorities.put("jump", RouteNowPlayingListener.INSTANCE);
        localAuthorities.put("previous", RoutePlayListener.INSTANCE);
        localAuthorities.put("next", RouteStopAction.INSTANCE);
        localAuthorities.put("rewind", RoutePlayerStopper.INSTANCE);

    }

    /**
     * Keyed by the scheme exactly as Uri.getScheme returns it; HashMap accepts a null key, so a
     * URI without a scheme just finds no handler.
     */
    private final Map<String, Function<Uri, Boolean>> schemes = new HashMap<>();
    private final Map<String, Function<Uri, Boolean>> navAuthorities = new HashMap<>();
    private final Map<String, LocalHandler> localAuthorities = new HashMap<>();
    /**
     * EnumMap keyed by content type; a type with no entry makes routeObject return false.
     */
    private final Map<ObjectType, Function<CODESContentObject, Boolean>> objects = new EnumMap<>(ObjectType.class);
    /**
     * Receiver for local player commands, kept apart from routingListener; setLocalRoutingListener
     * with null clears it.
     */
    private java8.util.Optional<RouteTarget> localRoutingListener = java8.util.Optional.<RouteTarget>empty();

    /**
     * One local command; it receives the uri for its arguments and the current local listener to
     * act on.
     */
    @FunctionalInterface
    public interface LocalHandler {
        void perform(Uri uri, RouteTarget listener);
    }

    /**
     * Marker for payloads that the stack and routeRoutable accept; routeRoutable handles only the
     * four payload classes it checks and returns false for any other implementation.
     */
    public interface Routable {

    }

    /**
     * Pops one pending route and routes it by its kind, so each call replays at most one entry.
     * The entry is removed before routing, so a content object held back by the lock check, or one
     * whose type has no handler, is gone from the stack and the call returns false. An empty stack
     * or an entry of any other kind also gives false.
     */
    public static boolean popAndRoute() {
        if (!getInstance().stackRouting.empty()) {
            Object object = getInstance().stackRouting.pop();
            if (object instanceof CODESContentObject) {
                Context context = App.instance.getApplicationContext();
                // When showLockIfBlocked reports a block the object is not routed and the method
                // falls through to return false.
                if (!ContentAccessManager.showLockIfBlocked(context, (CODESContentObject) object)) {
                    return Router.routeObject((CODESContentObject) object);
                }
            } else if (object instanceof Uri) {
                return Router.routeUri((Uri) object);
            } else if (object instanceof Routable) {
                return Router.routeRoutable((Routable) object);
            }
        }
        return false;
    }

    public static boolean routeSequence(String sequence) {
        // Targets are separated by '|'; a number after '@' adds that many seconds to the delay
        if (!TextUtils.isEmpty(sequence) && sequence.contains("|")) {
            String[] split = sequence.split("\\|");

            if (split != null && split.length > 0) {
                float delay = 0;
                float time = 0;
                for (String s : split) {
                    String value = s;
                    if (s.contains("@")) {
                        String[] targetDelay = s.split("@");
                        value = targetDelay[0];
                        if (targetDelay.length > 1) {
                            // A delay that is not a float makes parseFloat throw
                            // NumberFormatException, so targets after it are not scheduled.
                            delay = Float.parseFloat(targetDelay[1]);
                        }
                    }

                    // The test is on the whole sequence, not on this target, so either every
                    // target is scheduled or none is; with none, the method still returns true.
                    if (sequence.contains("//")) {
                        time += delay;
                        String finalValue = value;
                        // The no-argument Handler binds to the calling thread's Looper, so this
                        // must run on a thread that has one, such as the main thread.
                        new Handler().postDelayed(() -> routeSequence(finalValue), (long) (time * 1000));
                    }
                }

                return true;
            }
        } else if (sequence != null) {
            // Without '|' the whole string is one target; null gives false, and an empty string is
            // parsed and passed to routeUri as is.
            return Router.routeUri(Uri.parse(sequence));
        }

        return false;
    }

    /**
     * Opens a Website whose URL is the first path segment, encoded and then decoded back to its
     * text; with no path the URL is null. Always returns true.
     */
    public static boolean routeWebsite(Router router, Uri uri) {
        String encodedLastSegment = router.encodedLastSegment(uri);

        Website object = new Website();
        object.setUrl(encodedLastSegment != null ? Uri.decode(encodedLastSegment) : null);

        Object listener = router.routingListener.orElse(null);
        if (listener != null) {
            ((ActivityRoutes) listener).openObject(object);
        } else {
            pushUri(uri);
        }

        return true;
    }

    /**
     * Like routeAuthority but passes the authority still percent-encoded, e.g. a%20b rather than a
     * b.
     */
    public static boolean routeEncodedAuthority(Router router, Uri uri) {
        Objects.requireNonNull(router);
        final String encodedAuthority = uri.getEncodedAuthority();
        Object listener = router.routingListener.orElse(null);
        if (listener != null) {
            new StringOnlyConsumer(encodedAuthority).accept(listener);
        } else {
            pushUri(uri);
        }
        return true;
    }

    public static boolean routeSchemeAuthority(String scheme, String authority) {
        return Router.routeUri(Router.buildUri(scheme, authority));
    }

    public static boolean routeNav(String authority) {
        return Router.routeSchemeAuthority("nav", authority);
    }

    public static boolean routeSection(int index) {
        return routeUri(new Uri.Builder().scheme("nav").authority("section").appendPath(String.valueOf(index)).build());
    }

    /**
     * Routes a URI through the scheme table. A URI in the app's own deep-link scheme is first
     * replaced by its authority parsed as a URI. A scheme with no handler still routes when the
     * URI has an authority, by handing authority, scheme and last path segment to the listener;
     * otherwise it logs an error and returns false. A null URI returns false.
     */
    public static boolean routeUri(Uri uri) {
        timber.log.Timber.d("route %s", uri);
        if (uri != null) {
            Router router = Router.getInstance();
            String appScheme = "exampleapp://";
            // The configured deep-link scheme replaces the default only when every step of this
            // configuration chain is non-null; "://" is removed so it can be compared with
            // Uri.getScheme, which carries no separator.
            if (App.instance.component != null && App.instance.component.getConnectionStore() != null
                    && App.instance.component.getConnectionStore().getConfiguration() != null
                    && App.instance.component.getConnectionStore().getConfiguration().getAppSettings() != null
                    && App.instance.component.getConnectionStore().getConfiguration().getAppSettings().getDeepLinkScheme() != null) {
                appScheme = App.instance.component.getConnectionStore().getConfiguration().getAppSettings().getDeepLinkScheme().replace("://", "");
            }
            // A link wrapped in the app's own scheme carries the actual link as its authority
            if (uri.getScheme() != null && uri.getScheme().equalsIgnoreCase(appScheme)
                    && uri.getAuthority() != null) {
                // The authority holds only the text between // and the next '/', '?' or '#', so
                // any path of the wrapped link is not carried into the new URI.
                uri = Uri.parse(uri.getAuthority());
            }
            Function<Uri, Boolean> consumer = router.schemes.get(uri.getScheme());
            boolean result = false;
            if (consumer != null) {
                result = consumer.apply(uri);
            } else {
                List<String> segments = uri.getPathSegments();
                String authority = uri.getAuthority();
                String scheme = uri.getScheme();
                String targetId = null;
                if (segments.size() > 0) {
                    targetId = segments.get(segments.size() - 1);
                }

                if (!TextUtils.isEmpty(authority)) {
                    Object listener = router.routingListener.orElse(null);
                    if (listener != null) {
                        new TripleStringConsumer(authority, scheme, targetId).accept(listener);
                    } else {
                        pushUri(uri);
                    }
                    result = true;
                }

                if (!result) {
                    timber.log.Timber.e("Cant parse scheme in uri %s", uri);
                }
            }
            return result;
        }
        return false;
    }

    /**
     * Looks up a handler by the object's type; a null object or a type without a handler gives
     * false, otherwise the handler's own result.
     */
    public static boolean routeObject(CODESContentObject anObject) {
        timber.log.Timber.d("route %s", anObject);
        if (anObject != null) {
            Function<CODESContentObject, Boolean> objectConsumer = getInstance().objects.get(anObject.getObjectType());
            return objectConsumer != null && objectConsumer.apply(anObject);
        }
        return false;
    }

    /**
     * Checks four payload classes in order; each opens its screen when a listener is set or is
     * pushed for popAndRoute otherwise, and returns true either way. Any other Routable gives
     * false and is not pushed.
     */
    public static boolean routeRoutable(Routable routable) {
        timber.log.Timber.d("route %s", routable);

        if (routable instanceof TitledTextPayload) {
            TitledTextPayload titledTextPayload = (TitledTextPayload) routable;
            Object listener = getInstance().routingListener.orElse(null);
            if (listener != null) {
                ((ActivityRoutes) listener).openPairRoute(
                        titledTextPayload.getTitle(), titledTextPayload.getText());
            } else {
                pushRoutable(titledTextPayload);
            }
            return true;
        }

        if (routable instanceof PostHolder) {
            PostHolder dataHandler = (PostHolder) routable;
            Object listener = getInstance().routingListener.orElse(null);
            if (listener != null) {
                ((ActivityRoutes) listener).openPostMenu(dataHandler.getPost());
            } else {
                pushRoutable(dataHandler);
            }
            return true;
        }

        if (routable instanceof PostReference) {
            PostReference dataHandler = (PostReference) routable;
            Object listener = getInstance().routingListener.orElse(null);
            if (listener != null) {
                ((ActivityRoutes) listener).openPostComments(dataHandler.getPost());
            } else {
                pushRoutable(dataHandler);
            }
            return true;
        }

        if (routable instanceof VideoPayload) {
            VideoPayload videoPayload = (VideoPayload) routable;
            Object listener = getInstance().routingListener.orElse(null);
            if (listener != null) {
                ((ActivityRoutes) listener).openObjectAction(videoPayload);
            } else {
                pushRoutable(videoPayload);
            }
            return true;
        }

        return false;
    }

    public static void setExternalRouting(boolean externalRouting) {
        Router.isExternalRouting = externalRouting;
    }

    public static void pushNav(String authority) {
        pushUri(Router.buildUri("nav", authority));
    }

    /**
     * Null is ignored, so these push methods never add null to the stack.
     */
    public static void pushUri(Uri uri) {
        if (uri != null) {
            getInstance().stackRouting.push(uri);
        }
    }

    public static void pushObject(CODESContentObject anObject) {
        if (anObject != null) {
            getInstance().stackRouting.push(anObject);
        }
    }

    public static void pushRoutable(Routable routable) {
        if (routable != null) {
            getInstance().stackRouting.push(routable);
        }
    }

    /**
     * Parses the string with Uri.parse and queues it; null is ignored.
     */
    public static void pushUriString(String uriString) {
        if (uriString != null) {
            pushUri(Uri.parse(uriString));
        }
    }

    /**
     * The first argument becomes the scheme and the second the authority, as in buildUri.
     */
    public static void pushRoute(String authority, String object) {
        Router.pushUri(Router.buildUri(authority, object));
    }

    /**
     * Null clears the listener; local commands routed while it is empty still return true but do
     * nothing.
     */
    public static void setLocalRoutingListener(RouteTarget localRoutingListener) {
        getInstance().localRoutingListener = java8.util.Optional.ofNullable(localRoutingListener);
    }

    /**
     * Null clears the listener, after which routes are queued on the stack again. Entries already
     * queued are not replayed here; popAndRoute does that.
     */
    public static void setRoutingListener(ActivityRoutes routingListener) {
        timber.log.Timber.d("SetRoutingListener %s", routingListener);
        getInstance().routingListener = java8.util.Optional.ofNullable(routingListener);
    }

    /**
     * Drops all pending routes without routing them.
     */
    public static void clearStack() {
        timber.log.Timber.d("clear stack %s", getInstance().stackRouting.size());

        getInstance().stackRouting.clear();
    }

    public static Uri buildUri(String authority, String object) {
        return new Uri.Builder().scheme(authority).authority(object).build();
    }

    public static Uri buildLocalUri(String object) {
        return Router.buildUri("local", object);
    }

    public static String buildNavString(String object) {
        return Router.buildUri("nav", object).toString();
    }

    /**
     * Creates the router, and with it every handler table, on first use.
     */
    public static Router getInstance() {
        if (instance == null) {
            instance = new Router();
        }
        return instance;
    }

    /**
     * Returns the live stack, not a copy, so changes made through it affect what popAndRoute
     * replays.
     */
    public static Stack<Object> getStack() {
        return getInstance().stackRouting;
    }

    public static boolean isStackEmpty() {
        return getInstance().stackRouting.empty();
    }

    /**
     * True when the parsed scheme is one of the six in SCHEMES_EXTERNAL; null or empty input and
     * strings without a scheme give false.
     */
    public static boolean isExternalScheme(String awayUrl) {
        if (awayUrl != null && awayUrl.length() > 0) {
            Uri uri = Uri.parse(awayUrl);
            return SCHEMES_EXTERNAL.contains(uri.getScheme());
        }
        return false;
    }

    public static boolean isExternalRouting() {
        return isExternalRouting;
    }

    /**
     * Passes the decoded authority to the listener or queues the URI; returns true even when the
     * authority is null.
     */
    public static boolean routeAuthority(Router router, Uri uri) {
        Objects.requireNonNull(router);
        final String authority = uri.getAuthority();
        Object listener = router.routingListener.orElse(null);
        if (listener != null) {
            new StringTargetConsumer(authority).accept(listener);
        } else {
            pushUri(uri);
        }
        return true;
    }

    /**
     * Rebuilds a web address from the authority and path, then opens it as a Website or, on TV,
     * through routeTvUrl. The first segment seeds the path, and every segment whose encoded form
     * equals it is skipped, which always drops the first one itself. Example: authority host with
     * segments a and b gives data a/b and realUrl host//a/b after decoding.
     */
    public static boolean routePath(Router router, Uri uri) {
        String data = router.encodedLastSegment(uri);
        for (String path : uri.getPathSegments()) {
            if (!Uri.encode(path).equals(data)) {
                data += "/" + path;
            }
        }

        String realUrl = Uri.decode(uri.getAuthority() + "//" + data);

        // On TV the URI that routeTvUrl queues without a listener is the rebuilt one, while the
        // non-TV branch queues the original uri.
        if (router.isTV) {
            router.routeTvUrl(Uri.parse(realUrl), realUrl);
        } else {
            Website object = new Website();
            object.setUrl(realUrl);

            Object listener = router.routingListener.orElse(null);
            if (listener != null) {
                ((ActivityRoutes) listener).openObject(object);
            } else {
                pushUri(uri);
            }
        }
        return true;
    }

    /**
     * Opens http and https links only when they have an authority; the TV branch returns
     * routeTvUrl's result, which is true for the non-null string it receives.
     */
    public static boolean routeHttp(Router router, Uri uri) {
        final String authority = uri.getAuthority();
        if (!TextUtils.isEmpty(authority)) {
            if (router.isTV) {
                return router.routeTvUrl(uri, uri.toString());
            } else {
                Object listener = router.routingListener.orElse(null);
                if (listener != null) {
                    new UriStringConsumer(uri).accept(listener);
                } else {
                    pushUri(uri);
                }
            }
            return true;
        }
        return false;
    }

    public static boolean routeApp(Router router, Uri uri) {
        final String authority = uri.getAuthority();
        if (!TextUtils.isEmpty(authority)) {
            if (URLUtil.isNetworkUrl(authority)) {
                Object listener = router.routingListener.orElse(null);
                if (listener != null) {
                    new UrlStringConsumer(authority).accept(listener);
                } else {
                    pushUri(uri);
                }
            } else {
                Object listener = router.routingListener.orElse(null);
                if (listener != null) {
                    HashtagConsumer.INSTANCE.accept(authority, null, listener);
                } else {
                    pushUri(uri);
                }
            }

            return true;
        }
        return false;
    }

    /**
     * Dismisses with an empty first value and the first path segment as the query, which is null
     * when there is no path.
     */
    public static boolean routeSearchQuery(Router router, Uri uri) {
        final String query = router.lastSegment(uri);
        Object listener = router.routingListener.orElse(null);
        if (listener != null) {
            ((ActivityRoutes) listener).dismissWithData("", query);
        } else {
            pushUri(uri);
        }
        return true;
    }

    public static boolean routeWeb(Router router, Uri uri) {
        final String scheme = uri.getScheme();
        String authority = uri.getAuthority();

        if (!TextUtils.isEmpty(authority)) {
            if (router.isTV) {
                return router.routeTvUrl(uri, authority);
            } else if (scheme != null) {
                // route stays true when there is no path or the first segment is anything but "0";
                // only for "0" does the value come from AlwaysFalseFilter.
                boolean route = (Boolean) ((java8.util.stream.Stream<String>) java8.util.stream.StreamSupport.stream(uri.getPathSegments())).findFirst()
                        .filter("0"::equals).map(AlwaysFalseFilter.INSTANCE).orElse(true);


                final String lowerScheme = scheme.toLowerCase();

                if (!URLUtil.isNetworkUrl(authority)) {
                    if ("web".equals(lowerScheme)) {
                        authority = "http://" + authority;
                    } else if ("webs".equals(lowerScheme)) {
                        authority = "https://" + authority;
                    }
                }

                if (route) {
                    Object listener = router.routingListener.orElse(null);
                    if (listener != null) {
                        ((ActivityRoutes) listener).openRouteString(authority);
                    } else {
                        // The queued URI is the original one, without the added prefix.
                        pushUri(uri);
                    }
                } else {
                    Object listener = router.routingListener.orElse(null);
                    if (listener != null) {
                        ((ActivityRoutes) listener).openStringScreen(authority);
                    } else {
                        pushUri(uri);
                    }
                }
                return true;
            }

        }
        return false;
    }

    /**
     * Refreshes the current content view through the listener, or queues the URI; the URI's
     * contents are not read when a listener is set.
     */
    public static boolean routeRequest(Router router, Uri uri) {
        Object listener = router.routingListener.orElse(null);
        if (listener != null) {
            ContentViewRefresher.INSTANCE.accept((ActivityRoutes) listener);
        } else {
            pushUri(uri);
        }
        return true;
    }

    public static boolean routeSearch(Router router, Uri uri) {
        final String authority = uri.getAuthority();
        final String query = router.lastSegment(uri);
        if (!TextUtils.isEmpty(authority) || !TextUtils.isEmpty(query)) {
            Object listener = router.routingListener.orElse(null);
            if (listener != null) {
                ((ActivityRoutes) listener).dismissWithData(authority, query);
            } else {
                pushUri(uri);
            }
            return true;
        }
        return false;
    }

    public static boolean routeNavAuthority(Router router, Uri uri) {
        final String authority = uri.getEncodedAuthority();

        if (TextUtils.isEmpty(authority)) {
            timber.log.Timber.w("Can't route because empty uri authority");
        } else {
            Function<Uri, Boolean> consumer = router.navAuthorities.get(authority);
            if (consumer == null) {
                router.routeIdPath(uri);
            }
            return consumer != null && consumer.apply(uri);
        }
        return false;
    }

    /**
     * Runs a local command only when both a handler and the local listener exist, yet returns true
     * for any mapped authority even if nothing ran; local routes are never queued on the stack.
     */
    public static boolean routeLocalAuthority(Router router, Uri uri) {
        final String authority = uri.getEncodedAuthority();

        if (TextUtils.isEmpty(authority)) {
            timber.log.Timber.w("Can't route because empty uri authority");
        } else {
            LocalHandler consumer = router.localAuthorities.get(authority);
            if (consumer != null) {
                Object listener = router.localRoutingListener.orElse(null);
                if (listener != null) {
                    new RouteSeekAction(consumer, uri).accept((RouteTarget) listener);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Takes the first path segment, percent-encoded with Uri.encode, or null when the path is
     * empty.
     */
    public final String encodedLastSegment(Uri uri) {
        return java8.util.stream.StreamSupport.stream(uri.getPathSegments()).findFirst()
                .map(Uri::encode)
                .orElse(null);
    }

    /**
     * The first path segment as decoded by Uri, or null when there is none.
     */
    public final String lastSegment(Uri uri) {
        return java8.util.stream.StreamSupport.stream(uri.getPathSegments()).findFirst().orElse(null);
    }

    /**
     * Shared helper for handler classes: runs the consumer on the listener or queues the URI,
     * always returning true.
     */
    public final boolean routeWithListener(Uri uri, java8.util.function.Consumer<ActivityRoutes> consumer) {
        Object listener = routingListener.orElse(null);
        if (listener != null) {
            consumer.accept((ActivityRoutes) listener);
        } else {
            pushUri(uri);
        }
        return true;
    }

    public final boolean routeWithAuthority(Uri uri, TriConsumer<String, String, ActivityRoutes> consumer) {
        final String authority = uri.getAuthority();

        List<String> segments = uri.getPathSegments();
        String targetId = null;
        if (segments.size() > 0) {
            targetId = segments.get(segments.size() - 1);
        }

        if (!TextUtils.isEmpty(authority)) {
            Object listener = routingListener.orElse(null);
            if (listener != null) {
                consumer.accept(authority, targetId, (ActivityRoutes) listener);
            } else {
                pushUri(uri);
            }
            return true;
        }
        return false;
    }

    public final boolean routeIdPath(Uri uri) {
        final String authority = uri.getAuthority();

        List<String> segments = uri.getPathSegments();
        // -1 means no numeric id was found.
        int id = -1;
        int tab = 0;

        String data = null;
        if (segments != null && segments.size() > 1) {
            data = segments.get(0);
            // A second segment that is not a valid int leaves tab at 0. A first segment that is all
            // digits but too large for an int also throws.
            try {
                tab = Integer.parseInt(segments.get(1));
            } catch (NumberFormatException e) {
                tab = 0;
            }
            if (!TextUtils.isDigitsOnly(data)) {
                id = -1;
            } else {
                id = Integer.parseInt(data);
                data = null;
            }
        } else if (segments != null && segments.size() > 0) {
            data = segments.get(0);
            if (TextUtils.isDigitsOnly(data)) {
                id = Integer.parseInt(segments.get(0));
                data = null;
            }
        }

        if (!TextUtils.isEmpty(authority)) {
            Object listener = routingListener.orElse(null);
            if (listener != null) {
                new SectionItemConsumer(authority, data, tab, id).accept(listener);
            } else {
                pushUri(uri);
            }
            // Posted on the default EventBus whether the route opened a screen or was only queued.
            org.greenrobot.eventbus.EventBus.getDefault().post(new NavigationEvent());
            return true;
        }
        return false;
    }

    /**
     * Like routeWithListener but queues the content object itself, so popAndRoute later runs it
     * through the lock check and routeObject.
     */
    public final boolean routeObjectWithListener(CODESContentObject anObject, java8.util.function.Consumer<ActivityRoutes> consumer) {
        Object listener = routingListener.orElse(null);
        if (listener != null) {
            consumer.accept((ActivityRoutes) listener);
        } else {
            pushObject(anObject);
        }

        return true;
    }

    public final boolean routeTvUrl(Uri uri, String authority) {
        if (authority != null) {
            if (authority.indexOf("http://") == -1 && authority.indexOf("https://") == -1) {
                if (uri.toString().indexOf("web://") > -1 || uri.toString().indexOf("http://") > -1) {
                    authority = "http://" + authority;
                } else if (uri.toString().indexOf("webs://") > -1 || uri.toString().indexOf("https://") > -1) {
                    authority = "https://" + authority;
                }
            }
            Object listener = routingListener.orElse(null);
            if (listener != null) {
                new PasswordPromptConsumer(authority).accept(listener);
            } else {
                pushUri(uri);
            }
            return true;
        }
        return false;
    }

    public Boolean routeWebsiteObject(CODESContentObject aObject) {
        Website object = (Website) aObject;
        if (object != null && !TextUtils.isEmpty(object.getUrl())) {
            Uri uri = Uri.parse(object.getUrl());
            uri = Uri.parse(uri.getAuthority());
            if (isTV) {
                routeTvUrl(uri, uri.toString());
            } else {
                Object listener = routingListener.orElse(null);
                if (listener != null) {
                    new UriStringConsumer(uri).accept(listener);
                } else {
                    pushUri(uri);
                }
            }
        }

        return true;
    }
}
