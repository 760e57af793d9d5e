package app.config;

import android.text.TextUtils;

import app.bootstrap.AppConstants;
import app.config.binding.PlistField;
import app.playback.ConfigLoader;
import app.playback.access.UserSession;

import com.prinorix.app.App;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Configuration bean whose fields are filled from plist keys named in PlistField. Every field may
 * be null when its key is absent. Boolean getters treat null as false unless noted, and some
 * values are overridden by AppConstants levels, the login state or the country.
 */
public final class RemoteConfig extends BaseModel {
    @PlistField("account_domain")
    private String accountDomain;
    @PlistField("adjust_app_token_amazon")
    private String adjustAmazonAppToken;
    @PlistField(mapOf = String.class, value = "adjust_event_tokens_amazon")
    private Map<String, String> adjustAmazonEventTokens;
    @PlistField("adjust_s2s_token_amazon")
    private String adjustAmazonS2SToken;
    @PlistField("adjust_app_token")
    private String adjustAppToken;
    @PlistField(listOf = String.class, value = "adjust_enabled_events")
    private List<String> adjustEnabledEvents;
    @PlistField(mapOf = String.class, value = "adjust_event_tokens")
    private Map<String, String> adjustEventTokens;
    @PlistField("adjust_s2s_token")
    private String adjustS2SToken;
    @PlistField("ads_skip_preroll_on_resume")
    private Boolean adsSkipPrerollOnResume;
    @PlistField("age_gate_enabled")
    private Boolean ageGateEnabled;
    @PlistField("age_restrictions_enabled")
    private Boolean ageRestrictionsEnabled;
    @PlistField("anonymous_resume_enabled")
    private Boolean anonymousResumeEnabled;
    @PlistField("app_id")
    private String appId;
    @PlistField("app_store_link")
    private String appStoreLink;
    @PlistField("appirator_enabled")
    private Boolean appiratorEnabled;
    @PlistField("appsflyer_dev_key")
    private String appsFlyerDevId;
    @PlistField(listOf = String.class, value = "appsflyer_enabled_events")
    private List<String> appsFlyerEnabledEvents;
    @PlistField("assets_suggestions_max")
    private Integer assetsSuggestionMax;
    @PlistField("assets_suggestions_enabled")
    private Boolean assetsSuggestionsEnabled;
    @PlistField("autoresume_after_phone_call")
    private Boolean autoResumeAfterPhoneCall;
    @PlistField("avatar_max")
    private Integer avatarMax;
    @PlistField("bright_data_app_id")
    private String brightAppId;
    @PlistField("bundle_id")
    private String bundleId;
    @PlistField("bypass_purchases")
    private Boolean bypassPurchases;
    @PlistField("cast_enabled")
    private Boolean castEnabled;
    @PlistField("checkout_domain")
    private String checkoutDomain;
    @PlistField("cmp_sourcepoint_account_id")
    private String cmpSourcePointAccountId;
    @PlistField("cmp_sourcepoint_gdpr_pm_id")
    private String cmpSourcePointGDPRPMId;
    @PlistField("cmp_sourcepoint_gdpr_pm_id_amazon")
    private String cmpSourcePointGDPRPMIdAmazon;
    @PlistField("cmp_sourcepoint_property_id")
    private String cmpSourcePointPropertyId;
    @PlistField("cmp_sourcepoint_property_id_amazon")
    private String cmpSourcePointPropertyIdAmazon;
    @PlistField("cmp_sourcepoint_property_name")
    private String cmpSourcePointPropertyName;
    @PlistField("cmp_sourcepoint_property_name_amazon")
    private String cmpSourcePointPropertyNameAmazon;
    @PlistField("comscore_app_name")
    private String comScoreAppName;
    @PlistField("comscore_id")
    private String comScoreId;
    @PlistField("comscore_secret")
    private String comScoreSecret;
    @PlistField("content_completed_progress_lock_enabled")
    private Boolean contentCompletedProgressLockEnabled;
    @PlistField("content_level_lock_disabled")
    private Boolean contentLevelLockDisabled;
    @PlistField("content_sharing_enabled")
    private Boolean contentSharingEnabled;
    @PlistField("content_state_lock_enabled")
    private Boolean contentStateLockEnabled;
    @PlistField("coppa_enabled")
    private Boolean coppaEnabled;
    @PlistField("data_file_name")
    private String dataFileName;
    @PlistField("pritenix_id")
    private String priteNixId;
    @PlistField("pritenix_id_amazon")
    private String priteNixIdAmazon;
    @PlistField("pritenix_beacon_url")
    private String priteNixBeaconUrl;
    @PlistField("default_thumbnail_format")
    private String defaultThumbnailFormat;
    @PlistField("demo_mode_enabled")
    private Boolean demoModeEnabled;
    @PlistField("discover_link")
    private String discoverLink;
    @PlistField("discover_link_tablet")
    private String discoverLinkTablet;
    @PlistField("download_life")
    private Float downloadLife;
    @PlistField("download_max")
    private Float downloadMax;
    @PlistField("downloads_enabled")
    private Boolean downloadsEnabled;
    @PlistField("edge_margin")
    private Integer edgeMargin;
    @PlistField("empty_controllers_header_enabled")
    private Boolean emptyControllersHeaderEnabled;
    @PlistField("episode_detail_view_enabled")
    private Boolean episodeDetailViewEnabled;
    @PlistField("fabric_enabled")
    private Boolean fabricEnabled;
    @PlistField("facebook_app_id")
    private String facebookAppId;
    @PlistField("favorites_enabled")
    private Boolean favoritesEnabled;
    @PlistField("favorites_max")
    private Integer favoritesMax;
    @PlistField("firebase_analytics_enabled")
    private Boolean firebaseAnalyticsEnabled;
    @PlistField("force_delete_account_menu_item")
    private Boolean forceDeleteAccountMenuItem;
    @PlistField("forgot_password_path")
    private String forgotPasswordPath;
    @PlistField("gamification_enabled")
    private Boolean gamificationEnabled;
    @PlistField("gcm_sender_id")
    private String gcmSenderId;
    @PlistField("google_cast_id")
    private String googleCastID;
    @PlistField("google_pal_disabled")
    private Boolean googlePalDisabled;
    @PlistField("has_offers_id")
    private String hasOffersId;
    @PlistField("has_offers_key")
    private String hasOffersKey;
    @PlistField("hide_overlays_on_home")
    private Boolean hideOverlaysOnHome;
    @PlistField("innovid_enabled")
    private Boolean innovidEnabled;
    @PlistField("jwplayer_adapter_enabled")
    private Boolean isJwPlayerAdapterEnabled;
    @PlistField("jio_ads_spot_key")
    private String jioAdsSpotKey;
    @PlistField("jump_enabled")
    private Boolean jumpEnabled;
    @PlistField("jwplayer_categories_id")
    private String jwPlayerCategoriesId;
    @PlistField("jwplayer_featured_id")
    private String jwPlayerFeaturedId;
    @PlistField("jwplayer_search_id")
    private String jwPlayerSearchId;
    @PlistField("jwplayer_favorites_id")
    private String jwplayerFavoritesId;
    @PlistField("jwplayer_force_svod_only_permissions")
    private Boolean jwplayerForceSvodOnlyPermissions;
    @PlistField("jwplayer_force_svod_premium_checkout")
    private Boolean jwplayerForceSvodPremiumCheckout;
    @PlistField("jwplayer_recent_id")
    private String jwplayerRecentId;
    @PlistField("jwplayer_search_thumbnail_format")
    private String jwplayerSearchThumbnailFormat;
    @PlistField("jwplayer_userlists_thumbnail_format")
    private String jwplayerUserlistsThumbnailFormat;
    @PlistField(listOf = String.class, value = "kochava_enabled_events")
    private List<String> kochavaEnabledEvents;
    @PlistField("kochava_id")
    private String kochavaId;
    @PlistField("kochava_id_amazon")
    private String kochavaIdAmazon;
    @PlistField("language_settings_enabled")
    private Boolean languageSettingsEnabled;
    @PlistField("linear_enabled_countries")
    private HashMap<String, Object> linearEnabledCountries;
    @PlistField("nodle_public_key")
    private String nodlePublicKey;
    @PlistField("omsdk_enabled")
    private Boolean omsdkEnabled;
    @PlistField("playlists_enabled")
    private Boolean playListsEnabled;
    @PlistField("premium_enabled")
    private Boolean premiumEnabled;
    @PlistField("premium_subscription_id")
    private String premiumSubscriptionId;
    @PlistField("products_check_disabled")
    private Boolean productsCheckDisabled;
    @PlistField("profile_enabled")
    private Boolean profileEnabled;
    @PlistField("push_require_email_enabled")
    private Boolean pushRequireEmailEnabled;
    @PlistField("radio_details_path")
    private String radioDetailsPath;
    @PlistField("radio_subscription_id")
    private String radioSubscriptionId;
    @PlistField("record_max")
    private Float recordMax;
    @PlistField("record_min")
    private Float recordMin;
    @PlistField("record_rendition_max")
    private Float recordRenditionMax;
    @PlistField("record_save_enabled")
    private Boolean recordSaveEnabled;
    @PlistField("record_upload_enabled")
    private Boolean recordUploadEnabled;
    @PlistField("reverse_item_count_enabled")
    private Boolean reverseItemCountEnabled;
    @PlistField("search_max")
    private Integer searchMax;
    @PlistField("slider_auto_advance_interval")
    private Integer sliderAutoAdvanceInterval;
    @PlistField("social_network_enabled")
    private Boolean socialNetworkEnabled;
    @PlistField("social_pull_to_refresh_enabled")
    private Boolean socialPullToRefreshEnabled;
    @PlistField("static_pages_enabled")
    private Boolean staticPagesEnabled;
    @PlistField("static_root_path")
    private String staticRootPath;
    @PlistField("support_email_address")
    private String supportEmailAddress;
    @PlistField("tizen_channel")
    private String tizenChannel;
    @PlistField("tizen_id")
    private String tizenID;
    @PlistField("truex_enabled")
    private Boolean truexEnabled;
    @PlistField("upload_timeout")
    private Integer uploadTimeout;
    @PlistField("use_local_premium_html")
    private Boolean useLocalPremiumHtml;
    @PlistField("vast_enabled")
    private Boolean vastEnabled;
    @PlistField("video_background_audio_allow_avod")
    private Boolean videoBackgroundAudioAllowAvod;
    @PlistField("video_background_audio_enabled")
    private Boolean videoBackgroundAudioEnabled;
    @PlistField("video_detail_view_enabled")
    private Boolean videoDetailViewEnabled;
    @PlistField("video_resolution_cellular_max")
    private String videoResolutionCellularMax;
    @PlistField("video_resolution_selector_enabled")
    private Boolean videoResolutionSelectorEnabled;
    @PlistField("video_rotation_enabled")
    private Boolean videoRotationEnabled;
    @PlistField("vizbee_id")
    private String vizbeeID;
    @PlistField("websockets_enabled")
    private Boolean webSocketEnabled;
    @PlistField("website_link")
    private String websiteLink;

    @PlistField("android_sku")
    private String androidSku;

    @PlistField("jwplayer_premium_id")
    private String jwplayerPremiumId;

    @PlistField("search_playlist_key")
    private String searchPlaylistKey;

    @PlistField("support_link")
    private String supportLink;

    @PlistField("support_hidden")
    private Boolean supportHidden;

    @PlistField("delete_account_enabled")
    private Boolean deleteAccountEnabled;

    @PlistField("local_unlock_enabled")
    private Boolean localUnlockEnabled;

    @PlistField("parental_controls_enabled")
    private Boolean parentalControlsEnabled;

    @PlistField("products_enabled")
    private Boolean productsEnabled;

    @PlistField("sound_settings_enabled")
    private Boolean soundSettingsEnabled;

    @PlistField("subscription_check_enabled")
    private Boolean subscriptionCheckEnabled;

    @PlistField("tracking_disabled")
    private Boolean trackingDisabled;

    @PlistField("account_url")
    private String accountUrl;

    @PlistField("reader_url")
    private String readerUrl;

    @PlistField("native_reader_enabled")
    private Boolean nativeReaderEnabled;

    @PlistField("custom_signup_enabled")
    private Boolean customSignUpEnabled;

    @PlistField("alternate_layout_enabled")
    private Boolean alternateLayout;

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

    public String getCastApplicationId() {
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

    public String getSearchPlaylistId() {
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
        boolean isLoggedIn = UserSession.isLoggedIn();
        // The unboxing cast is safe because orElse supplies Boolean.FALSE when no settings are
        // present.
        if (!(Boolean) ConfigLoader.observeSettings().map(ThemeConfig::isGeneralShowMinimalDetails).orElse(Boolean.FALSE)) {
            Boolean bool = this.playListsEnabled;
            if (bool == null || !bool.booleanValue() || !isLoggedIn || !UserSession.isLoggedIn() || ConfigLoader.getPlan() != null) {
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
     * The premium flag takes effect only where the app has a login method, signed in or not: a
     * guest is offered premium and sent to sign in for it.
     */
    public boolean isPremiumEnabled() {
        boolean isLoggedIn = ConfigLoader.hasLoginMethod();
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
        boolean isLoggedIn = UserSession.isLoggedIn();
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
            String token = ConfigLoader.observeUser().map(NetworkConfig::getDeviceVendor).orElse(null);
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

    public String getMultiScreenChannelId() {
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

    public String getMultiScreenApplicationId() {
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

    public boolean isResumeAdsSkipped() {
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

    public String getAppsFlyerKey() {
        return this.appsFlyerDevId;
    }

    public boolean isAssetsSuggestionsEnabled() {
        Boolean bool = this.assetsSuggestionsEnabled;
        return bool != null && bool.booleanValue();
    }

    public List<String> getAppsFlyerEvents() {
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
            String token = ConfigLoader.observeUser().map(NetworkConfig::getDeviceVendor).orElse(null);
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

    public String getPurchaseUrl() {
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
        boolean isLoggedIn = UserSession.isLoggedIn();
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

    public boolean isCrashlyticsEnabled() {
        Boolean bool = this.fabricEnabled;
        return bool != null && bool.booleanValue();
    }

    public String getComScoreId() {
        return this.comScoreId;
    }

    /**
     * Favorites need the flag and a login. They also need either no plan at all, or a plan whose
     * CRM adapter exists and enables favorites. A plan with no CRM adapter disables favorites.
     */
    public boolean isFavoritesEnabled() {
        boolean isLoggedIn = UserSession.isLoggedIn();
        Boolean bool = this.favoritesEnabled;
        return bool != null && bool.booleanValue() && isLoggedIn && (ConfigLoader.getPlan() == null || ConfigLoader.getPlan().getCrmAdapter() != null && ConfigLoader.getPlan().getCrmAdapter().isFavoritesEnabled());
    }

    public boolean isFirebaseAnalyticsEnabled() {
        Boolean bool = this.firebaseAnalyticsEnabled;
        return bool != null && bool.booleanValue();
    }

    /**
     * The address of the Pritenix collector's beacon, which configures the collector; null when
     * the settings give none.
     */
    public String getPritenixBeaconUrl() {
        return this.priteNixBeaconUrl;
    }

    /**
     * COPPA mode returns null, not an empty string, so callers must null-check. The COPPA check
     * runs before the level override, so the override never applies under COPPA.
     */
    public String getPritenixConfigId() {
        if (isCoppaEnabled()) {
            return null;
        }
        // A priteNixLevel above 1 short-circuits to the fixed literal before any token lookup.
        if (AppConstants.priteNixLevel.intValue() > 1) {
            return "YOUR_PRITENIX_ID";
        }
        try {
            String token = ConfigLoader.observeUser().map(NetworkConfig::getDeviceVendor).orElse(null);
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

    public String getAndroidSku() {
        return this.androidSku;
    }

    public String getJwplayerPremiumId() {
        return this.jwplayerPremiumId;
    }

    public String getSearchPlaylistKey() {
        return this.searchPlaylistKey;
    }

    public String getSupportLink() {
        return this.supportLink;
    }

    public boolean isSupportHidden() {
        return this.supportHidden != null && this.supportHidden;
    }

    public boolean isDeleteAccountEnabled() {
        return this.deleteAccountEnabled != null && this.deleteAccountEnabled;
    }

    public boolean isLocalUnlockEnabled() {
        return this.localUnlockEnabled != null && this.localUnlockEnabled;
    }

    public boolean isParentalControlsEnabled() {
        return this.parentalControlsEnabled != null && this.parentalControlsEnabled;
    }

    public boolean isProductsEnabled() {
        return this.productsEnabled != null && this.productsEnabled;
    }

    public boolean isSoundSettingsEnabled() {
        return this.soundSettingsEnabled != null && this.soundSettingsEnabled;
    }

    public boolean isSubscriptionCheckEnabled() {
        return this.subscriptionCheckEnabled != null && this.subscriptionCheckEnabled;
    }

    /**
     * When true, the analytics trackers treat the user as entitled and send nothing.
     */
    public boolean isTrackingDisabled() {
        return this.trackingDisabled != null && this.trackingDisabled;
    }

    /**
     * The account site's address; its "internal" host prefix is swapped for "account" by the
     * router.
     */
    public String getAccountUrl() {
        return this.accountUrl;
    }

    /**
     * The domain under which the account management site is served.
     */
    public String getAccountManagement() {
        return this.accountDomain;
    }

    public String getReaderUrl() {
        return this.readerUrl;
    }

    /**
     * When true, books open in the app's own reader rather than on the reader site.
     */
    public boolean isNativeReaderEnabled() {
        return this.nativeReaderEnabled != null && this.nativeReaderEnabled;
    }

    /**
     * When true, sign-up opens the configured sign-up screen instead of the built-in register
     * form.
     */
    public boolean isCustomSignUpEnabled() {
        return this.customSignUpEnabled != null && this.customSignUpEnabled;
    }

    /**
     * When true, screens opened by name use their alternate layout.
     */
    public boolean isAlternateLayout() {
        return this.alternateLayout != null && this.alternateLayout;
    }
}
