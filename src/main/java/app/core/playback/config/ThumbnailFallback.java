package app.core.playback.config;

import android.text.TextUtils;

import app.core.constants.AppConstants;
import app.playback.ConfigLoader;

import com.prinorix.app.App;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Configuration bean whose fields are filled from plist keys named in PlistField. Every field may
 * be null when its key is absent. Boolean getters treat null as false unless noted, and some
 * values are overridden by AppConstants levels, the login state or the country.
 */
public final class ThumbnailFallback extends ApiService {
    @ApiAnnotations.PlistField("account_domain")
    private String accountDomain;
    @ApiAnnotations.PlistField("adjust_app_token_amazon")
    private String adjustAmazonAppToken;
    @ApiAnnotations.PlistField(mapOf = String.class, value = "adjust_event_tokens_amazon")
    private Map<String, String> adjustAmazonEventTokens;
    @ApiAnnotations.PlistField("adjust_s2s_token_amazon")
    private String adjustAmazonS2SToken;
    @ApiAnnotations.PlistField("adjust_app_token")
    private String adjustAppToken;
    @ApiAnnotations.PlistField(listOf = String.class, value = "adjust_enabled_events")
    private List<String> adjustEnabledEvents;
    @ApiAnnotations.PlistField(mapOf = String.class, value = "adjust_event_tokens")
    private Map<String, String> adjustEventTokens;
    @ApiAnnotations.PlistField("adjust_s2s_token")
    private String adjustS2SToken;
    @ApiAnnotations.PlistField("ads_skip_preroll_on_resume")
    private Boolean adsSkipPrerollOnResume;
    @ApiAnnotations.PlistField("age_gate_enabled")
    private Boolean ageGateEnabled;
    @ApiAnnotations.PlistField("age_restrictions_enabled")
    private Boolean ageRestrictionsEnabled;
    @ApiAnnotations.PlistField("anonymous_resume_enabled")
    private Boolean anonymousResumeEnabled;
    @ApiAnnotations.PlistField("app_id")
    private String appId;
    @ApiAnnotations.PlistField("app_store_link")
    private String appStoreLink;
    @ApiAnnotations.PlistField("appirator_enabled")
    private Boolean appiratorEnabled;
    @ApiAnnotations.PlistField("appsflyer_dev_key")
    private String appsFlyerDevId;
    @ApiAnnotations.PlistField(listOf = String.class, value = "appsflyer_enabled_events")
    private List<String> appsFlyerEnabledEvents;
    @ApiAnnotations.PlistField("assets_suggestions_max")
    private Integer assetsSuggestionMax;
    @ApiAnnotations.PlistField("assets_suggestions_enabled")
    private Boolean assetsSuggestionsEnabled;
    @ApiAnnotations.PlistField("autoresume_after_phone_call")
    private Boolean autoResumeAfterPhoneCall;
    @ApiAnnotations.PlistField("avatar_max")
    private Integer avatarMax;
    @ApiAnnotations.PlistField("bright_data_app_id")
    private String brightAppId;
    @ApiAnnotations.PlistField("bundle_id")
    private String bundleId;
    @ApiAnnotations.PlistField("bypass_purchases")
    private Boolean bypassPurchases;
    @ApiAnnotations.PlistField("cast_enabled")
    private Boolean castEnabled;
    @ApiAnnotations.PlistField("checkout_domain")
    private String checkoutDomain;
    @ApiAnnotations.PlistField("cmp_sourcepoint_account_id")
    private String cmpSourcePointAccountId;
    @ApiAnnotations.PlistField("cmp_sourcepoint_gdpr_pm_id")
    private String cmpSourcePointGDPRPMId;
    @ApiAnnotations.PlistField("cmp_sourcepoint_gdpr_pm_id_amazon")
    private String cmpSourcePointGDPRPMIdAmazon;
    @ApiAnnotations.PlistField("cmp_sourcepoint_property_id")
    private String cmpSourcePointPropertyId;
    @ApiAnnotations.PlistField("cmp_sourcepoint_property_id_amazon")
    private String cmpSourcePointPropertyIdAmazon;
    @ApiAnnotations.PlistField("cmp_sourcepoint_property_name")
    private String cmpSourcePointPropertyName;
    @ApiAnnotations.PlistField("cmp_sourcepoint_property_name_amazon")
    private String cmpSourcePointPropertyNameAmazon;
    @ApiAnnotations.PlistField("comscore_app_name")
    private String comScoreAppName;
    @ApiAnnotations.PlistField("comscore_id")
    private String comScoreId;
    @ApiAnnotations.PlistField("comscore_secret")
    private String comScoreSecret;
    @ApiAnnotations.PlistField("content_completed_progress_lock_enabled")
    private Boolean contentCompletedProgressLockEnabled;
    @ApiAnnotations.PlistField("content_level_lock_disabled")
    private Boolean contentLevelLockDisabled;
    @ApiAnnotations.PlistField("content_sharing_enabled")
    private Boolean contentSharingEnabled;
    @ApiAnnotations.PlistField("content_state_lock_enabled")
    private Boolean contentStateLockEnabled;
    @ApiAnnotations.PlistField("coppa_enabled")
    private Boolean coppaEnabled;
    @ApiAnnotations.PlistField("data_file_name")
    private String dataFileName;
    @ApiAnnotations.PlistField("pritenix_id")
    private String priteNixId;
    @ApiAnnotations.PlistField("pritenix_id_amazon")
    private String priteNixIdAmazon;
    @ApiAnnotations.PlistField("default_thumbnail_format")
    private String defaultThumbnailFormat;
    @ApiAnnotations.PlistField("demo_mode_enabled")
    private Boolean demoModeEnabled;
    @ApiAnnotations.PlistField("discover_link")
    private String discoverLink;
    @ApiAnnotations.PlistField("discover_link_tablet")
    private String discoverLinkTablet;
    @ApiAnnotations.PlistField("download_life")
    private Float downloadLife;
    @ApiAnnotations.PlistField("download_max")
    private Float downloadMax;
    @ApiAnnotations.PlistField("downloads_enabled")
    private Boolean downloadsEnabled;
    @ApiAnnotations.PlistField("edge_margin")
    private Integer edgeMargin;
    @ApiAnnotations.PlistField("empty_controllers_header_enabled")
    private Boolean emptyControllersHeaderEnabled;
    @ApiAnnotations.PlistField("episode_detail_view_enabled")
    private Boolean episodeDetailViewEnabled;
    @ApiAnnotations.PlistField("fabric_enabled")
    private Boolean fabricEnabled;
    @ApiAnnotations.PlistField("facebook_app_id")
    private String facebookAppId;
    @ApiAnnotations.PlistField("favorites_enabled")
    private Boolean favoritesEnabled;
    @ApiAnnotations.PlistField("favorites_max")
    private Integer favoritesMax;
    @ApiAnnotations.PlistField("firebase_analytics_enabled")
    private Boolean firebaseAnalyticsEnabled;
    @ApiAnnotations.PlistField("force_delete_account_menu_item")
    private Boolean forceDeleteAccountMenuItem;
    @ApiAnnotations.PlistField("forgot_password_path")
    private String forgotPasswordPath;
    @ApiAnnotations.PlistField("gamification_enabled")
    private Boolean gamificationEnabled;
    @ApiAnnotations.PlistField("gcm_sender_id")
    private String gcmSenderId;
    @ApiAnnotations.PlistField("google_cast_id")
    private String googleCastID;
    @ApiAnnotations.PlistField("google_pal_disabled")
    private Boolean googlePalDisabled;
    @ApiAnnotations.PlistField("has_offers_id")
    private String hasOffersId;
    @ApiAnnotations.PlistField("has_offers_key")
    private String hasOffersKey;
    @ApiAnnotations.PlistField("hide_overlays_on_home")
    private Boolean hideOverlaysOnHome;
    @ApiAnnotations.PlistField("innovid_enabled")
    private Boolean innovidEnabled;
    @ApiAnnotations.PlistField("jwplayer_adapter_enabled")
    private Boolean isJwPlayerAdapterEnabled;
    @ApiAnnotations.PlistField("jio_ads_spot_key")
    private String jioAdsSpotKey;
    @ApiAnnotations.PlistField("jump_enabled")
    private Boolean jumpEnabled;
    @ApiAnnotations.PlistField("jwplayer_categories_id")
    private String jwPlayerCategoriesId;
    @ApiAnnotations.PlistField("jwplayer_featured_id")
    private String jwPlayerFeaturedId;
    @ApiAnnotations.PlistField("jwplayer_search_id")
    private String jwPlayerSearchId;
    @ApiAnnotations.PlistField("jwplayer_favorites_id")
    private String jwplayerFavoritesId;
    @ApiAnnotations.PlistField("jwplayer_force_svod_only_permissions")
    private Boolean jwplayerForceSvodOnlyPermissions;
    @ApiAnnotations.PlistField("jwplayer_force_svod_premium_checkout")
    private Boolean jwplayerForceSvodPremiumCheckout;
    @ApiAnnotations.PlistField("jwplayer_recent_id")
    private String jwplayerRecentId;
    @ApiAnnotations.PlistField("jwplayer_search_thumbnail_format")
    private String jwplayerSearchThumbnailFormat;
    @ApiAnnotations.PlistField("jwplayer_userlists_thumbnail_format")
    private String jwplayerUserlistsThumbnailFormat;
    @ApiAnnotations.PlistField(listOf = String.class, value = "kochava_enabled_events")
    private List<String> kochavaEnabledEvents;
    @ApiAnnotations.PlistField("kochava_id")
    private String kochavaId;
    @ApiAnnotations.PlistField("kochava_id_amazon")
    private String kochavaIdAmazon;
    @ApiAnnotations.PlistField("language_settings_enabled")
    private Boolean languageSettingsEnabled;
    @ApiAnnotations.PlistField("linear_enabled_countries")
    private HashMap<String, Object> linearEnabledCountries;
    @ApiAnnotations.PlistField("nodle_public_key")
    private String nodlePublicKey;
    @ApiAnnotations.PlistField("omsdk_enabled")
    private Boolean omsdkEnabled;
    @ApiAnnotations.PlistField("playlists_enabled")
    private Boolean playListsEnabled;
    @ApiAnnotations.PlistField("premium_enabled")
    private Boolean premiumEnabled;
    @ApiAnnotations.PlistField("premium_subscription_id")
    private String premiumSubscriptionId;
    @ApiAnnotations.PlistField("products_check_disabled")
    private Boolean productsCheckDisabled;
    @ApiAnnotations.PlistField("profile_enabled")
    private Boolean profileEnabled;
    @ApiAnnotations.PlistField("push_require_email_enabled")
    private Boolean pushRequireEmailEnabled;
    @ApiAnnotations.PlistField("radio_details_path")
    private String radioDetailsPath;
    @ApiAnnotations.PlistField("radio_subscription_id")
    private String radioSubscriptionId;
    @ApiAnnotations.PlistField("record_max")
    private Float recordMax;
    @ApiAnnotations.PlistField("record_min")
    private Float recordMin;
    @ApiAnnotations.PlistField("record_rendition_max")
    private Float recordRenditionMax;
    @ApiAnnotations.PlistField("record_save_enabled")
    private Boolean recordSaveEnabled;
    @ApiAnnotations.PlistField("record_upload_enabled")
    private Boolean recordUploadEnabled;
    @ApiAnnotations.PlistField("reverse_item_count_enabled")
    private Boolean reverseItemCountEnabled;
    @ApiAnnotations.PlistField("search_max")
    private Integer searchMax;
    @ApiAnnotations.PlistField("slider_auto_advance_interval")
    private Integer sliderAutoAdvanceInterval;
    @ApiAnnotations.PlistField("social_network_enabled")
    private Boolean socialNetworkEnabled;
    @ApiAnnotations.PlistField("social_pull_to_refresh_enabled")
    private Boolean socialPullToRefreshEnabled;
    @ApiAnnotations.PlistField("static_pages_enabled")
    private Boolean staticPagesEnabled;
    @ApiAnnotations.PlistField("static_root_path")
    private String staticRootPath;
    @ApiAnnotations.PlistField("support_email_address")
    private String supportEmailAddress;
    @ApiAnnotations.PlistField("tizen_channel")
    private String tizenChannel;
    @ApiAnnotations.PlistField("tizen_id")
    private String tizenID;
    @ApiAnnotations.PlistField("truex_enabled")
    private Boolean truexEnabled;
    @ApiAnnotations.PlistField("upload_timeout")
    private Integer uploadTimeout;
    @ApiAnnotations.PlistField("use_local_premium_html")
    private Boolean useLocalPremiumHtml;
    @ApiAnnotations.PlistField("vast_enabled")
    private Boolean vastEnabled;
    @ApiAnnotations.PlistField("video_background_audio_allow_avod")
    private Boolean videoBackgroundAudioAllowAvod;
    @ApiAnnotations.PlistField("video_background_audio_enabled")
    private Boolean videoBackgroundAudioEnabled;
    @ApiAnnotations.PlistField("video_detail_view_enabled")
    private Boolean videoDetailViewEnabled;
    @ApiAnnotations.PlistField("video_resolution_cellular_max")
    private String videoResolutionCellularMax;
    @ApiAnnotations.PlistField("video_resolution_selector_enabled")
    private Boolean videoResolutionSelectorEnabled;
    @ApiAnnotations.PlistField("video_rotation_enabled")
    private Boolean videoRotationEnabled;
    @ApiAnnotations.PlistField("vizbee_id")
    private String vizbeeID;
    @ApiAnnotations.PlistField("websockets_enabled")
    private Boolean webSocketEnabled;
    @ApiAnnotations.PlistField("website_link")
    private String websiteLink;

    /**
     * Unset numeric limits in this class read as 0.
     */
    public int getFavoritesMax() {
        Integer num = this.favoritesMax;
        return num != null ? num.intValue() : 0;
    }

    public boolean isJumpEnabled() {
        Boolean bool = this.jumpEnabled;
        return bool != null && bool.booleanValue();
    }

    public String getForgotPasswordPath() {
        return this.forgotPasswordPath;
    }

    /**
     * Declared as a boxed Boolean, but it never returns null. A missing value yields false.
     */
    public Boolean isJwplayerForceSvodOnlyPermissions() {
        Boolean bool = this.jwplayerForceSvodOnlyPermissions;
        return bool != null && bool.booleanValue();
    }

    public String getGoogleCastID() {
        return this.googleCastID;
    }

    /**
     * Never returns null, even though the return type is boxed. A missing value yields false.
     */
    public Boolean isJwplayerForceSvodPremiumCheckout() {
        Boolean bool = this.jwplayerForceSvodPremiumCheckout;
        return bool != null && bool.booleanValue();
    }

    public String getHasOffersId() {
        return this.hasOffersId;
    }

    /**
     * A missing or false flag disables language settings.
     */
    public boolean isLanguageSettingsEnabled() {
        boolean enabled;
        if (this.languageSettingsEnabled != null ? this.languageSettingsEnabled.booleanValue() : false) {
            enabled = true;
        } else {
            Integer placeholder = AppConstants.placeholder;
            enabled = false;
        }
        return enabled;
    }

    public String getHasOffersKey() {
        return this.hasOffersKey;
    }

    /**
     * True only when App.instance, its network country and the country map are all present, and
     * the map holds a non-null value under "all" or under the current network country. A key
     * mapped to null counts as absent, so an entry such as "US": null leaves linear off for that
     * country.
     */
    public boolean isLinearEnabledInCountry() {
        if (!(App.instance == null || App.instance.getNetworkCountry() == null || this.linearEnabledCountries == null)) {
            if ((this.linearEnabledCountries.containsKey("all") && this.linearEnabledCountries.get("all") != null) || (this.linearEnabledCountries.containsKey(App.instance.getNetworkCountry()) && this.linearEnabledCountries.get(App.instance.getNetworkCountry()) != null)) {
                return true;
            }
        }
        return false;
    }

    public String getJwPlayerSearchId() {
        Integer placeholder = AppConstants.placeholder;
        return this.jwPlayerSearchId;
    }

    public boolean isOmsdkEnabled() {
        Boolean bool = this.omsdkEnabled;
        return bool != null ? bool.booleanValue() : false;
    }

    public String getJwplayerFavoritesId() {
        return this.jwplayerFavoritesId;
    }

    /**
     * Playlists require five things: the minimal-details setting is off, the flag is true, the
     * user is logged in, the user is not a guest, and no plan is present. Any single failure
     * returns false. When settings are absent, minimal details counts as off.
     */
    public boolean isPlayListsEnabled() {
        boolean isLoggedIn = ConfigLoader.isLoggedIn();
        // The unboxing cast is safe because orElse supplies Boolean.FALSE when no settings are
        // present.
        if (!(Boolean) ConfigLoader.observeSettings().map(ThemeConfig::isGeneralShowMinimalDetails).orElse(Boolean.FALSE)) {
            Boolean bool = this.playListsEnabled;
            if (bool == null || !bool.booleanValue() || !isLoggedIn || ConfigLoader.isGuest() || ConfigLoader.getPlan() != null) {
                return false;
            }
            return true;
        }
        return false;
    }

    public String getJwplayerRecentId() {
        return this.jwplayerRecentId;
    }

    /**
     * The premium, profile and downloads flags all take effect only for a logged-in user.
     */
    public boolean isPremiumEnabled() {
        boolean isLoggedIn = ConfigLoader.isLoggedIn();
        Integer placeholder = AppConstants.placeholder;
        Boolean bool = this.premiumEnabled;
        return bool != null && bool.booleanValue() && isLoggedIn;
    }

    /**
     * Falls back to "widescreen" when the search thumbnail format is unset.
     */
    public String getJwplayerSearchThumbnailFormat() {
        String str = this.jwplayerSearchThumbnailFormat;
        return str == null ? "widescreen" : str;
    }

    public boolean isProductsCheckDisabled() {
        Boolean bool = this.productsCheckDisabled;
        return bool != null && bool.booleanValue();
    }

    /**
     * Falls back to "widescreen" when the userlists thumbnail format is unset.
     */
    public String getJwplayerUserlistsThumbnailFormat() {
        String str = this.jwplayerUserlistsThumbnailFormat;
        return str == null ? "widescreen" : str;
    }

    public boolean isProfileEnabled() {
        boolean isLoggedIn = ConfigLoader.isLoggedIn();
        Boolean bool = this.profileEnabled;
        return bool != null && bool.booleanValue() && isLoggedIn;
    }

    public List<String> getKochavaEnabledEvents() {
        return this.kochavaEnabledEvents;
    }

    public boolean isPushRequireEmailEnabled() {
        Boolean bool = this.pushRequireEmailEnabled;
        return bool != null && bool.booleanValue();
    }

    /**
     * Uses the alternate Kochava id only when the provider token matches the literal checked here
     * and that id is set. Otherwise it returns the default id. Any exception while reaching the
     * token, such as a null link in the chain, falls back to the default id.
     */
    public String getKochavaId() {
        try {
            String token = App.instance.component.getComponentConfig().getAuth().getProvider().getToken();
            if (token != null && token == "amazon") {
                String str = this.kochavaIdAmazon;
                return str != null ? str : this.kochavaId;
            }
        } catch (Exception unused) {
        }
        return this.kochavaId;
    }

    public boolean isRecordSaveEnabled() {
        Boolean bool = this.recordSaveEnabled;
        return bool != null && bool.booleanValue();
    }

    public String getNodlePublicKey() {
        return this.nodlePublicKey;
    }

    public boolean isRecordUploadEnabled() {
        Boolean bool = this.recordUploadEnabled;
        return bool != null && bool.booleanValue();
    }

    public String getPremiumSubscriptionId() {
        return this.premiumSubscriptionId;
    }

    public boolean isReverseItemCountEnabled() {
        Boolean bool = this.reverseItemCountEnabled;
        return bool != null && bool.booleanValue();
    }

    /**
     * Unset record bounds read as 0.0f. Callers cannot tell "unset" from an explicit zero.
     */
    public float getRecordMax() {
        Float f = this.recordMax;
        return f != null ? f.floatValue() : 0.0f;
    }

    public boolean isSocialNetworkEnabled() {
        Boolean bool = this.socialNetworkEnabled;
        if (bool == null) {
            return false;
        }
        return bool.booleanValue();
    }

    public float getRecordMin() {
        Float f = this.recordMin;
        return f != null ? f.floatValue() : 0.0f;
    }

    public boolean isSocialPullToRefreshEnabled() {
        Integer placeholder = AppConstants.placeholder;
        Boolean bool = this.socialPullToRefreshEnabled;
        if (bool == null) {
            return false;
        }
        return bool.booleanValue();
    }

    /**
     * Defaults to 30 when unset. A configured float is truncated, so 29.9 becomes 29.
     */
    public int getRecordRenditionMax() {
        Float f = this.recordRenditionMax;
        return f != null ? f.intValue() : 30;
    }

    public boolean isTruexEnabled() {
        AppConstants.reserved.intValue();
        Boolean bool = this.truexEnabled;
        if (bool != null) {
            bool.booleanValue();
        }
        // The flag is read but ignored; this feature is always off.
        return false;
    }

    public int getSearchMax() {
        Integer num = this.searchMax;
        return num != null ? num.intValue() : 0;
    }

    public boolean isUseLocalPremiumHtml() {
        Boolean bool = this.useLocalPremiumHtml;
        return bool != null && bool.booleanValue();
    }

    public int getSliderAutoAdvanceInterval() {
        Integer num = this.sliderAutoAdvanceInterval;
        return num != null ? num.intValue() : 0;
    }

    public boolean isVastEnabled() {
        Boolean bool = this.vastEnabled;
        return bool != null && bool.booleanValue();
    }

    /**
     * Returns the raw boxed value, so this can be null when the key is absent.
     */
    public Boolean getStaticPagesEnabled() {
        return this.staticPagesEnabled;
    }

    public boolean isVideoBackgroundAudioAllowAvod() {
        Boolean bool = this.videoBackgroundAudioAllowAvod;
        return bool != null && bool.booleanValue();
    }

    public String getStaticRootPath() {
        return this.staticRootPath;
    }

    public boolean isVideoBackgroundAudioEnabled() {
        Boolean bool = this.videoBackgroundAudioEnabled;
        return bool != null && bool.booleanValue();
    }

    public String getSupportEmailAddress() {
        return this.supportEmailAddress;
    }

    public boolean isVideoDetailViewEnabled() {
        Boolean bool = this.videoDetailViewEnabled;
        return bool != null && bool.booleanValue();
    }

    public String getTizenChannel() {
        return this.tizenChannel;
    }

    /**
     * Any positive tabletLevel forces the resolution selector on, ignoring the flag.
     */
    public boolean isVideoResolutionSelectorEnabled() {
        if (AppConstants.tabletLevel.intValue() > 0) {
            return true;
        }
        Boolean bool = this.videoResolutionSelectorEnabled;
        return bool != null && bool.booleanValue();
    }

    public String getTizenID() {
        return this.tizenID;
    }

    /**
     * Both null and empty count as no Vizbee id.
     */
    public boolean hasVizbeeId() {
        return !TextUtils.isEmpty(this.vizbeeID);
    }

    /**
     * Any positive tabletLevel caps cellular resolution at "720p". Otherwise the configured value
     * is returned and may be null.
     */
    public String getVideoResolutionCellularMax() {
        if (AppConstants.tabletLevel.intValue() > 0) {
            return "720p";
        }
        return this.videoResolutionCellularMax;
    }

    /**
     * A country with linear enabled forces rotation on, whatever the video_rotation_enabled flag
     * says.
     */
    public boolean isVideoRotationEnabled() {
        if (isLinearEnabledInCountry()) {
            return true;
        }
        Boolean bool = this.videoRotationEnabled;
        return bool != null && bool.booleanValue();
    }

    public String getVizbeeID() {
        return this.vizbeeID;
    }

    public String getAdjustAppToken() {
        Integer placeholder = AppConstants.placeholder;
        return this.adjustAppToken;
    }

    public String getWebsiteLink() {
        return this.websiteLink;
    }

    public List<String> getAdjustEnabledEvents() {
        return this.adjustEnabledEvents;
    }

    public boolean isHideOverlaysOnHome() {
        Boolean bool = this.hideOverlaysOnHome;
        return bool != null && bool.booleanValue();
    }

    public boolean isAdsSkipPrerollOnResume() {
        Boolean bool = this.adsSkipPrerollOnResume;
        return bool != null ? bool.booleanValue() : false;
    }

    public Map<String, String> getAdjustEventTokens() {
        Integer placeholder = AppConstants.placeholder;
        return this.adjustEventTokens;
    }

    public boolean isAgeGateEnabled() {
        Boolean bool = this.ageGateEnabled;
        return bool != null && bool.booleanValue();
    }

    public String getAdjustS2SToken() {
        Integer placeholder = AppConstants.placeholder;
        return this.adjustS2SToken;
    }

    public boolean isAgeRestrictionsEnabled() {
        Boolean bool = this.ageRestrictionsEnabled;
        return bool != null && bool.booleanValue();
    }

    public String getAppStoreLink() {
        return this.appStoreLink;
    }

    public boolean isAnonymousResumeEnabled() {
        Boolean bool = this.anonymousResumeEnabled;
        return bool != null && bool.booleanValue();
    }

    public String getAppsFlyerDevId() {
        return this.appsFlyerDevId;
    }

    public boolean isAssetsSuggestionsEnabled() {
        Boolean bool = this.assetsSuggestionsEnabled;
        return bool != null && bool.booleanValue();
    }

    public List<String> getAppsFlyerEnabledEvents() {
        return this.appsFlyerEnabledEvents;
    }

    /**
     * Unlike most flags here, a missing value defaults to true. Only an explicit false disables
     * auto-resume.
     */
    public boolean isAutoResumeAfterPhoneCall() {
        Boolean bool = this.autoResumeAfterPhoneCall;
        return bool == null || bool.booleanValue();
    }

    public int getAssetsSuggestionMax() {
        Integer num = this.assetsSuggestionMax;
        return num != null ? num.intValue() : 0;
    }

    public boolean isBypassPurchases() {
        Boolean bool = this.bypassPurchases;
        return bool != null && bool.booleanValue();
    }

    public int getAvatarMax() {
        Integer num = this.avatarMax;
        return num != null ? num.intValue() : 0;
    }

    /**
     * Casting needs a google_cast_id. Without one, cast_enabled=true still returns false.
     */
    public boolean isCastEnabled() {
        if (this.googleCastID == null) {
            return false;
        }
        Boolean bool = this.castEnabled;
        return bool != null && bool.booleanValue();
    }

    /**
     * COPPA mode always yields an empty string, as does a token that does not match. If the token
     * lookup throws, the method goes on to the level check instead of returning empty.
     */
    public String getBrightAppId() {
        if (isCoppaEnabled()) {
            return "";
        }
        try {
            String token = App.instance.component.getComponentConfig().getAuth().getProvider().getToken();
            if (token == null || token != "amazon") {
                return "";
            }
        } catch (Exception unused) {
        }
        // A positive amazonLevel returns the fixed literal in place of the configured id.
        return AppConstants.amazonLevel.intValue() > 0 ? "YOUR_BRIGHT_DATA_APP_ID" : this.brightAppId;
    }

    public boolean isContentCompletedProgressLockEnabled() {
        Boolean bool = this.contentCompletedProgressLockEnabled;
        return bool != null && bool.booleanValue();
    }

    public boolean isContentLevelLockDisabled() {
        Boolean bool = this.contentLevelLockDisabled;
        return bool != null && bool.booleanValue();
    }

    public String getBundleId() {
        return this.bundleId;
    }

    public boolean isContentSharingEnabled() {
        Boolean bool = this.contentSharingEnabled;
        return bool != null && bool.booleanValue();
    }

    public boolean isContentStateLockEnabled() {
        Boolean bool = this.contentStateLockEnabled;
        return bool != null && bool.booleanValue();
    }

    public String getCheckoutDomain() {
        return this.checkoutDomain;
    }

    public boolean isCoppaEnabled() {
        Boolean bool = this.coppaEnabled;
        return bool != null && bool.booleanValue();
    }

    /**
     * A sourcePointLevel above 1 replaces the configured value with a fixed literal. The three
     * getters that follow use the same rule.
     */
    public String getCmpSourcePointAccountId() {
        if (AppConstants.sourcePointLevel.intValue() > 1) {
            Integer placeholder = AppConstants.placeholder;
            return "YOUR_SOURCEPOINT_ACCOUNT_ID";
        }
        return this.cmpSourcePointAccountId;
    }

    public boolean isDownloadsEnabled() {
        boolean isLoggedIn = ConfigLoader.isLoggedIn();
        Boolean bool = this.downloadsEnabled;
        return bool != null && bool.booleanValue() && isLoggedIn;
    }

    public String getCmpSourcePointGDPRPMId() {
        if (AppConstants.sourcePointLevel.intValue() > 1) {
            Integer placeholder = AppConstants.placeholder;
            return "YOUR_SOURCEPOINT_GDPR_PM_ID";
        }
        Integer placeholder = AppConstants.placeholder;
        return this.cmpSourcePointGDPRPMId;
    }

    public boolean isEmptyControllersHeaderEnabled() {
        Boolean bool = this.emptyControllersHeaderEnabled;
        return bool != null && bool.booleanValue();
    }

    public String getCmpSourcePointPropertyId() {
        if (AppConstants.sourcePointLevel.intValue() > 1) {
            Integer placeholder = AppConstants.placeholder;
            return "YOUR_SOURCEPOINT_PROPERTY_ID";
        }
        Integer placeholder = AppConstants.placeholder;
        return this.cmpSourcePointPropertyId;
    }

    public String getCmpSourcePointPropertyName() {
        if (AppConstants.sourcePointLevel.intValue() > 1) {
            Integer placeholder = AppConstants.placeholder;
            return "YOUR_SOURCEPOINT_PROPERTY_NAME";
        }
        Integer placeholder = AppConstants.placeholder;
        return this.cmpSourcePointPropertyName;
    }

    /**
     * Minimal-details mode overrides the flag and always hides the episode detail view.
     */
    public boolean isEpisodeDetailViewEnabled() {
        if ((Boolean) ConfigLoader.observeSettings().map(ThemeConfig::isGeneralShowMinimalDetails).orElse(Boolean.FALSE)) {
            return false;
        }
        Boolean bool = this.episodeDetailViewEnabled;
        return bool != null && bool.booleanValue();
    }

    public String getComScoreAppName() {
        return this.comScoreAppName;
    }

    public boolean isFabricEnabled() {
        Boolean bool = this.fabricEnabled;
        return bool != null && bool.booleanValue();
    }

    public String getComScoreId() {
        return this.comScoreId;
    }

    /**
     * Favorites need the flag and a login. They also need either no plan at all, or a plan whose
     * pricing exists and is active. A plan with null pricing disables favorites.
     */
    public boolean isFavoritesEnabled() {
        boolean isLoggedIn = ConfigLoader.isLoggedIn();
        Boolean bool = this.favoritesEnabled;
        return bool != null && bool.booleanValue() && isLoggedIn && (ConfigLoader.getPlan() == null || ConfigLoader.getPlan().getPricing() != null && ConfigLoader.getPlan().getPricing().isActive());
    }

    public boolean isFirebaseAnalyticsEnabled() {
        Boolean bool = this.firebaseAnalyticsEnabled;
        return bool != null && bool.booleanValue();
    }

    /**
     * COPPA mode returns null, not an empty string, so callers must null-check. The COPPA check
     * runs before the level override, so the override never applies under COPPA.
     */
    public String getPriteNixId() {
        if (isCoppaEnabled()) {
            return null;
        }
        // A priteNixLevel above 1 short-circuits to the fixed literal before any token lookup.
        if (AppConstants.priteNixLevel.intValue() > 1) {
            return "YOUR_PRITENIX_ID";
        }
        try {
            String token = App.instance.component.getComponentConfig().getAuth().getProvider().getToken();
            if (token != null && token == "amazon") {
                String str = this.priteNixIdAmazon;
                return str != null ? str : this.priteNixId;
            }
        } catch (Exception unused) {
        }
        return this.priteNixId;
    }

    public boolean isForceDeleteAccountMenuItem() {
        Boolean bool = this.forceDeleteAccountMenuItem;
        return bool != null && bool.booleanValue();
    }

    /**
     * An unset download life or max reads as 0.0f.
     */
    public float getDownloadLife() {
        Float f = this.downloadLife;
        return f != null ? f.floatValue() : 0.0f;
    }

    public boolean isGamificationEnabled() {
        Boolean bool = this.gamificationEnabled;
        return bool != null && bool.booleanValue();
    }

    public float getDownloadMax() {
        Float f = this.downloadMax;
        return f != null ? f.floatValue() : 0.0f;
    }

    public boolean isGooglePalDisabled() {
        Boolean bool = this.googlePalDisabled;
        return bool != null && bool.booleanValue();
    }

    public String getFacebookAppId() {
        return this.facebookAppId;
    }

    public boolean isInnovidEnabled() {
        AppConstants.innovidLevel.intValue();
        Boolean bool = this.innovidEnabled;
        if (bool != null) {
            bool.booleanValue();
        }
        // The flag is read but ignored; this feature is always off.
        return false;
    }
}
