/*
 * Holds the app's loaded configuration and exposes it through static accessors; the Optional-based
 * ones reach the instance through App.instance.component's connection store and give empty, null,
 * zero or false while that component or the part they need is missing. Loading goes in steps.
 * loadDefaults fills the AppConfig from plist files, and fetchStartupUrl starts the remote
 * request. loadConfiguration takes a request result, carries the old config's disabled state onto
 * the new one, and runs applyContent to register products and services with the purchase manager.
 * applyConfiguration then copies each present field into the stored configuration, resolves the
 * launch link and signals completion through ConfigLoadCallback. A shared flag limits an
 * invalid-session failure to one logout and retry.
 */
package app.playback;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.ObjectType;
import com.prinorix.entity.Video;
import com.prinorix.entity.cues.Product;
import com.prinorix.entity.request.PurchaseRequest;
import com.prinorix.network.content.InitialConfigurationContent;
import com.prinorix.network.exception.DataRequestException;

import app.bootstrap.AppConstants;
import app.component.AppComponents;
import app.config.AppConfig;
import app.config.AppConfig2;
import app.config.ContentLink;
import app.config.ContentSection;
import app.config.LoginMethod;
import app.config.MenuItem;
import app.config.NetworkConfig;
import app.config.PlistHelper;
import app.config.PlistUtils;
import app.config.RemoteConfig;
import app.config.ColorFilter2;
import app.config.ScreenConfig;
import app.config.Section;
import app.config.Social;
import app.config.ThemeConfig;
import app.config.VideoConfig;
import app.config2.ImageRatios;
import app.config2.LaunchConfig;
import app.config2.MediaConfig;
import app.deeplink.Router;
import app.event.InitialConfigHolder;
import app.media.PreferencesHelper;
import app.net.NetworkHttp;
import app.network.ContentRequestService;
import app.network.ResponseResult;
import app.playback.access.FreeAccessLimits;
import app.purchase.PurchaseManager;
import app.purchase.PurchasesLoadedCallback;

import com.google.gson.Gson;

import java8.util.stream.StreamSupport;
import java8.util.stream.RefStreams;

import java8.util.function.Consumer;
import java8.util.function.Function;
import java8.util.function.Predicate;
import java8.util.stream.Collectors;
import java8.util.stream.Stream;
import java8.util.Optional;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class ConfigLoader {

    private static final int DEFAULT_MAX_RESOLUTION = 720;

    /**
     * Matched exactly against the DataRequestException message to tell an expired session apart
     * from other configuration failures.
     */
    private static final String ERROR_INVALID_SESSION_ID = "Invalid session ID";
    /**
     * The configuration the static accessors read when this instance is the one the connection
     * store returns; loadDefaults fills it and applyConfiguration writes into its inner
     * AppConfig2.
     */
    private final AppConfig configuration = new AppConfig();
    private final PlistHelper plistHelper = new PlistHelper();
    /**
     * Set after the first invalid-session failure, which logs out and retries; a second such
     * failure while it is set gives up and applies the old config. postConfigurationEvent clears
     * it.
     */
    private final AtomicBoolean configurationRequestFailed = new AtomicBoolean();
    private final Gson gson;
    private boolean loadConfigAfterUpgradingToPremium = false;

    public ConfigLoader() {
        gson = PlistUtils.buildGson();
    }

    /**
     * Applies the theme to the label through ShadowLayerConsumer only when a theme is loaded;
     * otherwise the label is left as it is.
     */
    public static void applyConfigToView(final TextView label) {
        final Optional<ThemeConfig> settings = observeSettings();
        final Consumer shadowLayer = new ShadowLayerConsumer(label);
        if (settings.orElse(null) != null)
            shadowLayer.accept(settings.orElse(null));
    }

    /**
     * Returns the theme's square row height, using the tablet variant on large screens; 0 when no
     * theme is loaded.
     */
    public static int getLayoutColumns() {
        final boolean largeScreen = App.instance.component.getPrefs().isLargeScreen();
        if (largeScreen)
            return observeSettings().map(ThemeConfig::getTableRowSquareHeightTablet).orElse(0);
        else
            return observeSettings().map(ThemeConfig::getTableRowSquareHeight).orElse(0);
    }

    /**
     * Wide-screen row height for phone or tablet, multiplied by the slider scale factor only when
     * isSlider is set, and truncated by the cast. Example: height 201 with slider factor 1.5 gives
     * 301.5, returned as 301; with no theme the result is 0.
     */
    public static int getScaledValue(final boolean isSlider) {
        final Optional<ThemeConfig> settings = observeSettings();
        final float scale = isSlider ?
                settings.map((Function<ThemeConfig, Float>) ThemeConfig::getSliderAsTableScaleFactor).orElse(1f) : 1.0f;
        final boolean largeScreen = App.instance.component.getPrefs().isLargeScreen();
        if (largeScreen)
            return (int) ((float) settings.map((Function<ThemeConfig, Integer>) ThemeConfig::getTableRowWideScreenHeightTablet).orElse(0) * scale);
        else
            return (int) ((float) settings.map((Function<ThemeConfig, Integer>) ThemeConfig::getTableRowWideScreenHeight).orElse(0) * scale);
    }

    /**
     * Case-insensitive lookup of the first section whose name matches; a null or empty name, or no
     * match, logs a warning and gives an empty Optional.
     */
    public static Optional<Section> findSection(final String type) {
        if (!TextUtils.isEmpty(type)) {
            final Iterator<Section> it = getSections().iterator();
            while (it.hasNext()) {
                final Section section = it.next();
                if (type.equalsIgnoreCase(section.getSection()))
                    return Optional.ofNullable(section);
            }
        }
        timber.log.Timber.w("Can't find section with name: %1$s", type);
        return Optional.<Section>empty();
    }

    /**
     * Compares the URL-decoded type of each item, ignoring case, so "live%20tv" matches "Live TV".
     * Returns the index of the first match, and 0 both for an empty type and for no match, so
     * those cases land on the first item.
     */
    public static int indexOfItem(final Section section, final String cellType) {
        int i = 0;
        if (TextUtils.isEmpty(cellType))
            return i;
        final List<ContentSection> items = section.getItems();
        while (i < items.size()) {
            try {
                if (cellType.equalsIgnoreCase(URLDecoder.decode(items.get(i).getType(), "UTF-8")))
                    return i;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            i++;
        }
        return 0;
    }

    /**
     * Returns the first header of the section that is a video, cast through VideoCaster2; a null
     * section or missing headers give an empty Optional.
     */
    public static Optional<Video> getVideoFor(final Section target) {
        // fall back to an empty stream when the section has no headers
        final Object headers = Optional.ofNullable(target)
                .map(Section::getHeaders)
                .map(StreamSupport::stream)
                .orElse(null);
        return ((Stream) (headers == null ? RefStreams.empty() : headers))
                .filter((Predicate<CODESContentObject>) ObjectType.VIDEO::isTypeFor)
                .findFirst()
                .map(VideoCaster2.INSTANCE);
    }

    /**
     * Empty list when no configuration is reachable or it has no sections.
     */
    public static List<Section> getSections() {
        return configStream()
                .map(AppConfig2::getSections)
                .orElse(Collections.emptyList());
    }

    public static Optional<AppConfig2> configStream() {
        return observeController().map(ConfigLoader::getConfiguration).map(AppConfig::getConfiguration);
    }

    public static Optional<RemoteConfig> serviceStream() {
        return observeController().map(ConfigLoader::getConfiguration).map(AppConfig::getConstants);
    }

    /**
     * Every Optional accessor starts here; it stays empty until App.instance.component exists.
     */
    public static Optional<ConfigLoader> observeController() {
        return Optional.ofNullable(App.instance.component).map(AppComponents::getConnectionStore);
    }

    /**
     * True when the device runs in the television UI mode.
     */
    public static boolean isTvDevice() {
        return App.instance.component.getPrefs().isTv();
    }

    /**
     * True while the device has no network, so requests are skipped and only local and
     * downloaded content is used.
     */
    public static boolean isOfflineMode() {
        return !NetworkHttp.isNetworkAvailable();
    }

    /**
     * True when the remote config turns tracking off, so the ad events of a viewing (impressions,
     * clicks) are not reported back to the server.
     */
    public static boolean isPingBackDisabled() {
        return serviceStream().map(RemoteConfig::isTrackingDisabled).orElse(false);
    }

    /**
     * True when the remote config turns tracking off, so the VAST fill of an ad request is not
     * reported back to the server.
     */
    public static boolean isPlaybackBlocked() {
        // Reads the same tracking flag as isPingBackDisabled; false when no remote config is
        // loaded.
        return serviceStream().map(RemoteConfig::isTrackingDisabled).orElse(false);
    }

    /**
     * True only for a present item whose type is video and whose video type checks as linear;
     * every other case gives false.
     */
    public static boolean isChannel(final Optional<CODESContentObject> item) {
        return item.filter(ObjectType.VIDEO::isTypeFor)
                .map(ContentToVideoFunction.INSTANCE)
                .map(LinearVideoFilter.INSTANCE)
                .orElse(false);
    }

    /**
     * Passes the remote config's record rendition maximum through a seconds-based MillisConverter
     * and then a BelowTimeFunction built on endTime; false when no remote config is loaded.
     */
    public static boolean isExpired(final long endTime) {
        return serviceStream()
                .map(RemoteConfig::getRecordRenditionMax)
                .map(new MillisConverter(TimeUnit.SECONDS))
                .map(new BelowTimeFunction(endTime))
                .orElse(false);
    }

    /**
     * Only an authentication entry of the none type makes this false; a missing configuration or
     * missing authentication counts as having a login method.
     */
    public static boolean hasLoginMethod() {
        return !configStream()
                .map(AppConfig2::getAuthentication)
                .map(LoginMethod::isNoneType)
                .orElse(false);
    }

    public static Boolean hasPlan() {
        return getPlan() != null;
    }

    public static ScreenConfig getPlan() {
        if (getActiveAdapter() != null) {
            return getActiveAdapter();
        }
        return null;
    }

    /**
     * Prefers the adapter from the app configuration and falls back to the network config's
     * adapter; the fallback chain is evaluated even when the first is present, since orElse takes
     * an already computed value.
     */
    public static ScreenConfig getActiveAdapter() {
        return configStream().map(AppConfig2::getAdapter).orElse(observeUser().map(NetworkConfig::getAdapter).orElse(null));
    }

    public static Optional<NetworkConfig> observeUser() {
        return observeController().map(ConfigLoader::getConfiguration).map(AppConfig::getNetwork);
    }

    /**
     * The plan's JWT secret wins when set; otherwise the network config's secret, or null.
     */
    public static String getUserTier() {
        if (getPlan() != null && getPlan().getJwtSecret() != null)
            return getPlan().getJwtSecret();
        return observeUser().map(NetworkConfig::getJwtSecret).orElse(null);
    }

    /**
     * 0 when no social settings or user event values exist; otherwise StatCountFunction picks the
     * count for the action.
     */
    public static int getSocialCount(final SocialAction action) {
        return configStream().flatMap(AppConfig2::getSocial).flatMap(Social::getUserEventValues)
                .map(new StatCountFunction(action)).orElse(0);
    }

    /**
     * Launch screen parameters from the general block of the services, or null when any step of
     * the chain is missing.
     */
    public static HashMap<String, Object> getExtraParams() {
        return observeRouting().map(MediaConfig::getGeneral).map(LaunchConfig::getLaunchScreen)
                .orElse(null);
    }

    /**
     * Copies the menu into a new list, which is empty when there is no configuration or no menu.
     */
    public static List<MenuItem> getPlans() {
        final Optional menuStream = configStream().map(AppConfig2::getMenu).map(StreamSupport::stream);
        return (List<MenuItem>) ((Stream) menuStream.orElse(RefStreams.empty())).collect(Collectors.toList());
    }

    public static String getCurrentUrl() {
        return observeController().map(ConfigLoader::getConfiguration).map(AppConfig::getName)
                .orElse(null);
    }

    public static Optional<MediaConfig> observeRouting() {
        return configStream().flatMap(AppConfig2::getServices);
    }

    public static String getPolicyUrl() {
        return observeController().map(ConfigLoader::getConfiguration).map(AppConfig::getTarget)
                .orElse(null);
    }

    public static Optional<ThemeConfig> observeSettings() {
        return observeController().map(ConfigLoader::getConfiguration).map(AppConfig::getTheme);
    }

    /**
     * True only when the authentication entry is of the device type; false when it or the
     * configuration is missing.
     */
    public static boolean isAuthRequired() {
        return configStream().map(AppConfig2::getAuthentication)
                .map(LoginMethod::isDeviceType).orElse(false);
    }

    public static Optional<ImageRatios> observeDetails() {
        return observeRouting()
                .map(MediaConfig::getGeneral)
                .map(LaunchConfig::getTheme)
                .map(app.config2.ThemeConfig::getDefaultRowScaleFactors)
                .map(DeviceTypeSelector.INSTANCE);
    }

    /**
     * apply a freshly loaded configuration, keeping the disabled state of the previous one.
     *
     * @param context             the context to use for dialogs.
     * @param oldConfig           the already loaded InitialConfigurationContent.
     * @param newConfigurationRef the result of the configuration request.
     */
    public void loadConfiguration(final Context context, final InitialConfigurationContent oldConfig,
                                  final ResponseResult newConfigurationRef) {
        try {
            // getOrThrow raises DataRequestException for a failed request, which sends control to
            // the catch block below.
            final InitialConfigurationContent newConfig = (InitialConfigurationContent) newConfigurationRef.getOrThrow();

            // When the previous config was disabled, its disabled title, message and enabled flag
            // (false) are copied onto the new config, creating the general block if absent, so the
            // new config stays disabled with the old texts.
            if (oldConfig != null) {
                final Object oldServices = oldConfig.getServices().orElse(null);
                if (oldServices != null) {
                    final MediaConfig service = (MediaConfig) oldServices;
                    if (service.getGeneral() != null && !service.getGeneral().isEnabled()) {
                        final Object newServices = newConfig.getServices().orElse(null);
                        if (newServices != null) {
                            final MediaConfig newService = (MediaConfig) newServices;
                            if (newService.getGeneral() == null) {
                                newService.setGeneral(new LaunchConfig());
                            }
                            newService.getGeneral().setDisabledTitle(service.getGeneral().getDisabledTitle());
                            newService.getGeneral().setDisabledMessage(service.getGeneral().getDisabledMessage());
                            newService.getGeneral().setEnabled(service.getGeneral().isEnabled());
                        }
                    }
                }
            }
            // Products and services are applied before the configuration fields; on success
            // applyConfiguration gets showError false.
            applyContent(newConfig);

            applyConfiguration(context, newConfig, configuration.getConfiguration(), false);
        } catch (final DataRequestException e) {
            timber.log.Timber.e("couldn't load initial configuration... will try again");
            timber.log.Timber.e(e);

            // On an invalid session, the first failure logs out and requests the configuration
            // again; a repeat while the flag is still set stops retrying and applies the old
            // config with the error event.
            if (ERROR_INVALID_SESSION_ID.equals(e.getMessage())) {
                if (!configurationRequestFailed.get()) {
                    timber.log.Timber.e("logout required");
                    configurationRequestFailed.set(true);
                    App.instance.logout();
                    fetchStartupUrl(context);
                } else {
                    timber.log.Timber.e("getconfiguration request failed more than once, canceling request");
                    timber.log.Timber.e(e);
                    applyConfiguration(context, oldConfig, configuration.getConfiguration(), true);
                }
            } else {
                // Any other failure applies the old config and posts the empty configuration
                // event; a null old config becomes empty content there.
                applyConfiguration(context, oldConfig, configuration.getConfiguration(), true);
            }
        }
    }

    /**
     * Clearing the flag after posting lets a later invalid-session failure log out and retry
     * again.
     */
    public void postConfigurationEvent(final InitialConfigurationContent configurationContent) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new InitialConfigHolder(configurationContent));
        configurationRequestFailed.set(false);
    }

    /**
     * Loads the default plist before the default configuration into the same AppConfig. It then
     * builds the reference maps of the theme and the remote constants, and only after that applies
     * the theme through ThemeApplier.
     */
    public void loadDefaults(final Context context) {
        plistHelper.loadConfiguration(context, configuration, "default_settings.plist");
        plistHelper.loadDefaultConfiguration(context, configuration);
        final ThemeConfig theme = observeSettings().orElse(null);
        if (theme != null)
            theme.initReferenceMap();
        final RemoteConfig constants = serviceStream().orElse(null);
        if (constants != null)
            constants.initReferenceMap();
        final Optional<ThemeConfig> settings = observeSettings();
        final Consumer themeApplier = ThemeApplier.INSTANCE;
        if (settings.orElse(null) != null)
            themeApplier.accept(settings.orElse(null));
    }

    /**
     * request the static configuration when one is set, else load without it.
     *
     * @param context the context handed to the configuration loader
     */
    public void fetchStartupUrl(final Context context) {
        // Without a network no request is made and a null configuration event is posted at once.
        if (NetworkHttp.isNetworkAvailable()) {
            final InitialConfigLoader callback = new InitialConfigLoader(this, context);
            // A non-empty static config URL is fetched first, with InitialConfigCallback wrapping
            // the loader; without one the loader runs at once with null.
            if (!TextUtils.isEmpty(observeUser().map(NetworkConfig::getStaticConfig).orElse(null)))
                ((ContentRequestService) App.instance.component.router).sendGeneralAsyncRequest(
                        3000,
                        observeUser().map(NetworkConfig::getStaticConfig).orElse(null),
                        new InitialConfigCallback(this, callback));
            else
                callback.loadConfiguration(null);
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(new InitialConfigHolder(null));
        }
    }

    /**
     * apply the purchase and service data from config.
     *
     * @param newConfig the object from the config end point.
     */
    public final void applyContent(final InitialConfigurationContent newConfig) {
        // Resets the purchase manager before this config adds its products.
        final PurchaseManager pipeline = App.instance.component.purchaseManager();
        pipeline.reset();

        // The radio service, cast to VideoConfig, updates the free access limits and registers its
        // products.
        final Object radioService = newConfig.getRadioService().orElse(null);
        if (radioService != null) {
            final VideoConfig config = (VideoConfig) radioService;
            FreeAccessLimits.INSTANCE.onSourceChanged(config);
            addKnownProducts(config);
        }

        // The tab bar is configured from the sections only at a debug level above zero and when a
        // login method exists.
        if (AppConstants.debugLevel > 0 && hasLoginMethod() && newConfig.getSections().isPresent()) {
            final Consumer tabBarConfigurer = TabBarConfigurer.INSTANCE;
            final Object sections = newConfig.getSections().orElse(null);
            if (sections != null)
                tabBarConfigurer.accept(sections);
        }

        final Consumer deviceConfigConsumer = new DeviceConfigConsumer(this);
        final Object videoService = newConfig.getVideoService().orElse(null);
        if (videoService != null)
            deviceConfigConsumer.accept(videoService);

        // Requests every SKU of the available products; collecting into a set drops duplicate
        // SKUs.
        final Stream skus = StreamSupport.stream(pipeline.availableProducts).map((Function<Product, String>) Product::getSku);
        pipeline.config.requestProducts((Set<String>) skus.collect(Collectors.toSet()));
    }

    /**
     * apply all data from config.
     *
     * @param context   the context to use for dialogs
     * @param newConfig the new config to bind
     * @param showError true to post an empty configuration event
     */
    public final void applyConfiguration(final Context context, InitialConfigurationContent newConfig,
                                         final AppConfig2 oldConfig, final boolean showError) {
        // Set by UnavailableDialogConsumer when it handles the services; once set, nothing else of
        // the config is applied.
        final AtomicBoolean stopConfiguration = new AtomicBoolean(false);
        final ConfigLoadCallback doneCallback;

        // A null config, as from the failure path, becomes empty content so the steps below still
        // run with nothing to copy.
        if (newConfig == null) {
            newConfig = new InitialConfigurationContent();
        }

        final Consumer unavailableDialog = new UnavailableDialogConsumer(this, context, stopConfiguration);
        final Object services = newConfig.getServices().orElse(null);
        if (services != null)
            unavailableDialog.accept(services);

        if (stopConfiguration.get())
            return;

        if (showError)
            org.greenrobot.eventbus.EventBus.getDefault().post(new InitialConfigHolder(null));

        // Each field below is copied into the stored configuration only when present, so absent
        // fields keep their previous values.
        final Object routingProtocol = newConfig.getRoutingProtocol().orElse(null);
        if (routingProtocol != null)
            oldConfig.setRoutingProtocol((String) routingProtocol);
        final Object requestMap = newConfig.getRequests().orElse(null);
        if (requestMap != null)
            oldConfig.setRequests((Map) requestMap);
        final Object adapter = newConfig.getAdapter().orElse(null);
        if (adapter != null)
            oldConfig.setAdapter((ScreenConfig) adapter);
        // Services are set before sections are filtered, so the filter checks enabled flags
        // against the new services.
        final Object newServices = newConfig.getServices().orElse(null);
        if (newServices != null)
            oldConfig.setServices((MediaConfig) newServices);

        final Object sections = newConfig.getSections().orElse(null);
        // Drops null sections and keeps sections with no service, plus sections whose named
        // service is found and enabled; for example, a section tied to a disabled or unknown
        // service is left out.
        if (sections != null) {
            final List<Section> nsL = new ArrayList<>();
            for (final Section section : (List<Section>) sections) {
                if (section != null) {
                    if (null == section.getService()) {
                        nsL.add(section);
                    } else if (oldConfig.getServices().map(new NamedLookup(section.getService())).map
                            (VideoConfig::isEnabled).orElse(false)) {
                        nsL.add(section);
                    }
                }
            }
            oldConfig.setSections(nsL);
        }
        final Object menu = newConfig.getMenu().orElse(null);
        if (menu != null)
            oldConfig.setMenu((List) menu);

        final Object authentication = newConfig.getAuthentication().orElse(null);
        if (authentication != null)
            oldConfig.setAuthentication((LoginMethod) authentication);

        final Object categories = newConfig.getCategories().orElse(null);
        if (categories != null)
            oldConfig.setCategories((Map) categories);
        final Object scheme = newConfig.getScheme().orElse(null);
        if (scheme != null)
            oldConfig.setScheme((ColorFilter2) scheme);
        final Object forms = newConfig.getForms().orElse(null);
        if (forms != null)
            oldConfig.setForms((Map) forms);
        final Object social = newConfig.getSocial().orElse(null);
        if (social != null)
            oldConfig.setSocial((Social) social);
        final Object launchParameters = newConfig.getLaunchParameters().orElse(null);
        if (launchParameters != null)
            oldConfig.setLaunchParameters((ContentLink) launchParameters);
        final Object levelLockEnabled = newConfig.getLevelLockEnabled().orElse(null);
        if (levelLockEnabled != null)
            oldConfig.setLevelLockEnabled((Boolean) levelLockEnabled);
        final Object passthroughParams = newConfig.getPassthroughParams().orElse(null);
        if (passthroughParams != null)
            oldConfig.setPassthroughParams((Map) passthroughParams);

        // A config whose authentication is of the none type logs the user out before session
        // services start.
        if (!hasLoginMethod())
            App.instance.logout();

        App.instance.initSessionServices();

        doneCallback = new ConfigLoadCallback(this, newConfig);
        final PurchaseManager purchases = App.instance.component.purchaseManager();

        timber.log.Timber.d("verifyPurchases");
        // Pending purchase requests are sent for verification only when there are any.
        List<PurchaseRequest> requests = purchases.getPurchaseRequests();
        if (!requests.isEmpty()) {
            timber.log.Timber.d("verifyPurchases %s", requests.size());
            ((ContentRequestService) App.instance.component.router).verifyPurchases(requests,
                    new PurchasesLoadedCallback(purchases));
        }

        ContentLink contentLink = configStream().map(AppConfig2::getLaunchParameters).orElse(null);

        // With a network, a first router stack entry containing "://" replaces the configured
        // launch link, and the stack is cleared so the entry is not handled twice.
        if (NetworkHttp.isNetworkAvailable() && !Router.isStackEmpty()) {
            final Object obj = Router.getStack().get(0);
            if (obj != null && obj.toString().indexOf("://") > -1) {
                contentLink = new ContentLink();
                contentLink.setLink(obj.toString());
                Router.clearStack();
            }
        }

        // A launch link with a key runs once: the first time, the key is stored in the launch
        // preferences; later times skip the link and only signal completion.
        if (contentLink != null) {
            final String key = contentLink.getKey();
            if (!TextUtils.isEmpty(key)) {
                final SharedPreferences prefs = PreferencesHelper.getLaunchParamsPrefs();
                if (!prefs.contains(key)) {
                    prefs.edit().putBoolean(key, true).apply();
                } else {
                    doneCallback.onLoaded();
                    return;
                }
            }
            if (!TextUtils.isEmpty(contentLink.getLink())) {
                final Uri linkUri = Uri.parse(contentLink.getLink());
                final String linkScheme = linkUri != null ? linkUri.getScheme() : null;
                // A missing scheme maps to the empty string and goes to the default branch.
                switch (linkScheme != null ? linkScheme : "") {
                    case "episode":
                    case "video":
                    case "game":
                    case "book":
                        String name = null;
                        final List<String> segments = linkUri.getPathSegments();
                        if (segments.size() > 0)
                            name = segments.get(segments.size() - 1);
                        ((ContentRequestService) App.instance.component.router).search(linkUri.getAuthority(), null,
                                new FirstItemCallback(name, doneCallback));
                        return;
                    default:
                        // Any other scheme is pushed to the router as a URI.
                        Router.pushUri(linkUri);
                        break;
                }
            } else if (!contentLink.getObjects().isEmpty()) {
                Router.pushObject((CODESContentObject) contentLink.getObjects().get(0));
            }
        }
        // Reached by every path except the content search and an already used key, each of which
        // signals completion on its own.
        doneCallback.onLoaded();
    }

    public AppConfig getConfiguration() {
        return configuration;
    }

    /**
     * register the products of a service with the purchase manager.
     *
     * @param config the config that has general product information.
     */
    public final void addKnownProducts(final VideoConfig config) {
        final PurchaseManager pipeline = App.instance.component.purchaseManager();
        List<Product> products = config.getProducts();
        pipeline.addKnownProducts(products);
        if (config.isAllowInvalidProducts())
            pipeline.ready = true;
    }

    public interface DoneCallback {
        /**
         * The configuration and the content its launch needs are loaded.
         */
        void onLoaded();
    }

    public interface ConfigObserver {
    }

    /**
     * Selects which count getSocialCount reads through StatCountFunction.
     */
    public enum SocialAction {
        REACTION,
        COMMENT,
        SHARE,
        REPOST,
        POST;
    }
}
