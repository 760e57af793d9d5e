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

import app.common.AppConstants;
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
import app.config.SchemeConfig;
import app.config.ScreenConfig;
import app.config.Section;
import app.config.Social;
import app.config.ThemeConfig;
import app.config.VideoConfig;
import app.config2.ImageRatios;
import app.config2.LaunchConfig;
import app.config2.LaunchTheme;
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

import g.l.e.j_2;

import i.c.y.a;

import j.a.j0.d;
import j.a.j0.g_2;
import j.a.j0.n_2;
import j.a.k0.d0;
import j.a.k0.n2;
import j.a.t_2;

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

/**
 * Holds the app configuration and applies configurations fetched from the server onto it.
 */
public class ConfigLoader {

    private static final int DEFAULT_MAX_RESOLUTION = 720;

    private static final String ERROR_INVALID_SESSION_ID = "Invalid session ID";
    private final AppConfig configuration = new AppConfig();
    private final PlistHelper plistHelper = new PlistHelper();
    /**
     * Set after the first invalid-session failure, so a repeated failure falls back to the old
     * config and doesn't log out again; cleared when a configuration event is posted.
     */
    private final AtomicBoolean configurationRequestFailed = new AtomicBoolean();
    private final j_2 gson;
    /**
     * Never written or read here.
     */
    private boolean loadConfigAfterUpgradingToPremium = false;

    public ConfigLoader() {
        gson = PlistUtils.buildGson();
    }

    public static void applyShadowLayer(final TextView label) {
        final t_2<ThemeConfig> settings = observeSettings();
        final d shadowLayer = new ShadowLayerConsumer(label);
        if (settings.a != null)
            shadowLayer.accept(settings.a);
    }

    public static int getLayoutColumns() {
        final boolean largeScreen = App.instance.component.getPrefs().isLargeScreen();
        // Tablets read the tablet height setting; with no theme loaded, the result is 0.
        if (largeScreen)
            return observeSettings().f(ThemeConfig::getTableRowSquareHeightTablet).j(0);
        else
            return observeSettings().f(ThemeConfig::getTableRowSquareHeight).j(0);
    }

    public static int getScaledValue(final boolean isSlider) {
        final t_2<ThemeConfig> settings = observeSettings();
        // Only sliders apply the theme's scale factor, defaulting to 1; the product is truncated,
        // so a height of 150 with a scale of 0.5 gives 75.
        final float scale = isSlider ?
                settings.f((g_2<ThemeConfig, Float>) ThemeConfig::getSliderAsTableScaleFactor).j(1f) : 1.0f;
        final boolean largeScreen = App.instance.component.getPrefs().isLargeScreen();
        if (largeScreen)
            return (int) ((float) settings.f((g_2<ThemeConfig, Integer>) ThemeConfig::getTableRowWideScreenHeightTablet).j(0) * scale);
        else
            return (int) ((float) settings.f((g_2<ThemeConfig, Integer>) ThemeConfig::getTableRowWideScreenHeight).j(0) * scale);
    }

    public static t_2<Section> findSection(final String type) {
        // An empty or null type skips the search and returns the empty optional after logging.
        if (!TextUtils.isEmpty(type)) {
            final Iterator<Section> it = getSections().iterator();
            while (it.hasNext()) {
                final Section section = it.next();
                // Case-insensitive match, and the first matching section wins when names repeat.
                if (type.equalsIgnoreCase(section.getSection()))
                    return t_2.h(section);
            }
        }
        t.a.a.d.l("Can't find section with name: %1$s", type);
        return (t_2<Section>) t_2.b;
    }

    public static int indexOfItem(final Section section, final String cellType) {
        int i = 0;
        // An empty cell type and a type with no match both give 0, the same as a match at the
        // first item.
        if (TextUtils.isEmpty(cellType))
            return i;
        final List<ContentSection> items = section.getItems();
        while (i < items.size()) {
            try {
                // Item types are URL-decoded before comparing, so an item type "my%20cell" matches
                // the cell type "my cell".
                if (cellType.equalsIgnoreCase(URLDecoder.decode(items.get(i).getType(), "UTF-8")))
                    return i;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            i++;
        }
        return 0;
    }

    public static t_2<Video> getVideoFor(final Section target) {
        // fall back to an empty stream when the section has no headers
        final Object headers = t_2.h(target)
                .f(Section::getHeaders)
                .f(a::D1)
                .a;
        return ((n2) (headers == null ? a.Z() : headers))
                .b((n_2<CODESContentObject>) ObjectType.VIDEO::isTypeFor)
                .c()
                .f(VideoCaster2.INSTANCE);
    }

    public static List<Section> getSections() {
        return configStream()
                .f(AppConfig2::getSections)
                .j(Collections.emptyList());
    }

    public static t_2<AppConfig2> configStream() {
        // Empty whenever the component, its connection store or the configuration is missing; the
        // other stream helpers follow the same chain.
        return observeController().f(ConfigLoader::getConfiguration).f(AppConfig::getConfiguration);
    }

    public static t_2<RemoteConfig> serviceStream() {
        return observeController().f(ConfigLoader::getConfiguration).f(AppConfig::getConstants);
    }

    public static t_2<ConfigLoader> observeController() {
        return t_2.h(App.instance.component).f(AppComponents::getConnectionStore);
    }

    public static boolean isVideoObject(final t_2<CODESContentObject> item) {
        return item.a(ObjectType.VIDEO::isTypeFor)
                .f(ContentToVideoFunction.INSTANCE)
                .f(LinearVideoFilter.INSTANCE)
                .j(false);
    }

    public static boolean isExpired(final long endTime) {
        // The server limit is in seconds and is converted to milliseconds before it is compared
        // with the end time; with no limit set, the result is false.
        return serviceStream()
                .f(RemoteConfig::getRecordRenditionMax)
                .f(new MillisConverter(TimeUnit.SECONDS))
                .f(new BelowTimeFunction(endTime))
                .j(false);
    }

    public static boolean hasLoginMethod() {
        // True when no authentication is configured, because a missing value defaults to false
        // before the negation.
        return !configStream()
                .f(AppConfig2::getAuthentication)
                .f(LoginMethod::isNoneType)
                .j(false);
    }

    public static Boolean hasPlan() {
        return getPlan() != null;
    }

    public static ScreenConfig getPlan() {
        // hasPlan, getPlan and getUserTier all resolve the adapter through this lookup, so the two
        // sources are checked on every call.
        if (getActiveAdapter() != null) {
            return getActiveAdapter();
        }
        return null;
    }

    public static ScreenConfig getActiveAdapter() {
        // The adapter from the configuration takes priority over the network adapter; both are
        // null when neither is set.
        return configStream().f(AppConfig2::getAdapter).j(observeUser().f(NetworkConfig::getAdapter).j(null));
    }

    public static t_2<NetworkConfig> observeUser() {
        return observeController().f(ConfigLoader::getConfiguration).f(AppConfig::getNetwork);
    }

    public static String getUserTier() {
        // A secret on the plan overrides the one in the network config.
        if (getPlan() != null && getPlan().getJwtSecret() != null)
            return getPlan().getJwtSecret();
        return observeUser().f(NetworkConfig::getJwtSecret).j(null);
    }

    public static int getSocialCount(final SocialAction action) {
        // Returns 0 when the social config, its event values or the count for this action is
        // missing.
        return configStream().b(AppConfig2::getSocial).b(Social::getUserEventValues)
                .f(new StatCountFunction(action)).j(0);
    }

    public static HashMap<String, Object> getExtraParams() {
        return observeRouting().f(MediaConfig::getGeneral).f(LaunchConfig::getLaunchScreen)
                .j(null);
    }

    public static List<MenuItem> getPlans() {
        final t_2 menuStream = configStream().f(AppConfig2::getMenu).f(a::D1);
        return (List<MenuItem>) ((n2) menuStream.j(a.Z())).g(d0.c());
    }

    public static String getCurrentUrl() {
        return observeController().f(ConfigLoader::getConfiguration).f(AppConfig::getName)
                .j(null);
    }

    public static t_2<MediaConfig> observeRouting() {
        return configStream().b(AppConfig2::getServices);
    }

    public static String getPolicyUrl() {
        return observeController().f(ConfigLoader::getConfiguration).f(AppConfig::getTarget)
                .j(null);
    }

    public static t_2<ThemeConfig> observeSettings() {
        return observeController().f(ConfigLoader::getConfiguration).f(AppConfig::getTheme);
    }

    public static boolean isAuthRequired() {
        return configStream().f(AppConfig2::getAuthentication)
                .f(LoginMethod::isDeviceType).j(false);
    }

    public static t_2<ImageRatios> observeDetails() {
        return observeRouting()
                .f(MediaConfig::getGeneral)
                .f(LaunchConfig::getTheme)
                .f(LaunchTheme::getDefaultRowScaleFactors)
                .f(DeviceTypeSelector.INSTANCE);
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
            // Throws DataRequestException when the request failed; that is handled by the catch
            // below.
            final InitialConfigurationContent newConfig = (InitialConfigurationContent) newConfigurationRef.getOrThrow();

            if (oldConfig != null) {
                final Object oldServices = oldConfig.getServices().a;
                if (oldServices != null) {
                    final MediaConfig service = (MediaConfig) oldServices;
                    // When the previous config had the app disabled, the disabled title, message
                    // and flag carry over, so a new response can't re-enable it. A missing general
                    // block is created first.
                    if (service.getGeneral() != null && !service.getGeneral().isEnabled()) {
                        final Object newServices = newConfig.getServices().a;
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
            // Purchase and service data must be applied before applyConfiguration, which reads the
            // services and sections.
            applyContent(newConfig);

            applyConfiguration(context, newConfig, configuration.getConfiguration(), false);
        } catch (final DataRequestException e) {
            t.a.a.d.d("couldn't load initial configuration... will try again");
            t.a.a.d.e(e);

            // The first invalid-session error logs out and refetches. A repeat falls back to the
            // old config with the error shown, so the refetch doesn't loop.
            if (ERROR_INVALID_SESSION_ID.equals(e.getMessage())) {
                if (!configurationRequestFailed.get()) {
                    t.a.a.d.d("logout required");
                    configurationRequestFailed.set(true);
                    App.instance.logout();
                    fetchStartupUrl(context);
                } else {
                    t.a.a.d.d("getconfiguration request failed more than once, canceling request");
                    t.a.a.d.e(e);
                    applyConfiguration(context, oldConfig, configuration.getConfiguration(), true);
                }
            } else {
                applyConfiguration(context, oldConfig, configuration.getConfiguration(), true);
            }
        }
    }

    public void postConfigurationEvent(final InitialConfigurationContent configurationContent) {
        r.c.a.c.b().g(new InitialConfigHolder(configurationContent));
        // Reset so a later invalid-session error can trigger one more logout and retry.
        configurationRequestFailed.set(false);
    }

    public void loadDefaults(final Context context) {
        // The bundled plist is loaded first, then the defaults; the reference maps are built
        // afterwards, once the theme and constants exist.
        plistHelper.loadConfiguration(context, configuration, "default_settings.plist");
        plistHelper.loadDefaultConfiguration(context, configuration);
        final ThemeConfig theme = observeSettings().a;
        if (theme != null)
            theme.initReferenceMap();
        final RemoteConfig constants = serviceStream().a;
        if (constants != null)
            constants.initReferenceMap();
        final t_2<ThemeConfig> settings = observeSettings();
        final d themeApplier = ThemeApplier.INSTANCE;
        if (settings.a != null)
            themeApplier.accept(settings.a);
    }

    /**
     * request the static configuration when one is set, else load without it.
     *
     * @param context the context handed to the configuration loader
     */
    public void fetchStartupUrl(final Context context) {
        if (NetworkHttp.isNetworkAvailable()) {
            final InitialConfigLoader callback = new InitialConfigLoader(this, context);
            // The static config URL is read twice; when it is empty, loading goes ahead with no
            // static configuration.
            if (!TextUtils.isEmpty(observeUser().f(NetworkConfig::getStaticConfig).j(null)))
                ((ContentRequestService) App.instance.component.router).sendGeneralAsyncRequest(
                        3000,
                        observeUser().f(NetworkConfig::getStaticConfig).j(null),
                        new InitialConfigCallback(this, callback));
            else
                callback.loadConfiguration(null);
        } else {
            // With no network, a null configuration event is posted so listeners don't wait
            // forever.
            r.c.a.c.b().g(new InitialConfigHolder(null));
        }
    }

    /**
     * apply the purchase and service data from config.
     *
     * @param newConfig the object from the config end point.
     */
    public final void applyContent(final InitialConfigurationContent newConfig) {
        final PurchaseManager pipeline = App.instance.component.getPipeline();
        // The purchase manager is reset so products from an earlier config don't stay registered.
        pipeline.reset();

        final Object radioService = newConfig.getRadioService().a;
        if (radioService != null) {
            final VideoConfig config = (VideoConfig) radioService;
            FreeAccessLimits.onSourceChanged(config);
            addKnownProducts(config);
        }

        if (AppConstants.debugLevel > 0 && hasLoginMethod() && newConfig.getSections().e()) {
            final d tabBarConfigurer = TabBarConfigurer.INSTANCE;
            final Object sections = newConfig.getSections().a;
            if (sections != null)
                tabBarConfigurer.accept(sections);
        }

        final d deviceConfigConsumer = new DeviceConfigConsumer(this);
        final Object videoService = newConfig.getVideoService().a;
        if (videoService != null)
            deviceConfigConsumer.accept(videoService);

        // Requests details for every known SKU, including ones added from the radio service above.
        final n2 skus = a.D1(pipeline.availableProducts).d((g_2<Product, String>) Product::getSku);
        pipeline.config.requestProducts((Set<String>) skus.g(d0.f()));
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
        // The unavailable-dialog consumer sets this flag when it shows a blocking dialog; applying
        // then stops before anything is copied.
        final AtomicBoolean stopConfiguration = new AtomicBoolean(false);
        final ConfigLoadCallback doneCallback;

        // A null config is replaced by an empty one, so every optional below is empty and the old
        // values remain.
        if (newConfig == null) {
            newConfig = new InitialConfigurationContent();
        }

        final d unavailableDialog = new UnavailableDialogConsumer(this, context, stopConfiguration);
        final Object services = newConfig.getServices().a;
        if (services != null)
            unavailableDialog.accept(services);

        if (stopConfiguration.get())
            return;

        if (showError)
            r.c.a.c.b().g(new InitialConfigHolder(null));

        // Each field overwrites the old config only when the new one supplies it; absent fields
        // keep the previous value.
        final Object routingProtocol = newConfig.getRoutingProtocol().a;
        if (routingProtocol != null)
            oldConfig.setRoutingProtocol((String) routingProtocol);
        final Object requestMap = newConfig.getRequests().a;
        if (requestMap != null)
            oldConfig.setRequests((Map) requestMap);
        final Object adapter = newConfig.getAdapter().a;
        if (adapter != null)
            oldConfig.setAdapter((ScreenConfig) adapter);
        final Object newServices = newConfig.getServices().a;
        if (newServices != null)
            oldConfig.setServices((MediaConfig) newServices);

        final Object sections = newConfig.getSections().a;
        if (sections != null) {
            final List<Section> nsL = new ArrayList<>();
            // Null sections are dropped, and a section tied to a service is kept only when that
            // service is found and enabled in the services just set above.
            for (final Section section : (List<Section>) sections) {
                if (section != null) {
                    if (null == section.getService()) {
                        nsL.add(section);
                    } else if (oldConfig.getServices().f(new NamedLookup(section.getService())).f
                            (VideoConfig::isEnabled).j(false)) {
                        nsL.add(section);
                    }
                }
            }
            oldConfig.setSections(nsL);
        }
        final Object menu = newConfig.getMenu().a;
        if (menu != null)
            oldConfig.setMenu((List) menu);

        final Object authentication = newConfig.getAuthentication().a;
        if (authentication != null)
            oldConfig.setAuthentication((LoginMethod) authentication);

        final Object categories = newConfig.getCategories().a;
        if (categories != null)
            oldConfig.setCategories((Map) categories);
        final Object scheme = newConfig.getScheme().a;
        if (scheme != null)
            oldConfig.setScheme((SchemeConfig) scheme);
        final Object forms = newConfig.getForms().a;
        if (forms != null)
            oldConfig.setForms((Map) forms);
        final Object social = newConfig.getSocial().a;
        if (social != null)
            oldConfig.setSocial((Social) social);
        final Object launchParameters = newConfig.getLaunchParameters().a;
        if (launchParameters != null)
            oldConfig.setLaunchParameters((ContentLink) launchParameters);
        final Object levelLockEnabled = newConfig.getLevelLockEnabled().a;
        if (levelLockEnabled != null)
            oldConfig.setLevelLockEnabled((Boolean) levelLockEnabled);
        final Object passthroughParams = newConfig.getPassthroughParams().a;
        if (passthroughParams != null)
            oldConfig.setPassthroughParams((Map) passthroughParams);

        // With no login method configured, any current session is ended before the session
        // services restart.
        if (!hasLoginMethod())
            App.instance.logout();

        App.instance.initSessionServices();

        doneCallback = new ConfigLoadCallback(this, newConfig);
        final PurchaseManager purchases = App.instance.component.getPipeline();

        t.a.a.d.a("verifyPurchases");
        List<PurchaseRequest> requests = purchases.getPurchaseRequests();
        if (!requests.isEmpty()) {
            t.a.a.d.a("verifyPurchases %s", requests.size());
            ((ContentRequestService) App.instance.component.router).verifyPurchases(requests,
                    new PurchasesLoadedCallback(purchases));
        }

        ContentLink contentLink = configStream().f(AppConfig2::getLaunchParameters).j(null);

        // A pending deep link containing "://" replaces the configured launch parameters and is
        // taken off the router stack.
        if (NetworkHttp.isNetworkAvailable() && !Router.isStackEmpty()) {
            final Object obj = Router.getStack().get(0);
            if (obj != null && obj.toString().indexOf("://") > -1) {
                contentLink = new ContentLink();
                contentLink.setLink(obj.toString());
                Router.clearStack();
            }
        }

        if (contentLink != null) {
            final String key = contentLink.getKey();
            if (!TextUtils.isEmpty(key)) {
                final SharedPreferences prefs = PreferencesHelper.getLaunchParamsPrefs();
                // A keyed launch link runs only once per install: the key is recorded the first
                // time, and after that loading finishes without routing.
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
                // Content schemes search by the link authority and pick the item named by the last
                // path segment; completion then comes from that callback. Other schemes are pushed
                // to the router as they are.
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
                        Router.pushUri(linkUri);
                        break;
                }
            } else if (!contentLink.getObjects().isEmpty()) {
                // With no link, only the first attached object is routed.
                Router.pushObject((CODESContentObject) contentLink.getObjects().get(0));
            }
        }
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
        final PurchaseManager pipeline = App.instance.component.getPipeline();
        List<Product> products = config.getProducts();
        pipeline.addKnownProducts(products);
        // When invalid products are allowed, the pipeline is marked ready without waiting for
        // validation.
        if (config.isAllowInvalidProducts())
            pipeline.ready = true;
    }

    public interface DoneCallback {
    }

    public interface ConfigObserver {
    }

    public enum SocialAction {
        REACTION,
        COMMENT,
        SHARE,
        REPOST,
        POST;
    }
}
