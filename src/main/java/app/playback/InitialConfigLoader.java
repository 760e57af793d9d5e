/*
 * Starts loading the initial configuration along one of two paths and sends the outcome to
 * ConfigLoader.loadConfiguration with the stored context. When AppConstants reports JW Player
 * mode, it localizes the active screen config in place and has the FeedBuilder load its sections
 * through a ConfigLoadCallback. Otherwise it sends an initial configuration request to the server,
 * sized by the current theme, and parses the reply as InitialConfigurationContent. Both paths
 * finish in the same listener.
 */
package app.playback;

import android.content.Context;
import android.text.TextUtils;

import app.bootstrap.AppConstants;
import app.media.PreferencesHelper;
import app.network.ApiCallbacks;
import app.network.ContentRequestService;
import app.network.MessagesListener;
import app.network.PercentToPixelsMapper;
import app.network.RefreshFilter;
import app.auth.api.ConfigLoadCallback;
import app.auth.api.FeedBuilder;
import app.network.request.ApiRequest;
import app.network.request.ContentCallback;
import app.network.request.InitialConfigRequest;
import app.config.MenuItem;
import app.config.ScreenConfig;
import app.config.Section;
import app.config.ThemeConfig;
import app.content.plist.form.FormPage;
import app.config2.MediaConfig;

import com.prinorix.app.App;
import com.prinorix.network.content.InitialConfigurationContent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class InitialConfigLoader implements ConfigLoader.ConfigObserver {

    public final ConfigLoader playbackController;
    public final Context context;

    public InitialConfigLoader(final ConfigLoader playbackController, final Context context) {
        this.playbackController = playbackController;
        this.context = context;
    }


    public final void loadConfiguration(final InitialConfigurationContent configurationContent) {
        final ConfigLoader playbackController = this.playbackController;
        final Context context = this.context;
        ApiCallbacks apiCallbacks = App.instance.component.router;

        // Both paths report through this listener, which passes the content given to this method,
        // plus the result, on to the loader.
        MessagesListener listener = result ->
            playbackController.loadConfiguration(context, configurationContent, result);

        ContentRequestService service = (ContentRequestService) apiCallbacks;
        if (AppConstants.isJwPlayerActive()) {
            FeedBuilder feedBuilder = (FeedBuilder) App.instance.component.feedLoader;
            timber.log.Timber.d("loadInitialConfiguration");
            // The service configuration is built from the active adapter before the localization
            // steps below run. It is then given to the callback along with the listener.
            InitialConfigurationContent content = feedBuilder.loadServiceConfiguration(ConfigLoader.getActiveAdapter());
            ScreenConfig config = ConfigLoader.getActiveAdapter();
            ConfigLoadCallback callback = new ConfigLoadCallback(feedBuilder, content, listener);
            if (config == null) {
                config = null;
            } else {
                String language = Locale.getDefault().getLanguage();
                // For a device language of fr, the keys become sections_fr, forms_fr, menu_fr and
                // services_fr; each part is swapped only when its localized map holds that key.
                if (language != null) {
                    // localized sections, forms, menu and services replace the defaults, which are kept under "_en"
                    String sectionsKey = "sections_" + language;
                    // Sections and forms are swapped only when the current defaults are non-empty.
                    // Menu and services are swapped whenever the localized key exists.
                    if (config.getLocalizedSections() != null && config.getLocalizedSections().containsKey(sectionsKey)
                            && config.getSections() != null && config.getSections().size() > 0) {
                        // The steps run in this order: copy the map, store the defaults in the
                        // copy, set the copy back, then read the localized list from it. This way
                        // the config keeps both versions.
                        HashMap<String, List<Section>> map = new HashMap<>(config.getLocalizedSections());
                        map.put("sections_en", config.getSections());
                        config.setLocalizedSections(map);
                        config.setSections((List) config.getLocalizedSections().get(sectionsKey));
                    }
                    String formsKey = "forms_" + language;
                    if (config.getLocalizedForms() != null && config.getLocalizedForms().containsKey(formsKey)
                            && config.getForms() != null && config.getForms().size() > 0) {
                        HashMap<String, Map<String, FormPage>> map = new HashMap<>(config.getLocalizedForms());
                        map.put("forms_en", config.getForms());
                        config.setLocalizedForms(map);
                        config.setForms((Map) config.getLocalizedForms().get(formsKey));
                    }
                    String menuKey = "menu_" + language;
                    if (config.getLocalizedMenus() != null && config.getLocalizedMenus().containsKey(menuKey)) {
                        HashMap<String, List<MenuItem>> map = new HashMap<>(config.getLocalizedMenus());
                        map.put("menu_en", config.getMenu());
                        config.setLocalizedMenus(map);
                        config.setMenu((List) config.getLocalizedMenus().get(menuKey));
                    }
                    String servicesKey = "services_" + language;
                    if (config.getLocalizedServices() != null && config.getLocalizedServices().containsKey(servicesKey)) {
                        HashMap<String, MediaConfig> map = new HashMap<>(config.getLocalizedServices());
                        map.put("services_en", config.getServices());
                        config.setLocalizedServices(map);
                        config.setServices((MediaConfig) config.getLocalizedServices().get(servicesKey));
                    }
                }
            }
            String provider = feedBuilder.feedProvider.providerName;
            // For the inplayer provider, the stored favorites and recent lists are cleared before
            // any sections load.
            if (provider.equals("inplayer")) {
                PreferencesHelper.putString("inplayer_favorites", null);
                PreferencesHelper.putString("inplayer_recent", null);
            }
            // With no adapter config or no API key, the callback is told of a 403 with an empty
            // message, and nothing is loaded.
            if (config == null || TextUtils.isEmpty(config.getApiKey())) {
                callback.onConfigLoaded(403, "", null);
                return;
            }
            // A config without sections gets a single section from the feed builder, so loading
            // has one entry to start from.
            if (config.getSections() == null || config.getSections().isEmpty()) {
                config.setSections(Arrays.asList(new Section[]{feedBuilder.loadSectionFeed()}));
            }
            // Section loading starts at index 0 and reports to the callback.
            feedBuilder.loadSections(config, 0, callback);
        } else {
            ApiRequest request = service.requestExecutor.newRequest(new InitialConfigRequest());
            java8.util.Optional<ThemeConfig> themeConfig = ConfigLoader.observeSettings();
            // image_width is sent only when the theme supplies one.
            Object imageWidth = themeConfig.map(ThemeConfig::getImageWidth).orElse(null);
            if (imageWidth != null) {
                request.addParam("image_width", (Integer) imageWidth);
            }
            // The theme must pass RefreshFilter, and its banner height is mapped through
            // PercentToPixelsMapper. If any step yields nothing, neither banners nor
            // b_image_height is sent.
            Object bannerHeight = themeConfig.filter(RefreshFilter.INSTANCE).map((java8.util.function.Function<ThemeConfig, Float>) ThemeConfig::getBannerHeight)
                    .map(new PercentToPixelsMapper(service)).orElse(null);
            if (bannerHeight != null) {
                Integer height = (Integer) bannerHeight;
                request.addParam("banners", "1");
                request.addParam("b_image_height", Integer.toString(height.intValue()));
            }
            // The reply is parsed as InitialConfigurationContent using the request's spec and
            // handed to the listener.
            service.dispatchRequest("", request, new ContentCallback<>(InitialConfigurationContent.class, listener, request.spec));
        }
    }

}
