/*
 * Application subclass that starts the app and holds shared state, reached through the static
 * instance. onCreate registers activity trackers, measures the display and plants the logging
 * tree. It then publishes instance, builds the AppComponents container, and sets up country,
 * analytics, crash reporting, user agent, ad identifiers, memory class and TLS from the remote
 * config. Login and logout change the cached auth token, the stored preferences and the current
 * user, then announce the change by local broadcast and to a connected cast session. Player HTTP
 * data sources built here carry the cached user agent, which onCreate computes early.
 */
package com.prinorix.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.prinorix.entity.Show;
import com.estrellatv.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.multidex.MultiDexApplication;

import app.util.CrashlyticsTree;
import app.init.EmptyPlaceholder;
import app.init.NoOpSessionListener;
import app.download.ui.ViewUtils;
import app.media.PreferencesHelper;
import app.player.WatchProgressCache;
import app.playback.presenter.PlaybackRegistry;
import app.analytics.AdIdentifierStore;
import app.analytics.AdvertisingIdTask;
import app.analytics.SettingsIdTask;
import app.analytics.AdTracker;
import app.analytics.AdjustTracker;
import app.analytics.AnalyticsProvider;
import app.analytics.FirebaseTracker;
import app.bootstrap.ActivityStackTracker;
import app.bootstrap.PlaybackActivityTracker;
import app.bootstrap.AppConstants;
import app.bootstrap.ContentCollector;
import app.bootstrap.Tls12SocketFactory;
import app.component.AppComponents;
import app.component.Component;
import app.playback.access.UserSession;
import app.playback.ConfigLoader;
import app.config.RemoteConfig;
import app.auth.api.FeedBuilder;
import app.network.ContentRequestService;
import app.network.request.RequestFactory;
import app.network.request.RequestHandler;
import app.network.request.handlers.DefaultRequestHandler;
import app.event.UserInfoHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java8.util.stream.Stream;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HttpsURLConnection;

import timber.log.Timber;

/**
 * Initializes the APP
 */

public class App extends MultiDexApplication implements androidx.work.Configuration.Provider {
    /**
     * Assigned in onCreate before the component container is built; getComponent and every
     * App.instance.component call depend on that.
     */
    public static App instance;
    public AppComponents component;//Dependency injection

    public boolean ready = false;
    public boolean started = false;
    public final AtomicBoolean pending = new AtomicBoolean();
    public Point screenSize;
    public Point displaySize;
    public DisplayMetrics displayMetrics;
    public String currentCategory;
    public DisplayMetrics metrics;
    public ActivityStackTracker activityTracker;
    public PlaybackActivityTracker activityLifecycleTracker;
    /**
     * In-memory copy of the auth_token preference; getAuthToken refills it from preferences when
     * it is empty.
     */
    public String authToken;
    /**
     * Cached user agent, built once by getUserAgent; newRequestConfig reads the field directly, so
     * it must be filled first.
     */
    public String userAgent;
    /**
     * True only when total RAM is at least 1.5 GiB; any failure while reading memory leaves it
     * false.
     */
    public boolean hasEnoughMemory = false;
    public double memoryGb = 0.0;
    public Show currentShow;

    /**
     * Cache for getNetworkCountry; once set, it is never looked up again for the life of the
     * process.
     */
    public String networkCountry = null;
    public String fallbackCountry = null;
    /**
     * Address the backend reports for this device in the header dump.
     */
    public String remoteIp;
    /**
     * When set, reported as the device vendor in place of the manufacturer's name.
     */
    public String sessionToken;


    /**
     * The live playback objects, kept while each player runs (VideoHelper registers itself).
     */
    public final PlaybackRegistry playbackRegistry = new PlaybackRegistry();
    /**
     * The same object as playbackRegistry, exposed through its List view, so additions through
     * either field are visible through the other.
     */
    public final List<Object> observers = playbackRegistry;

    public static Component getComponent() {
        return instance.component;
    }

    /**
     * WorkManager's configuration, read the first time it is used: the app initialises it on demand.
     */
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        return new androidx.work.Configuration.Builder().build();
    }


    public DataSource.Factory createDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        // The bandwidth meter is given both to the outer factory and to the HTTP factory it wraps,
        // so network reads report transfer sizes to it.
        return new DefaultDataSourceFactory(this, bandwidthMeter, newRequestConfig(bandwidthMeter));
    }

    @Override
    public void attachBaseContext(Context base) {
        Context context = base;
        // A stored locale is applied here, before super.attachBaseContext, so that the context the
        // application wraps already has that language.
        if (!TextUtils.isEmpty(PreferencesHelper.getSavedLocaleFromContext(context))) {
            String Language = PreferencesHelper.getSavedLocaleFromContext(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Locale locale = new Locale(Language);
                // On N and later, the JVM default locale, the resources' configuration and the
                // layout direction all follow the saved language, and the new configuration
                // context replaces base.
                Locale.setDefault(locale);
                Configuration configuration = context.getResources().getConfiguration();
                Resources appResources = context.getResources();
                configuration.setLocale(locale);
                configuration.setLayoutDirection(locale);
                appResources.updateConfiguration(configuration, appResources.getDisplayMetrics());
                context = context.createConfigurationContext(configuration);
            } else {
                // On older versions, base itself is passed up unchanged after this call.
                ViewUtils.applyLocale(context, Language);
            }
        }

        super.attachBaseContext(context);


    }

    public HttpDataSource.Factory newRequestConfig(DefaultBandwidthMeter bandwidthMeter) {
        DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory();
        factory.setUserAgent(userAgent);
        factory.setTransferListener(bandwidthMeter);
        // Connect and read each time out after 8 seconds.
        factory.setConnectTimeoutMs(8000);
        factory.setReadTimeoutMs(8000);
        // Lets redirects switch between http and https, which the HTTP data source refuses by
        // default.
        factory.setAllowCrossProtocolRedirects(true);
        return factory;
    }

    public Point getDisplaySize(Display display) {
        Point size = new Point();
        // Only models whose name contains shield, in any case, try the system property first; a
        // missing property or a reflection failure leaves the string empty and falls through.
        if (Build.MODEL.toLowerCase().contains("shield")) {
            String displaySize = "";
            try {
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("get", String.class);
                displaySize = (String) get.invoke(c, "sys.display-size");
            } catch (Exception e) {
                Timber.tag("NvGetProp").e(e.getMessage());
            }

            if (!displaySize.isEmpty()) {
                // A value like 1920x1080 splits into two parts and becomes Point(1920, 1080); any
                // other shape falls back to the version-based path below.
                String[] parts = displaySize.split("x");
                if (parts.length == 2) {
                    return new Point(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
                }
            }
        }

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (display == null) {
                // Without a display, R and later assume 1920x1080.
                size.x = 1920;
                size.y = 1080;
            } else {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                display.getMetrics(displayMetrics);
                size.x = displayMetrics.widthPixels;
                size.y = displayMetrics.heightPixels;
            }
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (display == null) {
                size.x = 1920;
                size.y = 1080;
            } else {
                Display.Mode[] modes = display.getSupportedModes();
                // From M through Q, the first supported mode's physical size is used; with no
                // modes, the point stays (0, 0).
                if (modes.length > 0) {
                    Display.Mode mode = modes[0];
                    size.x = mode.getPhysicalWidth();
                    size.y = mode.getPhysicalHeight();
                }
            }
        } else {
            display.getRealSize(size);
        }

        return size;
    }

    public String getNetworkCountry() {
        // Lookup order is SIM country, then the CDMA home operator property or the network
        // country, then the resource locale, then us; only a two-character result is accepted, and
        // it is stored in lower case.
        if (networkCountry == null) {
            TelephonyManager manager = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            String countryIso = null;
            if (manager != null) {
                countryIso = manager.getSimCountryIso();
                if (!TextUtils.isEmpty(countryIso) && countryIso.length() == 2) {
                    networkCountry = countryIso.toLowerCase();
                    return networkCountry;
                }
                if (android.telephony.TelephonyManager.PHONE_TYPE_CDMA == manager.getPhoneType()) {
                    String cdmaCountry = null;
                    try {
                        Class<?> c = Class.forName("android.os.SystemProperties");
                        Method get = c.getMethod("get", String.class);
                        String str = (String) get.invoke(c, "ro.cdma.home.operator.numeric");
                        // The first three digits of the property pick a country from the table
                        // below; for example 31012 gives 310, which gives US and is stored as us.
                        // A prefix not in the table leaves the result null, so the locale step
                        // decides.
                        if (str != null && str.length() >= 3) {
                            switch (Integer.parseInt(str.substring(0, 3))) {
                                case 204:
                                    cdmaCountry = "NL";
                                    break;
                                case 232:
                                    cdmaCountry = "AT";
                                    break;
                                case 247:
                                    cdmaCountry = "LV";
                                    break;
                                case 255:
                                    cdmaCountry = "UA";
                                    break;
                                case 262:
                                    cdmaCountry = "DE";
                                    break;
                                case 283:
                                    cdmaCountry = "AM";
                                    break;
                                case 310:
                                case 311:
                                case 312:
                                case 316:
                                    cdmaCountry = "US";
                                    break;
                                case 330:
                                    cdmaCountry = "PR";
                                    break;
                                case 414:
                                    cdmaCountry = "MM";
                                    break;
                                case 434:
                                    cdmaCountry = "UZ";
                                    break;
                                case 450:
                                    cdmaCountry = "KR";
                                    break;
                                case 455:
                                    cdmaCountry = "MO";
                                    break;
                                case 460:
                                    cdmaCountry = "CN";
                                    break;
                                case 634:
                                    cdmaCountry = "SD";
                                    break;
                                case 619:
                                    cdmaCountry = "SL";
                                    break;
                            }
                        }
                    } catch (StringIndexOutOfBoundsException e) {
                        cdmaCountry = null;
                    } catch (ClassNotFoundException exc) {
                        cdmaCountry = null;
                    } catch (NoSuchMethodException exc) {
                        cdmaCountry = null;
                    } catch (IllegalAccessException exc) {
                        cdmaCountry = null;
                    } catch (InvocationTargetException exc) {
                        cdmaCountry = null;
                    } catch (NullPointerException exc) {
                        cdmaCountry = null;
                    }
                    countryIso = cdmaCountry;
                } else {
                    countryIso = manager.getNetworkCountryIso();
                }
                if (!TextUtils.isEmpty(countryIso) && countryIso.length() == 2) {
                    networkCountry = countryIso.toLowerCase();
                    return networkCountry;
                }
            }

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                // From N on, the first locale in the list gives the country; earlier versions use
                // the single configuration locale.
                countryIso = getApplicationContext().getResources().getConfiguration().getLocales().get(0).getCountry();
            } else {
                countryIso = getApplicationContext().getResources().getConfiguration().locale.getCountry();
            }
            if (!TextUtils.isEmpty(countryIso) && countryIso.length() == 2) {
                networkCountry = countryIso.toLowerCase();
                return networkCountry;
            } else {
                // Last resort when no source gives a two-letter code.
                networkCountry = "us";
            }
        }
        return networkCountry;
    }

    public String getAuthToken() {
        // An empty cached token is refilled from preferences, and an empty result is returned as
        // null, so callers only see null or a non-empty token.
        if (TextUtils.isEmpty(authToken)) {
            authToken = PreferencesHelper.getAuthToken();
        }

        if (!TextUtils.isEmpty(authToken)) {
            return authToken;
        } else {
            return null;
        }
    }

    /**
     * Built once and cached. For example, Android 11 on model M, build B, maker V gives
     * Mozilla/5.0 (Linux; U; Android 11; M Build/B; V), then the fixed version tag and the app
     * name. A build ID or manufacturer reported as unknown is left out, and an unknown version or
     * model is replaced with a fixed word.
     */
    public String getUserAgent() {
        if (userAgent == null) {
            try {
                System.getProperty("java.vm.version");
            } catch (Exception e) {
            }

            String version = Build.VERSION.RELEASE;
            if (version.equalsIgnoreCase("unknown")) {
                version = "Unknown Version";
            }

            String model = Build.MODEL;
            if (model.equalsIgnoreCase("unknown")) {
                model = "Android";
            }

            String release = Build.ID;
            if (!release.equalsIgnoreCase("unknown")) {
                release = " Build/" + release;
            } else {
                release = "";
            }

            String manufacturer = Build.MANUFACTURER;
            if (!manufacturer.equalsIgnoreCase("unknown")) {
                manufacturer = "; " + manufacturer;
            } else {
                manufacturer = "";
            }

            String appsName = "CODESApp";
            // The app name from resources replaces the built-in default whenever resources are
            // available.
            if (getResources() != null) {
                appsName = getResources().getString(R.string.app_name);
            }

            StringBuilder builder = new StringBuilder("Mozilla/5.0 (Linux; U; Android ");
            builder.append(version).append("; ");
            builder.append(model).append(release);
            builder.append(manufacturer).append(") OTTera/");
            builder.append("15.166").append(" ");
            builder.append(appsName);
            userAgent = builder.toString();
        }
        return userAgent;
    }

    public void logout() {
        // The token is cleared and the login-changed broadcasts go out before the user and stored
        // credentials are removed.
        setAuthToken(null);
        refreshLoginState();
        UserSession.setCurrentUser(null);
        PreferencesHelper.putString2("password", null);
        PreferencesHelper.putString2("refresh_token", "");
        PreferencesHelper.putString2("token_expiration", "");
        PreferencesHelper.putString2("username", null);
        ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventDirect(null);
        ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventResource(R.string.event_logged_out);
        // User data held in components is wiped: settings values, downloads, recently watched,
        // favorites and the controller cache.
        App.instance.component.getSettings().setValues(Collections.emptyList());
        App.instance.component.downloads.removeAllDownloads();
        App.instance.component.localContent.clearLocalRecentlyWatched();
        App.instance.component.localContent.clearFavorites();
        App.instance.component.controller.clearCache();
        // A global broadcast with a fixed action, so receivers outside the local broadcast manager
        // also hear of the logout.
        sendBroadcast(new Intent("com.prinorix.radio.RadioSettings.LOGOUT"));
        if(App.instance.component.getCastSession().isConnected()) {
            // A connected cast receiver is switched to an anonymous token.
            App.instance.component.getCastSession().sendMessage("token://" + "anonymous" + "/" + "Android");
        }
        // Makes sure a page cache placeholder exists after logout, creating one if the component
        // has none.
        if (App.instance.component.pageCache == null) {
            Objects.requireNonNull(App.instance.component);
            App.instance.component.pageCache = new EmptyPlaceholder();
        }
        EmptyPlaceholder placeholder = App.instance.component.pageCache;
        getApplicationContext();
        Objects.requireNonNull(placeholder);
        // Clears the in-memory watch progress entries.
        WatchProgressCache.entries.clear();
    }

    /**
     * A login or registration succeeded (LoginSuccessCallback): keeps the user's auth token, name
     * and password, makes the user the session's and tells the app the login state changed.
     */
    @Subscribe
    public void onLogin(UserInfoHolder login) {
        setAuthToken(login.user.getAuthToken());
        PreferencesHelper.putString2("username", login.description);
        PreferencesHelper.putString2("password", login.label);
        UserSession.setCurrentUser(login.user);
        // Called after the user is set so that the broadcasts and the cast token go out with the
        // new login.
        refreshLoginState();
    }

    public void broadcastLoginStatus() {
        Intent intent = new Intent("com.prinorix.app.action.action_login_status_changed");
        // A local broadcast, delivered only to receivers in this app's process.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public void setAuthToken(String token) {
        // Writes when the token is null or empty, or differs from the cached one; setting the same
        // non-empty token again skips the preference write.
        if (TextUtils.isEmpty(token) || !token.equals(this.authToken)) {
            this.authToken = token;
            PreferencesHelper.putString2("auth_token", token);
        }
    }


    /**
     * Needs the component and its connection store configuration already loaded; the request
     * factory is built from that configuration's request list.
     */
    public void initSessionServices() {
        ContentRequestService service = new ContentRequestService(component.controller,
                new RequestFactory(App.instance.component.getConnectionStore().getConfiguration().getConfiguration().getRequests()), App.instance.component.getPrefs());
        // A one-element stream of DefaultRequestHandler, with each handler passed to a
        // ContentCollector bound to the new service.
        Stream handlers = java8.util.J8Arrays.stream(new RequestHandler[]{new DefaultRequestHandler()});
        ContentCollector subscriber = new ContentCollector(service);
        ((Stream) handlers).forEach(subscriber);

        // The feed loader is created only when JW Player is active and none exists yet, so
        // repeated calls keep the first one.
        if (AppConstants.isJwPlayerActive() && instance.component.feedLoader == null)
            component.feedLoader = new FeedBuilder();

        // The new service replaces the component's router.
        this.component.router = service;
    }

    public void refreshLoginState() {
        broadcastLoginStatus();
        Intent intent = new Intent("update-login-btn");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        // A connected cast receiver gets the current token, or null when logged out.
        if (App.instance.component.getCastSession().isConnected()) {
            App.instance.component.getCastSession().sendMessage("token://" + this.getAuthToken() + "/" + "Android");
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // The trackers are registered first so they see every activity, including the first one
        // started after launch.
        this.registerActivityLifecycleCallbacks(activityTracker = new ActivityStackTracker());
        this.registerActivityLifecycleCallbacks(activityLifecycleTracker = new PlaybackActivityTracker());
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();

        // Learn about the current display
        metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);

        // Store these for later usage
        screenSize = new Point();
        // screenSize holds the window metrics, which can leave out system bars; displaySize holds
        // the panel size from getDisplaySize.
        screenSize.x = metrics.widthPixels;
        screenSize.y = metrics.heightPixels;

        displaySize = getDisplaySize(windowManager.getDefaultDisplay());

        // Plant the logging tree
        CrashlyticsTree crashlyticsTree = new CrashlyticsTree();
        Timber.Tree soulsTree = Timber.asTree();
        if (crashlyticsTree == soulsTree) {
            throw new IllegalArgumentException("Cannot plant Timber into itself.");
        }
        Timber.plant(crashlyticsTree);

        App.instance = this;

        component = new AppComponents(getApplicationContext());//tells dependency injection to start.
        Objects.requireNonNull(component.getStateHelper());
        // From here on, onLogin receives UserInfoHolder events posted to the default bus.
        EventBus.getDefault().register(this);

        // Connection defaults are loaded before the country lookup and the remote config reads
        // that follow.
        App.instance.component.getConnectionStore().loadDefaults(this);

        String cc = getNetworkCountry();

        Timber.tag("Device").d("Network Country:  " + cc);

        java8.util.Optional config = ConfigLoader.serviceStream();
        // A missing remote config counts as disabled for both Firebase Analytics and Crashlytics.
        Boolean firebaseEnabled = (Boolean) config
                .map((java8.util.function.Function<RemoteConfig, Boolean>) RemoteConfig::isFirebaseAnalyticsEnabled).orElse(false);

        if (firebaseEnabled)
            FirebaseAnalytics.getInstance(this);

        boolean fabricEnabled = (Boolean) config
                .map((java8.util.function.Function<RemoteConfig, Boolean>) RemoteConfig::isCrashlyticsEnabled).orElse(false);

        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        Boolean dataCollectionToggleValue = fabricEnabled;

        // Crashlytics collection is set explicitly each launch, so it is turned off whenever the
        // config does not enable it.
        crashlytics.setCrashlyticsCollectionEnabled(dataCollectionToggleValue);

        // Fills the userAgent field now so later data source factories have it.
        getUserAgent();

        // Set a new Ad Identifier
        setAdTrackerIdentifier();

        App.instance.component.getNodleManager().attach(getApplicationContext());

        try {
            ActivityManager manager = (ActivityManager) App.instance.getApplicationContext().getSystemService((ACTIVITY_SERVICE));
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(info);
            long memory = info.totalMem;

            Timber.tag("DEVICE").d("RAM: " + memoryGb);
            // totalMem is in bytes and 1073741824 is 2^30, so this is GiB; for example 2147483648
            // bytes gives 2.0, which passes the 1.5 threshold.
            memoryGb = memory / 1073741824.0;
            Timber.tag("DEVICE").d("RAM: " + memoryGb);
            if (memoryGb >= 1.5)
                this.hasEnoughMemory = true;
            else
                this.hasEnoughMemory = false;

        } catch (Exception e) {
            this.hasEnoughMemory = false;
        }

        // Older Android versions use a custom TLS socket factory
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                HttpsURLConnection.setDefaultSSLSocketFactory(new Tls12SocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        // Adjust is started only when it is not disabled and the remote config has a non-empty app
        // token.
        if (!AppConstants.isDisabled(AnalyticsProvider.ADJUST)) {
            RemoteConfig remoteConfig = ConfigLoader.serviceStream().orElse(null);
            if (remoteConfig != null && !TextUtils.isEmpty(remoteConfig.getAdjustAppToken())) {
                AdTracker tracker = App.instance.component.getAdjustTracker();
                String token = remoteConfig.getAdjustAppToken();
                ((AdjustTracker)tracker).initialize(token);
            }
        }
        RemoteConfig vizbeeID = ConfigLoader.serviceStream().orElse(null);
        // When a Vizbee ID is configured, this only checks that the track source exists, throwing
        // if it is null.
        if (vizbeeID != null && !TextUtils.isEmpty(vizbeeID.getVizbeeID())) {
            Objects.requireNonNull((NoOpSessionListener) App.instance.component.getTrackSource());
        }

    }

    private void setAdTrackerIdentifier() {
        AdIdentifierStore provider = (AdIdentifierStore) App.instance.component.getStorage();

        // COPPA off: the ad ID is fetched on the store's executor, from Google Play services when
        // isGooglePlayServicesAvailable returns 0 (success), and otherwise by SettingsIdTask.
        if (!ConfigLoader.serviceStream().map(RemoteConfig::isCoppaEnabled).orElse(false)) {
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(provider.context) == 0) {
                Timber.d("request from google play services");
                provider.executor.execute(new AdvertisingIdTask(provider));
            } else {
                Timber.d("request from device");
                provider.executor.execute(new SettingsIdTask(provider));
            }
        } else {
            Timber.w("COPPA prohibits to tracking ads on device");
            // COPPA on: no task runs; the store gets a fixed identifier and a do-not-track flag of
            // 1.
            provider.idfa.set("00000000-0000-0000-0000-000000000000");
            provider.dnt.set("1");
        }
    }
}
