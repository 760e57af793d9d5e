/*
 * Holds the app's shared objects and builds most of them on first use: each getter checks its
 * field, creates a default implementation when the field is null, and returns the stored one
 * afterwards. The fields are public, so startup code can install its own instances before the
 * getters run or in place of them. Some getters chain: purchaseManager also fills the IAP and
 * settings fields, and getCastSession first runs ComponentStateUpdater on the remote config, which
 * may install a no-op cast session. register subscribes objects to the default EventBus and keeps
 * them in pendingObjects.
 */
package app.component;

import android.content.Context;

import app.util.AppResourceIds;
import app.util.DrawableIds;
import app.util.LayoutIds;
import app.util.MenuIds;
import app.util.ViewIds;
import app.core.ads.playback.nonce.NonceLoader;
import app.analytics.AdTracker;
import app.analytics.AdjustTracker;
import app.core.analytics.AppPrefs;
import app.core.analytics.FacebookShareService;
import app.core.analytics.ShareService;
import app.analytics.AppsFlyerTracker;
import app.core.analytics.DefaultAppPrefs;
import app.analytics.ComscoreTracker;
import app.analytics.ConsentManager;
import app.analytics.ExoAnalyticsHub;
import app.analytics.AdIdentifierStore;
import app.analytics.CollectorContract;
import app.analytics.CollectorState;
import app.analytics.FacebookAnalytics;
import app.analytics.FacebookLoginManager;
import app.analytics.LoginContract;
import app.analytics.Entitlement;
import app.analytics.EventSink;
import app.analytics.KochavaSink;
import app.analytics.ConsentController;
import app.analytics.FirebaseTracker;
import app.analytics.KochavaTracker;
import app.analytics.OmidTracker;
import app.analytics.PlayerControls;
import app.analytics.AdIdentifierContract;
import app.analytics.UserDataSink;
import app.analytics.UserDataTracker;
import app.analytics.ViewabilityTracker;
import app.network.ContentRequestService;
import app.network.ApiClient;
import app.content.api.ContentUnlockMarker;
import app.core.api.device.ActiveDevice;
import app.network.context.ContextProvider;
import app.auth.api.BaseFeedLoader;
import cast.connect.CastSessionApi;
import cast.connect.CastSessionImpl;
import cast.connect.ControlListener;
import app.device.DeviceScreen;
import app.init.EmptyHolder;
import app.init.EmptyPlaceholder;
import app.init.NoOpSessionListener;
import app.media.FontManager;
import app.core.nodle.NodleManager;
import app.core.nodle.list.ListHelper;
import app.core.nodle.state.StateHelper;
import app.ads.nonce.AdNonceManager;
import app.playback.AdRequestManager;
import app.playback.ConfigLoader;
import app.playback.PlaybackState;
import ads.playback.AdsLifecycleListener;
import app.player.showcase.ShowcasePlaybackManager;
import app.content.unlock.ContentAccessManager;
import app.purchase.DefaultIapManager;
import app.purchase.PurchaseManager;
import app.purchase.SettingsManager;
import app.library.books.BookReader;
import app.library.books.BookStore;
import app.core.ui.image.DefaultImageLoader;
import app.core.ui.image.ImageLoader;
import app.tabs.SectionNavigator;
import app.tabs.TabBarFragment;
import com.prinorix.app.App;
import com.prinorix.feature.nodle.NodleManagerStub;
import com.prinorix.purchase.storage.PurchaseDataBase;
import com.prinorix.storage.DownloadsManager;
import com.prinorix.storage.LocalContentManager;
import com.prinorix.storage.ObjectStorage;

import java8.util.Optional;

import java.util.ArrayList;
import java.util.List;

public class AppComponents implements Component {
    /**
     * These are created with each instance and are final, so unlike the fields below they are
     * never rebuilt or replaced.
     */
    public final MenuIds lifecycle = new MenuIds();
    public final DrawableIds ioLock = new DrawableIds();
    public final ViewIds providers = new ViewIds();
    public final AppResourceIds helpers = new AppResourceIds();
    public final LayoutIds handlers = new LayoutIds();

    /**
     * This is the constructor's context. The context-taking trackers and managers built below
     * receive it, while getAppInfo, getAppPrefs and getFacebookAuth pass App.instance instead.
     */
    public final Context context;
    /**
     * These fields are public and mutable: assigning one directly makes its getter return that
     * object, and assigning null makes the next getter call build a new default.
     */
    public StateHelper stateHelper;
    public NodleManager nodleManager;
    public ListHelper listHelper;
    public EmptyHolder resourceCache;
    public FontManager bridge;
    public ConsentController factory;
    public PurchaseManager pipeline;
    public KochavaSink taskRunner;
    public DefaultIapManager scheduler;
    public AdRequestManager registry;
    public NonceLoader adsListener;
    public EventSink discovery;
    public UserDataSink remoteLoader;
    public CastSessionApi castSession;
    public ConfigLoader connectionStore;
    public ContentAccessManager preferences;
    public PlaybackState dataStore;
    /**
     * No getter creates this one, so getActiveDevice returns null until other code assigns it.
     */
    public ActiveDevice activeDevice;
    public AdIdentifierContract storage;
    public PlayerControls appInfo;
    public ControlListener trackSource;
    public DeviceScreen prefs;
    public AppPrefs appPrefs;
    public ExoAnalyticsHub logger;
    public AppsFlyerTracker connector2;
    public ViewabilityTracker dataSource;
    public SectionNavigator timers;
    public AdTracker localLoader;
    public DownloadsManager downloads;
    public EmptyPlaceholder pageCache;
    public LocalContentManager localContent;
    /**
     * The database store of the favorites, recents and playlists; set by AppBootstrap.
     */
    public ObjectStorage objectStorage;
    public ApiClient controller;
    /**
     * The request service of the current session; set by AppBootstrap and replaced by
     * App.initSessionServices once a configuration is applied.
     */
    public ContentRequestService router;
    public ShareService shareService;
    public BaseFeedLoader feedLoader;
    public ContextProvider contextProvider;
    public AdsLifecycleListener adsLifecycleListener;
    public PurchaseDataBase purchaseDataBase;
    public ContentUnlockMarker analytics;
    public ShowcasePlaybackManager showcaseManager;

    public ImageLoader mediaCatalog;
    /**
     * The Facebook sign-in of the login forms.
     */
    public LoginContract facebookAuth;
    /**
     * The state of the Pritenix player analytics collector, which StartupTrackingTask connects.
     */
    public CollectorContract pritenixManager;
    /**
     * The in-app book reader, set by the app's start; while it is null, books are refused as not
     * supported.
     */
    public BookReader bookReader;
    public BookStore bookStore;
    public FacebookAnalytics facebookAnalytics;
    public SettingsManager settingsManager;

    /**
     * The constructor only stores the context; no component is built until its getter runs.
     */
    public AppComponents(Context context) {
        this.context = context;
    }

    /**
     * None of these lazy getters except getImageLoader lock, so two threads calling one for the
     * first time can each build an instance.
     */
    public PlaybackState getDataStore() {
        if (this.dataStore == null) {
            this.dataStore = new PlaybackState();
        }
        return this.dataStore;
    }

    public PurchaseManager purchaseManager() {
        // The PurchaseManager is built once, so later changes to scheduler or preferences do not
        // reach an existing PurchaseManager.
        if (this.pipeline == null) {
            // A scheduler assigned before the first call is reused; otherwise a DefaultIapManager
            // is created and stored, so both fields are filled afterwards.
            if (this.scheduler == null) {
                this.scheduler = new DefaultIapManager();
            }
            // getSettings() may itself create preferences, so this PurchaseManager shares its
            // ContentAccessManager with every later getSettings caller.
            this.pipeline = new PurchaseManager(this.scheduler, getSettings());
        }
        return this.pipeline;
    }

    public EmptyPlaceholder getVmapGen() {
        // This object lives in the pageCache field, although the getter is named getVmapGen.
        if (this.pageCache == null) {
            this.pageCache = new EmptyPlaceholder();
        }
        return this.pageCache;
    }

    public EmptyHolder getResourceCache() {
        if (this.resourceCache == null) {
            this.resourceCache = new EmptyHolder();
        }
        return this.resourceCache;
    }

    public ControlListener getTrackSource() {
        if (this.trackSource == null) {
            // When no listener has been assigned, callers get a NoOpSessionListener.
            this.trackSource = new NoOpSessionListener();
        }
        return this.trackSource;
    }

    /** Keeps the object and subscribes it to the event bus if it is not subscribed yet. */
    public void register(Object obj) {
        // The object is added on every call, so registering the same object twice lists it twice
        // while subscribing it only once.
        this.pendingObjects.add(obj);
        // The isRegistered check matters because EventBus rejects a second register of the same
        // subscriber with an exception.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(obj)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(obj);
        }
    }

    /**
     * This field is declared after the methods but is initialised with the instance before the
     * constructor body runs, so the list exists before register can be called.
     */
    public final List<Object> pendingObjects = new ArrayList<>();

    public AdTracker getAdjustTracker() {
        if (this.localLoader == null) {
            // The tracker is built with this.context, and the other context-taking getters below
            // follow the same pattern.
            this.localLoader = new AdjustTracker(this.context);
        }
        return this.localLoader;
    }

    public UserDataSink getUserDataTracker() {
        if (this.remoteLoader == null) {
            this.remoteLoader = new UserDataTracker(this.context);
        }
        return this.remoteLoader;
    }

    public EventSink getDiscovery() {
        if (this.discovery == null) {
            this.discovery = new FirebaseTracker(this.context);
        }
        return this.discovery;
    }

    public SectionNavigator getTimers() {
        if (this.timers == null) {
            // A single TabBarFragment serves as the SectionNavigator for every caller.
            this.timers = new TabBarFragment();
        }
        return this.timers;
    }

    public AppsFlyerTracker getAppsFlyerTracker() {
        if (this.connector2 == null) {
            this.connector2 = new AppsFlyerTracker(this.context);
        }
        return this.connector2;
    }

    public ListHelper getListHelper() {
        if (this.listHelper == null) {
            this.listHelper = new ListHelper();
        }
        return this.listHelper;
    }

    public StateHelper getStateHelper() {
        if (this.stateHelper == null) {
            this.stateHelper = new StateHelper();
        }
        return this.stateHelper;
    }

    public CastSessionApi getCastSession() {
        // This step runs on every call, not only the first. Whenever a remote config is present,
        // ComponentStateUpdater may replace the current session with a NoOpCastManager, even a
        // CastSessionImpl built by an earlier call.
        Optional config = ConfigLoader.serviceStream();
        ComponentStateUpdater updater = new ComponentStateUpdater(this);
        // Using orElse(null) plus the null check applies the updater only when a config value is
        // there.
        Object value = config.orElse(null);
        if (value != null) {
            updater.accept(value);
        }
        // This null check comes after the config step, so a no-op session installed there wins;
        // CastSessionImpl is created only if the field is still null at this point.
        if (this.castSession == null) {
            this.castSession = new CastSessionImpl(this.context);
        }
        return this.castSession;
    }

    public PlayerControls getAppInfo() {
        if (this.appInfo == null) {
            this.appInfo = new ComscoreTracker(App.instance);
        }
        return this.appInfo;
    }

    public ConfigLoader getConnectionStore() {
        if (this.connectionStore == null) {
            this.connectionStore = new ConfigLoader();
        }
        return this.connectionStore;
    }

    public ActiveDevice getActiveDevice() {
        return this.activeDevice;
    }

    public ConsentController getConsentManager() {
        if (this.factory == null) {
            // The ConsentManager is stored in the field named factory.
            this.factory = new ConsentManager(this.context);
        }
        return this.factory;
    }

    public AdRequestManager getRegistry() {
        if (this.registry == null) {
            this.registry = new AdRequestManager();
        }
        return this.registry;
    }

    public ExoAnalyticsHub getLogger() {
        if (this.logger == null) {
            this.logger = new ExoAnalyticsHub();
        }
        return this.logger;
    }

    public DeviceScreen getPrefs() {
        if (this.prefs == null) {
            this.prefs = new DeviceScreen(this.context);
        }
        return this.prefs;
    }

    public AppPrefs getAppPrefs() {
        if (this.appPrefs == null) {
            this.appPrefs = new DefaultAppPrefs(App.instance);
        }
        return this.appPrefs;
    }

    public FontManager getFontManager() {
        if (this.bridge == null) {
            this.bridge = new FontManager();
        }
        return this.bridge;
    }

    public NonceLoader getAdNonceProvider() {
        if (this.adsListener == null) {
            // The default NonceLoader is an AdNonceManager, and it is stored in adsListener.
            this.adsListener = new AdNonceManager();
        }
        return this.adsListener;
    }

    public AdIdentifierContract getStorage() {
        if (this.storage == null) {
            this.storage = new AdIdentifierStore(this.context);
        }
        return this.storage;
    }

    public ImageLoader getImageLoader() {
        if (this.mediaCatalog == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating a loader.
            synchronized (ImageLoader.class) {
                if (this.mediaCatalog == null) {
                    this.mediaCatalog = new DefaultImageLoader();
                }
            }
        }
        return this.mediaCatalog;
    }

    public KochavaSink getKochavaTracker() {
        if (this.taskRunner == null) {
            this.taskRunner = new KochavaTracker(this.context);
        }
        return this.taskRunner;
    }

    public NodleManager getNodleManager() {
        if (this.nodleManager == null) {
            // The default NodleManager is NodleManagerStub; assign nodleManager to use a different
            // one.
            this.nodleManager = new NodleManagerStub();
        }
        return this.nodleManager;
    }

    public ViewabilityTracker getDataSource() {
        if (this.dataSource == null) {
            // The default ViewabilityTracker is an OmidTracker, and it is kept in dataSource.
            this.dataSource = new OmidTracker(this.context);
        }
        return this.dataSource;
    }

    public ContentAccessManager getSettings() {
        if (this.preferences == null) {
            // This instance is shared with purchaseManager, which calls this getter when it builds
            // its PurchaseManager.
            this.preferences = new ContentAccessManager();
        }
        return this.preferences;
    }

    public ShareService getShareService() {
        if (this.shareService == null) {
            this.shareService = new FacebookShareService();
        }
        return this.shareService;
    }

    public ShowcasePlaybackManager showcasePlaybackManager() {
        if (this.showcaseManager == null) {
            this.showcaseManager = new ShowcasePlaybackManager();
        }
        return this.showcaseManager;
    }

    public LoginContract getFacebookAuth() {
        if (this.facebookAuth == null) {
            this.facebookAuth = new FacebookLoginManager(App.instance);
        }
        return this.facebookAuth;
    }

    public CollectorContract getPritenixManager() {
        if (this.pritenixManager == null) {
            this.pritenixManager = new CollectorState();
        }
        return this.pritenixManager;
    }

    /**
     * Not lazily created; returns null until a reader is assigned.
     */
    public BookReader getBookReader() {
        return this.bookReader;
    }

    public BookStore bookStore() {
        if (this.bookStore == null) {
            // bookStore, facebookAnalytics and settingsManager follow the same lazy pattern, just
            // without the get prefix.
            this.bookStore = new BookStore();
        }
        return this.bookStore;
    }

    public FacebookAnalytics facebookAnalytics() {
        if (this.facebookAnalytics == null) {
            this.facebookAnalytics = new FacebookAnalytics(this.context);
        }
        return this.facebookAnalytics;
    }

    public SettingsManager settingsManager() {
        if (this.settingsManager == null) {
            // This SettingsManager is built with this.context and is separate from the
            // ContentAccessManager that getSettings returns.
            this.settingsManager = new SettingsManager(this.context);
        }
        return this.settingsManager;
    }
}
