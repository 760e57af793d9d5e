/*
 * Holds display theme settings (colors, fonts, sizes, flags and layout counts), each in a boxed
 * field tagged with a @PlistField key, and turns them into the values views use. Getters follow a
 * few patterns. Boolean flags read false when null, though a few read true. Numbers fall back to
 * fixed defaults, sizes pass through ViewUtils.dpToPx, and color strings go through
 * ViewUtils.parseColor or parseColorOrDefault. Many color getters fall back on other getters such
 * as getAppColor, getTextColorValue or getMenuBackgroundColor, so a change to those spreads to the
 * others. A few results also depend on outside state: whether the app prefs report a tablet,
 * ConfigLoader.getPlan() and the value from ConfigLoader.serviceStream().
 */
package app.config;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.prinorix.app.App;

import app.config.binding.PlistField;
import app.bootstrap.AppConstants;
import app.playback.ConfigLoader;
import app.download.ui.ViewUtils;
import java8.util.Optional;

/**
 * Every setting is stored as a boxed Boolean, Integer, Float or String so that null can mark a key
 * that was never set; each getter decides what null means for its own value.
 */
public final class ThemeConfig extends ReferenceBinder {

    private static final int TV_TABLE_HEIGHT_PADDING = 3;

    /**
     * Each field starts null, and the getters read null as unset and supply a default. A primitive
     * field would start at false or 0, and the getters could no longer tell an unset key from an
     * explicit zero.
     */
    @PlistField("show_language")
    private Boolean showLanguage;

    @PlistField("menu_icons_enabled")
    private Boolean menuIconsEnabled;

    @PlistField("menu_selected_text_color")
    private String menuSelectedTextColor;

    @PlistField("inline_scale_factor")
    private Float inlineScaleFactor;

    @PlistField("content_vertical_padding")
    private Float contentVerticalPadding;

    @PlistField("bottom_spacing")
    private Float bottomSpacing;

    @PlistField("schedule_days")
    private Integer scheduleDays;

    @PlistField("image_width")
    private Integer imageWidth;

    @PlistField("controls_background")
    private String controlsBackground;

    @PlistField("controls_color")
    private String controlsColor;

    @PlistField("page_background_color")
    private String pageBackgroundColor;

    @PlistField("progress_style")
    private Integer progressStyle;

    @PlistField("tile_title_font")
    private String tileTitleFont;

    @PlistField("show_suggested")
    private Boolean showSuggested;

    @PlistField("app_primary_font")
    private String appPrimaryFont;

    @PlistField("app_secondary_font")
    private String appSecondaryFont;

    @PlistField("app_banner_font")
    private String appBannerFont;

    @PlistField("app_primary_font_color")
    private String appPrimaryFontColor;

    @PlistField("app_secondary_font_color")
    private String appSecondaryFontColor;

    @PlistField("app_banner_font_color")
    private String appBannerFontColor;

    @PlistField("app_banner_details_font")
    private String appBannerDetailsFont;

    @PlistField("app_primary_font_size")
    private String appPrimaryFontSize;

    /**
     * Returned as text by its own getter, but getAppPagerTitleFontSizeValue also passes it to
     * Integer.parseInt when the pager title size is unset, so there it must hold a whole number
     * such as "14".
     */
    @PlistField("app_secondary_font_size")
    private String appSecondaryFontSize;

    @PlistField("app_banner_font_size")
    private String appBannerFontSize;

    @PlistField("app_error_font_color")
    private String appErrorFontColor;

    @PlistField("app_error_font_size")
    private String appErrorFontSize;

    @PlistField("app_error_font")
    private String appErrorFont;

    @PlistField("app_primary_italic_font")
    private String appPrimaryItalicFont;

    @PlistField("app_secondary_italic_font")
    private String appSecondaryItalicFont;

    @PlistField("product_offering_terms_font_factor")
    private Float productOfferingTermsFontFactor;

    @PlistField("app_color")
    private String appColor;

    @PlistField("app_secondary_color")
    private String appSecondaryColor;

    @PlistField("product_text_color")
    private String productTextColor;

    @PlistField("product_option_background_color")
    private String productOptionBackgroundColor;

    @PlistField("product_option_text_color")
    private String productOptionTextColor;

    @PlistField("app_color_contrasting")
    private String appColorContrasting;

    @PlistField("app_pager_title_font_size")
    private String appPagerTitleFontSize;

    @PlistField("app_background")
    private String appBackground;

    @PlistField("app_gradient_color_1")
    private String appGradientColor1;

    @PlistField("app_gradient_color_2")
    private String appGradientColor2;

    @PlistField("app_vary_scheme_color")
    private Boolean appVarySchemeColor;

    @PlistField("app_vary_stripe_color")
    private Boolean appVaryStripeColor;

    @PlistField("split_view_master_width")
    private Float splitViewMasterWidth;

    @PlistField("split_view_detail_width")
    private Float splitViewDetailWidth;

    @PlistField("overlay_text_font")
    private String overlayTextFont;

    @PlistField("overlay_text_font_color")
    private String overlayTextFontColor;

    @PlistField("overlay_text_font_size")
    private String overlayTextFontSize;

    @PlistField("overlay_text_background_color")
    private String overlayTextBackgroundColor;

    @PlistField("inline_text_font")
    private String inlineTextFont;

    @PlistField("inline_text_font_color")
    private String inlineTextFontColor;

    @PlistField("inline_text_font_size")
    private String inlineTextFontSize;

    @PlistField("inline_text_row_height_factor")
    private Float inlineTextRowHeightFactor;

    @PlistField("inline_text_background_color")
    private String inlineTextBackgroundColor;

    @PlistField("section_header_font")
    private String sectionHeaderFont;

    @PlistField("section_header_font_color")
    private String sectionHeaderFontColor;

    @PlistField("section_header_font_size")
    private String sectionHeaderFontSize;

    @PlistField("section_header_shadow_color")
    private String sectionHeaderShadowColor;

    @PlistField("section_header_shadow_disabled")
    private Boolean sectionHeaderShadowDisabled;

    @PlistField("nav_tint")
    private String navTint;

    @PlistField("tab_tint")
    private String tabTint;

    @PlistField("tab_background")
    private String tabBackground;

    @PlistField("nav_background")
    private String navBackground;

    @PlistField("tab_stripe_enabled")
    private Boolean tabStripeEnabled;

    @PlistField("nav_stripe_enabled")
    private Boolean navStripeEnabled;

    @PlistField("nav_stripe_color")
    private String navStripeColor;

    @PlistField("nav_title_alignment")
    private String navTitleAlignment;

    @PlistField("nav_logo_alignment")
    private String navLogoAlignment;

    @PlistField("nav_title_font")
    private String navTitleFont;

    @PlistField("nav_title_font_size")
    private String navTitleFontSize;

    @PlistField("nav_title_color")
    private String navTitleColor;

    @PlistField("nav_background_height")
    private Float navBackgroundHeight;

    @PlistField("nav_stripe_height")
    private Float navStripeHeight;

    @PlistField("nav_controller_background_color")
    private String navControllerBackgroundColor;

    @PlistField("tab_back_extension")
    private Float tabBackExtension;

    @PlistField("tab_back_extension_tablet")
    private Float tabBackExtensionTablet;

    @PlistField("tab_use_overlay")
    private Boolean tabUseOverlay;

    @PlistField("tab_hide_title")
    private Boolean tabHideTitle;

    @PlistField("tab_height")
    private Integer tabHeight;

    @PlistField("divider_height")
    private Float dividerHeight;

    @PlistField("lower_button_bar_inset")
    private Float lowerButtonBarInset;

    @PlistField("category_spacing")
    private Integer categorySpacing;

    @PlistField("table_row_margin")
    private Float tableRowMargin;

    @PlistField("form_row_text_height")
    private Float formRowTextHeight;

    @PlistField("form_row_button_height")
    private Float formRowButtonHeight;

    @PlistField("form_row_field_height")
    private Float formRowFieldHeight;

    @PlistField("form_row_textview_height")
    private Float formRowTextViewHeight;

    /**
     * The phone and tablet height variants have getters that run the value through dpToPx and
     * return 0 when it is unset.
     */
    @PlistField("table_row_poster_height")
    private Float tableRowPosterHeight;

    @PlistField("table_row_poster_height_tablet")
    private Float tableRowPosterHeightTablet;

    @PlistField("table_row_poster_height_tv")
    private Float tableRowPosterHeightTv;

    @PlistField("table_row_square_height")
    private Float tableRowSquareHeight;

    @PlistField("table_row_square_height_tablet")
    private Float tableRowSquareHeightTablet;

    @PlistField("table_row_square_height_tv")
    private Float tableRowSquareHeightTv;

    @PlistField("table_row_standard_height")
    private Float tableRowStandardHeight;

    @PlistField("table_row_standard_height_tablet")
    private Float tableRowStandardHeightTablet;

    @PlistField("table_row_standard_height_tv")
    private Float tableRowStandardHeightTv;

    @PlistField("table_row_widescreen_height")
    private Float tableRowWideScreenHeight;

    @PlistField("table_row_widescreen_height_tv")
    private Float tableRowWideScreenHeightTv;

    @PlistField("table_row_widescreen_height_tablet")
    private Float tableRowWideScreenHeightTablet;

    /**
     * Items-per-row counts are floats; the collection getters choose the tablet or phone field on
     * each call from the prefs' isTablet() result.
     */
    @PlistField("collection_items_per_row_poster")
    private Float collectionItemsPerRowPoster;

    @PlistField("collection_items_per_row_poster_tablet")
    private Float collectionItemsPerRowPosterTablet;

    @PlistField("collection_items_per_row_poster_tv")
    private Float collectionItemsPerRowPosterTv;

    @PlistField("collection_items_per_row_square")
    private Float collectionItemsPerRowSquare;

    @PlistField("collection_items_per_row_square_tablet")
    private Float collectionItemsPerRowSquareTablet;

    @PlistField("collection_items_per_row_square_tv")
    private Float collectionItemsPerRowSquareTv;

    @PlistField("collection_items_per_row_standard")
    private Float collectionItemsPerRowStandard;

    @PlistField("collection_items_per_row_standard_tablet")
    private Float collectionItemsPerRowStandardTablet;

    @PlistField("collection_items_per_row_standard_tv")
    private Float collectionItemsPerRowStandardTv;

    @PlistField("collection_items_per_row_widescreen")
    private Float collectionItemsPerRowWidescreen;

    @PlistField("collection_items_per_row_widescreen_tv")
    private Float collectionItemsPerRowWidescreenTv;

    @PlistField("collection_items_per_row_widescreen_tablet")
    private Float collectionItemsPerRowWidescreenTablet;

    @PlistField("collection_cell_details_enabled")
    private Boolean collectionCellDetailsEnabled;

    @PlistField("collection_margin")
    private Float collectionMargin;

    @PlistField("edge_margin")
    private Float edgeMargin;

    @PlistField("button_disabled_upper_gradient")
    private String buttonDisabledUpperGradient;

    @PlistField("button_disabled_lower_gradient")
    private String buttonDisabledLowerGradient;

    @PlistField("button_enabled_upper_gradient")
    private String buttonEnabledUpperGradient;

    @PlistField("button_enabled_lower_gradient")
    private String buttonEnabledLowerGradient;

    @PlistField("button_text_shadow_enabled")
    private Boolean buttonTextShadowEnabled;

    @PlistField("text_color")
    private String textColor;

    @PlistField("text_color_light_style")
    private String textColorLightStyle;

    @PlistField("cues_help_overlay_show_count")
    private Integer cuesHelpOverlayShowCount;

    @PlistField("feature_button_ratio")
    private Float featureButtonRatio;

    @PlistField("shadow_color")
    private String shadowColor;

    @PlistField("shadow_offset")
    private Float shadowOffset;

    @PlistField("shadow_opacity")
    private Float shadowOpacity;

    @PlistField("shadow_radius")
    private Integer shadowRadius;

    @PlistField("content_details_disable_progress_bar")
    private Boolean contentDetailsDisableProgressBar;

    @PlistField("content_details_disable_subtitle")
    private Boolean contentDetailsDisableSubtitle;

    @PlistField("content_thumb_radius")
    private Integer contentThumbRadius;

    @PlistField("content_border_enabled")
    private Boolean contentBorderEnabled;

    @PlistField("content_border_thickness")
    private Float contentBorderThickness;

    @PlistField("content_border_color")
    private String contentBorderColor;

    @PlistField("content_thumb_slider_radius")
    private Integer contentThumbSliderRadius;

    @PlistField("content_thumb_slider_width")
    private Integer contentThumbSliderWidth;

    @PlistField("content_header_background_color")
    private String contentHeaderBackgroundColor;

    @PlistField("watermark_opacity")
    private Float waterMarkOpacity;

    @PlistField("content_thumb_width")
    private Integer contentThumbWidth;

    @PlistField("character_thumb_width")
    private Integer characterThumbWidth;

    @PlistField("avatar_thumb_width")
    private String avatarThumbWidth;

    @PlistField("assets_background_color")
    private String assetsBackgroundColor;

    @PlistField("assets_group_background_color")
    private String assetsGroupBackgroundColor;

    @PlistField("assets_text_color")
    private String assetsTextColor;

    @PlistField("assets_header_color")
    private String assetsHeaderColor;

    @PlistField("banner_height")
    private Float bannerHeight;

    @PlistField("banner_enabled")
    private Boolean bannerEnabled;

    @PlistField("banner_background_color")
    private String bannerBackgroundColor;

    @PlistField("banner_gradient_enabled")
    private Boolean bannerGradientEnabled;

    @PlistField("banner_gradient_allow_background")
    private Boolean bannerGradientAllowBackground;

    @PlistField("banner_gradient_color")
    private String bannerGradientColor;

    @PlistField("banner_logo_height")
    private Integer bannerLogoHeight;

    @PlistField("section_header_logo_height")
    private Integer sectionHeaderLogoHeight;

    @PlistField("tv_side_menu_enabled")
    private Boolean tvSideMenuEnabled;

    @PlistField("tv_side_menu_inset")
    private Integer tvSideMenuInset;

    @PlistField("tv_side_menu_width")
    private Integer tvSideMenuWidth;

    @PlistField("tv_side_menu_active_width")
    private Integer tvSideMenuActiveWidth;

    @PlistField("tv_side_menu_icon_width")
    private Float tvSideMenuIconWidth;

    @PlistField("tv_side_menu_spacing")
    private Integer tvSideMenuSpacing;

    @PlistField("tv_side_menu_vertical_alignment")
    private String tvSideMenuVerticalAlignment;

    @PlistField("tv_profile_overlay_width")
    private Integer tvProfileOverlayWidth;

    @PlistField("banner_details_opacity_disabled")
    private Boolean bannerDetailsOpacityDisabled;

    @PlistField("landscape_header_height_factor")
    private Float landscapeHeaderHeightFactor;

    @PlistField("section_title_margin")
    private Float sectionTitleMargin;

    @PlistField("section_title_inset")
    private Float sectionTitleInset;

    @PlistField("pager_header_color")
    private String pagerHeaderColor;

    @PlistField("pager_header_text_color")
    private String pagerHeaderTextColor;

    @PlistField("pager_header_dimmed_text_color")
    private String pagerHeaderDimmedTextColor;

    @PlistField("pager_header_shadow_color")
    private String pagerHeaderShadowColor;

    @PlistField("pager_header_divider_color")
    private String pagerHeaderDividerColor;

    @PlistField("pager_header_divider_height")
    private Integer pagerHeaderDividerHeight;

    @PlistField("pager_header_background_color")
    private String pagerHeaderBackgroundColor;

    @PlistField("pager_header_highlight_bar_enabled")
    private Boolean pagerHeaderHighlightBarEnabled;

    @PlistField("slider_width_tablet")
    private Integer sliderWidthTablet;

    @PlistField("slider_as_table_scale_factor")
    private Float sliderAsTableScaleFactor;

    @PlistField("menu_width")
    private Float menuWidth;

    @PlistField("menu_row_height")
    private Float menuRowHeight;

    @PlistField("menu_section_divider_height")
    private Float menuSectionDividerHeight;

    @PlistField("menu_account_row_height")
    private Float menuAccountRowHeight;

    @PlistField("menu_cell_font_size")
    private String menuCellFontSize;

    @PlistField("menu_cell_font")
    private String menuCellFont;

    @PlistField("menu_cell_text_color")
    private String menuCellTextColor;

    @PlistField("menu_section_divider_color")
    private String menuSectionDividerColor;

    @PlistField("menu_section_title_color")
    private String menuSectionTitleColor;

    @PlistField("menu_title_enabled")
    private Boolean menuTitleEnabled;

    @PlistField("menu_title_font_size")
    private String menuTitleFontSize;

    @PlistField("showcase_background_color")
    private String showcaseBackgroundColor;

    @PlistField("showcase_page_background_color")
    private String showcasePageBackgroundColor;

    @PlistField("showcase_page_header_background_color")
    private String showcasePageHeaderBackgroundColor;

    @PlistField("showcase_page_header_text_color")
    private String showcasePageHeaderTextColor;

    @PlistField("showcase_page_spacing")
    private Integer showcasePageSpacing;

    @PlistField("showcase_page_text_color")
    private String showcasePageTextColor;

    @PlistField("menu_background_color")
    private String menuBackgroundColor;

    @PlistField("stats_background_color")
    private String statsBackgroundColor;

    @PlistField("message_text_color")
    private String messageTextColor;

    @PlistField("message_header_background_color")
    private String messageHeaderBackgroundColor;

    @PlistField("message_options_background_color")
    private String messageOptionsBackgroundColor;

    @PlistField("menu_indicator_color")
    private String menuIndicatorColor;

    @PlistField("menu_cell_background_color")
    private String menuCellBackgroundColor;

    @PlistField("menu_account_cell_background_color")
    private String menuAccountCellBackGroundColor;

    @PlistField("round_corners")
    private Boolean roundCorners;

    @PlistField("pager_header_arrows_enabled")
    private Boolean pagerHeaderArrowEnabled;

    @PlistField("elements_corner_radius_ratio")
    private Float elementsCornerRadiusRatio;

    @PlistField("home_item_details_color")
    private String homeItemDetailsColor;

    @PlistField("home_row_title_font")
    private String homeRowTitleFont;

    @PlistField("home_row_title_font_size")
    private String homeRowTitleFontSize;

    @PlistField("home_row_title_color")
    private String homeRowTitleColor;

    @PlistField("search_bar_background_color")
    private String searchBarBackgroundColor;

    @PlistField("player_hide_controls")
    private Boolean playerHideControls;

    @PlistField("general_show_details")
    private Boolean generalShowDetails;

    @PlistField("general_show_minimal_details")
    private Boolean generalShowMinimalDetails;

    @PlistField("general_show_limited_details")
    private Boolean generalShowLimitedDetails;

    @PlistField("assets_show_details")
    private Boolean assetsShowDetails;

    @PlistField("search_show_details")
    private Boolean searchShowDetails;

    @PlistField("linear_header_background_color")
    private String linearHeaderBackgroundColor;

    @PlistField("linear_use_light_style")
    private Boolean linearUseLightStyle;

    @PlistField("assets_use_light_style")
    private Boolean assetUseLightStyle;

    @PlistField("content_detail_as_view_all_enabled")
    private Boolean contentDetailsAsViewAllEnabled;

    @PlistField("slider_details_enabled")
    private Boolean sliderDetailsEnabled;

    @PlistField("slider_title_overlay_enabled")
    private Boolean sliderTitleOverlayEnabled;

    @PlistField("slider_infinite_scroll_enabled")
    private Boolean sliderInfiniteScrollEnabled;

    @PlistField("slider_title_overlay_color")
    private String sliderTitleOverlayColor;

    @PlistField("disable_feature_next_previous")
    private Boolean disableFeatureNextPrevious;

    @PlistField("filter_cell_height")
    private Float filterCellHeight;

    @PlistField("filter_cell_height_tablet")
    private Float filterCelHeightTablet;

    @PlistField("emphasized_text_underline_thickness")
    private Integer emphasizedTextUnderlineThickness;

    @PlistField("empty_controller_indicator_color")
    private String emptyControllerIndicatorColor;

    @PlistField("video_show_pause_overlay_on_load")
    private Boolean videoShowPauseOverlayOnLoad;

    @PlistField("video_pause_overlay_background_color")
    private String videoPauseOverlayBackgroundColor;

    @PlistField("section_pager_title_min_columns")
    private Integer sectionPagerTitleMinColumns;

    @PlistField("buffering_indicator_enabled")
    private Boolean bufferingIndicatorEnabled;

    @PlistField("search_disable_static_back")
    private Boolean searchDisableStaticBack;

    @PlistField("pager_control_enabled")
    private Boolean pagerControlEnabled;

    /**
     * Each gridded EPG size or count gets a fixed default in its getter when unset, and the tv and
     * tablet variants have their own defaults.
     */
    @PlistField("gridded_epg_channel_number_width")
    private Integer griddedEPGChannelNumberWidth;

    @PlistField("gridded_epg_channel_number_width_tv")
    private Integer griddedEPGChannelNumberWidthTV;

    @PlistField("gridded_epg_channel_number_width_tablet")
    private Integer griddedEPGChannelNumberWidthTablet;

    @PlistField("gridded_epg_hour_width")
    private Integer griddedEPGHourWidth;

    @PlistField("gridded_epg_hour_width_tv")
    private Integer griddedEPGHourWidthTV;

    @PlistField("gridded_epg_hour_width_tablet")
    private Integer griddedEPGHourWidthTablet;

    @PlistField("gridded_epg_max_days")
    private Integer griddedEPGMaxDays;

    @PlistField("gridded_epg_max_rows")
    private Integer griddedEPGMaxRows;

    @PlistField("gridded_epg_max_scroll_rows")
    private Integer griddedEPGMaxScrollRows;

    @PlistField("gridded_epg_minimum_cell_width")
    private Integer griddedEPGMinimumCellWidth;

    @PlistField("epg_cell_divider_thickness")
    private Integer epgCellDividerThickness;

    @PlistField("epg_row_divider_color")
    private String epgRowDividerColor;

    @PlistField("epg_cell_divider_enabled")
    private Boolean epgCellDividerEnabled;

    @PlistField("epg_row_divider_enabled")
    private Boolean epgRowDividerEnabled;

    @PlistField("video_detailed_pause_overlay_enabled")
    private Boolean videoDetailedPauseOverlayEnabled;

    @PlistField("disable_watermark")
    private Boolean disableWaterMark;

    @PlistField("category_color_strip_enabled")
    private Boolean categoryColorStripeEnabled;

    @PlistField("news_type_icons_enabled")
    private Boolean newsTypeIconEnabled;

    @PlistField("gridded_epg_schedule_header_background_color")
    private String griddedEPGScheduleHeaderBackgroundColor;

    @PlistField("gridded_epg_schedule_header_height")
    private Integer griddedEPGScheduleHeaderHeight;

    @PlistField("gridded_epg_schedule_header_block_duration")
    private Integer griddedEPGScheduleHeaderBlockDuration;

    @PlistField("gridded_epg_schedule_header_block_fill_color")
    private String griddedEPGScheduleHeaderBlockFillColor;

    @PlistField("video_small_back_button_enabled")
    private Boolean videoSmallBackButtonEnabled;

    @PlistField("show_playlist_overlay")
    private Boolean showPlaylistOverlay;

    @PlistField("row_title_margin")
    private Integer rowTitleMargin;

    @PlistField("downloads_icon_enabled")
    private Boolean downloadsIconEnabled;

    @PlistField("login_icon_enabled")
    private Boolean loginIconEnabled;

    @PlistField("show_results_poll_state_overlay")
    private Boolean showResultsPollStateOverlay;

    @PlistField("show_userlist_overlay")
    private Boolean showUserlistOverlay;

    @PlistField("player_rating_disabled")
    private Boolean playerRatingDisabled;

    @PlistField("ads_full_duration_enabled")
    private Boolean adsFullDurationEnabled;

    @PlistField("content_detail_view_all_border_enabled")
    private Boolean contentDetailViewAllBorderEnabled;

    @PlistField("details_title_autoresize_disabled")
    private Boolean detailsTitleAutoresizeDisabled;

    @PlistField("user_image_percent_radius")
    private Float userImagePercentRadius;

    @PlistField("disable_content_image_shadows")
    private Boolean disableContentImageShadows;

    @PlistField("enable_quick_post")
    private Boolean enableQuickPost;

    @PlistField("force_uppercase_row_titles")
    private Boolean forceUppercaseRowTitles;

    @PlistField("pager_force_uppercase_titles")
    private Boolean pagerForceUppercaseTitles;

    @PlistField("italic_content_fonts_enabled")
    private Boolean italicContentFontsEnabled;

    @PlistField("disable_finish_view_suggestions")
    private Boolean disableFinishViewSuggestions;

    @PlistField("section_column_layout_spacing")
    private Float sectionColumnLayoutSpacing;

    @PlistField("force_widescreen_assets_thumbnails")
    private Boolean forceWideScreenAssetsThumbnails;

    @PlistField("menu_section_icons_enabled")
    private Boolean menuSectionIconsEnabled;

    @PlistField("post_reactions_bar_enabled")
    private Boolean postReactionsBarEnabled;

    @PlistField("post_background_color")
    private String postBackgroundColor;

    @PlistField("post_spacing")
    private Integer postSpacing;

    @PlistField("post_status_attribute_color")
    private String postStatusAttributeColor;

    @PlistField("tv_header_color")
    private String tvHeaderColor;

    @PlistField("tv_dark_blur_enabled")
    private Boolean tvDarkBlurEnabled;

    @PlistField("tv_header_height")
    private Float tvHeaderHeight;

    @PlistField("tv_header_top_margin")
    private Float tvHeaderTopMargin;

    @PlistField("tv_header_divider_color")
    private String tvHeaderDividerColor;

    @PlistField("tv_footer_color")
    private String tvFooterColor;

    @PlistField("tv_footer_height")
    private Float tvFooterHeight;

    @PlistField("tv_footer_divider_color")
    private String tvFooterDividerColor;

    @PlistField("tv_assets_footer_height")
    private Integer tvAssetsFooterHeight;

    @PlistField("show_season_episode_num")
    private Boolean showSeasonEpisodeNum;

    @PlistField("show_ad_count")
    private Boolean showAdCount;

    @PlistField("leaderboard_show_rank")
    private Boolean leaderboardShowRank;

    @PlistField("leaderboard_show_level")
    private Boolean leaderboardShowLevel;

    @PlistField("stats_header_progress_details_enabled")
    private Boolean statsHeaderProgressDetailsEnabled;

    @PlistField("stats_header_level_name_disabled")
    private Boolean statsHeaderLevelNameDisabled;

    @PlistField("stats_dividers_enabled")
    private Boolean statsDividersEnabled;

    @PlistField("gamification_state_overlay_enabled")
    private Boolean gamificationStateOverlayEnabled;

    @PlistField("focus_border_color")
    private String focusBorderColor;

    @PlistField("focus_border_thickness")
    private Float focusBorderThickness;

    /**
     * getFeedCellPackageDetailsColor accepts only six hex digits here and discards any alpha the
     * value might carry, replacing it with its own.
     */
    @PlistField("feed_cell_package_details_color")
    private String feedCellPackageDetailsColor;

    @PlistField("feed_cell_package_details_font_color")
    private String feedCellPackageDetailsFontColor;

    @PlistField("feed_cell_package_details_text_color")
    private String feedCellPackageDetailsTextColor;

    @PlistField("disable_assets_stripes")
    private Boolean disableAssetsStripes;

    /**
     * Unset reads as false. Unboxing a null Boolean directly would throw NullPointerException, so
     * the null check must come first; most Boolean getters below use this same form.
     */
    public boolean isLoginIconEnabled() {
        return loginIconEnabled != null && loginIconEnabled;
    }

    /**
     * Parses the stored string with a fixed fallback color when it is unset;
     * getAssetsGroupBackgroundColor uses the same fallback.
     */
    public int getAssetsBackgroundColor() {
        return ViewUtils.parseColorOrDefault(assetsBackgroundColor, 0xdd000000);
    }

    public int getAssetsGroupBackgroundColor() {
        return ViewUtils.parseColorOrDefault(assetsGroupBackgroundColor, 0xdd000000);
    }

    public boolean isPlayerRatingDisabled() {
        return playerRatingDisabled != null && playerRatingDisabled;
    }

    /**
     * Passes the string straight to ViewUtils.parseColor with no fallback of its own, so callers
     * get whatever parseColor returns for a null or malformed value.
     */
    public int getMenuSectionDividerColor() {
        return ViewUtils.parseColor(menuSectionDividerColor);
    }

    /**
     * Defaults to 5 when unset, and the value is returned as stored rather than through dpToPx.
     */
    public int getGriddedEpgScheduleHeaderHeight() {
        return griddedEPGScheduleHeaderHeight != null ? griddedEPGScheduleHeaderHeight : 5;
    }

    /**
     * Defaults to 30 when unset and is returned as stored.
     */
    public int getGriddedEpgScheduleHeaderBlockDuration() {
        return griddedEPGScheduleHeaderBlockDuration != null ? griddedEPGScheduleHeaderBlockDuration : 30;
    }

    public boolean isShowResultsPollStateOverlay() {
        return showResultsPollStateOverlay != null && showResultsPollStateOverlay;
    }

    public boolean isShowUserlistOverlay() {
        return showUserlistOverlay != null && showUserlistOverlay;
    }

    /**
     * Parsed form of textColor. getHomeItemDetailsColor, getHomeRowTitleColorValue,
     * getEmptyControllerIndicatorColor, the pager header text colors, getPostBackgroundColor and
     * getFeedCellPackageDetailsColor all fall back on it.
     */
    public int getTextColorValue() {
        return ViewUtils.parseColor(textColor);
    }

    /**
     * Raw string form of the same value; getAssetsTextColor reads this field directly as its
     * fallback string.
     */
    public String getTextColor() {
        return textColor;
    }

    public int getTextColorLightStyle() {
        return ViewUtils.parseColor(textColorLightStyle);
    }

    public boolean isShowPlaylistOverlay() {
        return showPlaylistOverlay != null && showPlaylistOverlay;
    }

    public boolean isPagerHeaderHighlightBarEnabled() {
        return pagerHeaderHighlightBarEnabled != null && pagerHeaderHighlightBarEnabled;
    }

    /**
     * Defaults to 50 when unset.
     */
    public float getUserImagePercentRadius() {
        return userImagePercentRadius != null ? userImagePercentRadius : 50;
    }

    public boolean isRoundCorners() {
        return roundCorners != null && roundCorners;
    }

    /**
     * Returned as a raw float with no dpToPx step; 0 when unset.
     */
    public float getFocusBorderThickness() {
        return focusBorderThickness != null ? focusBorderThickness : 0;
    }

    public int getFocusBorderColor() {
        return ViewUtils.parseColor(focusBorderColor);
    }

    public int getAssetsHeaderColor() {
        return ViewUtils.parseColor(assetsHeaderColor);
    }

    /**
     * Only null triggers the fallback to getTextColorValue(). An empty string still goes to
     * parseColor, unlike the getters that test with TextUtils.isEmpty.
     */
    public int getHomeItemDetailsColor() {
        return homeItemDetailsColor != null ? ViewUtils.parseColor(homeItemDetailsColor) : getTextColorValue();
    }

    public float getTermsFontScale() {
        Integer appVariant = AppConstants.appVariant;
        // Returns the configured factor, or 0.7 when unset.
        return productOfferingTermsFontFactor != null ? productOfferingTermsFontFactor : 0.7f;
    }

    public boolean isAssetUseLightStyle() {
        return assetUseLightStyle != null && assetUseLightStyle;
    }

    public boolean isItalicContentFontsEnabled() {
        return italicContentFontsEnabled != null && italicContentFontsEnabled;
    }

    public boolean isDetailsTitleAutoresizeDisabled() {
        return detailsTitleAutoresizeDisabled != null && detailsTitleAutoresizeDisabled;
    }

    public float getWaterMarkOpacity() {
        // Defaults to 0.25 when unset.
        return waterMarkOpacity != null ? waterMarkOpacity : 0.25f;
    }

    public int getAssetsTextColor() {
        // Picks the string first and then parses once: assetsTextColor if set, otherwise the raw
        // textColor string.
        return ViewUtils.parseColor(assetsTextColor != null ? assetsTextColor : textColor);
    }

    public int getHomeRowTitleColorValue() {
        // Same null-only fallback as getHomeItemDetailsColor: an empty string is still parsed
        // rather than replaced by the text color.
        return homeRowTitleColor != null ? ViewUtils.parseColor(homeRowTitleColor) : getTextColorValue();
    }

    public int getProductOptionBackgroundColor() {
        // The map step runs only when the string is present; with no value the result is
        // Color.WHITE.
        return Optional.ofNullable(productOptionBackgroundColor)
                .map(ViewUtils::parseColor)
                .orElse(Color.WHITE);
    }

    public int getProductOptionTextColor() {
        // Java evaluates orElse's argument before the call, so getAppColor() runs on every call,
        // even when productOptionTextColor is set.
        return Optional.ofNullable(productOptionTextColor)
                .map(ViewUtils::parseColor)
                .orElse(getAppColor());
    }

    public int getProductTextColor() {
        // Two-step fallback: productTextColor, then textColor, each parsed the same way; with
        // neither set the result is Color.TRANSPARENT, which is 0. The or() supplier runs only
        // when the first Optional is empty.
        return Optional.ofNullable(productTextColor)
                .map(ViewUtils::parseColor)
                .or(() -> Optional.ofNullable(textColor).map(ViewUtils::parseColor))
                .orElse(Color.TRANSPARENT);
    }

    public int getStatsBackgroundColor() {
        // The fallback argument getMenuBackgroundColor() is computed before the call, even when
        // statsBackgroundColor is set.
        return ViewUtils.parseColorOrDefault(statsBackgroundColor, getMenuBackgroundColor());
    }

    public int getMenuBackgroundColor() {
        // TextUtils.isEmpty covers both null and "", so an empty string gets the fixed default
        // here instead of reaching parseColor.
        if (TextUtils.isEmpty(menuBackgroundColor)) {
            return 0x88000000;
        }
        return ViewUtils.parseColor(menuBackgroundColor);
    }

    public boolean isAdsFullDurationEnabled() {
        return adsFullDurationEnabled != null && adsFullDurationEnabled;
    }

    public boolean isBannerDetailsOpacityDisabled() {
        return bannerDetailsOpacityDisabled != null && bannerDetailsOpacityDisabled;
    }

    public boolean isStatsHeaderLevelNameDisabled() {
        return statsHeaderLevelNameDisabled != null && statsHeaderLevelNameDisabled;
    }

    public boolean isStatsHeaderProgressDetailsEnabled() {
        return statsHeaderProgressDetailsEnabled != null && statsHeaderProgressDetailsEnabled;
    }

    public float getBannerHeight() {
        Integer appVariant = AppConstants.appVariant;
        float value = 0;
        // Returns the raw float when set, otherwise 0; unlike most sizes here, it gets no dpToPx
        // step.
        if (bannerHeight != null) {
            value = bannerHeight;
        }
        return value;
    }

    public Optional<Integer> getBannerLogoHeight() {
        // Always returns a present Optional: the stored value when set, otherwise 7. Callers
        // therefore never receive an empty Optional from this getter.
        return this.bannerLogoHeight != null
                ? Optional.ofNullable(this.bannerLogoHeight).map(v -> v)
                : Optional.of(7);
    }

    public boolean isStatsDividersEnabled() {
        return statsDividersEnabled != null && statsDividersEnabled;
    }

    public String getHomeRowTitleFont() {
        return homeRowTitleFont;
    }

    public String getHomeRowTitleColor() {
        return homeRowTitleColor;
    }

    public String getHomeRowTitleFontSize() {
        return homeRowTitleFontSize;
    }

    public boolean isBannerEnabled() {
        Integer appVariant = AppConstants.appVariant;
        // The banner stays off whatever the config says.
        return false;
    }

    public boolean isSearchDisableStaticBack() {
        return searchDisableStaticBack != null && searchDisableStaticBack;
    }

    public boolean isTabUseOverlay() {
        return tabUseOverlay != null && tabUseOverlay;
    }

    public boolean isTabStripeEnabled() {
        return tabStripeEnabled != null && tabStripeEnabled;
    }

    public int getButtonDisabledUpperGradient() {
        return ViewUtils.parseColor(buttonDisabledUpperGradient);
    }

    public boolean isButtonTextShadowEnabled() {
        return this.buttonTextShadowEnabled != null && this.buttonTextShadowEnabled;
    }

    public int getButtonEnabledUpperGradient() {
        return ViewUtils.parseColor(buttonEnabledUpperGradient);
    }

    public boolean isTvSideMenuEnabled() {
        return tvSideMenuEnabled != null && tvSideMenuEnabled;
    }

    public int getButtonDisabledLowerGradient() {
        return ViewUtils.parseColor(buttonDisabledLowerGradient);
    }

    public float getInlineTextRowHeightFactor() {
        // Defaults to 2 when unset.
        return inlineTextRowHeightFactor != null ? inlineTextRowHeightFactor : 2f;
    }

    public int getButtonEnabledLowerGradient() {
        return ViewUtils.parseColor(buttonEnabledLowerGradient);
    }

    public boolean isCategoryColorStripeEnabled() {
        // Unlike most flags, unset reads as true here: only an explicit false turns the stripe
        // off.
        return categoryColorStripeEnabled == null || categoryColorStripeEnabled;
    }

    public String getSectionHeaderFontColor() {
        return sectionHeaderFontColor;
    }

    public String getSectionHeaderFont() {
        return sectionHeaderFont;
    }

    public int getSectionHeaderShadowColor() {
        // Defaults to Color.BLACK when unset.
        return ViewUtils.parseColorOrDefault(sectionHeaderShadowColor, Color.BLACK);
    }

    public String getSectionHeaderFontSize() {
        return sectionHeaderFontSize;
    }

    public boolean isVideoDetailedPauseOverlayEnabled() {
        return videoDetailedPauseOverlayEnabled != null && videoDetailedPauseOverlayEnabled;
    }

    public boolean isVideoShowPauseOverlayOnLoad() {
        return videoShowPauseOverlayOnLoad != null && videoShowPauseOverlayOnLoad;
    }

    public boolean isDownloadsIconEnabled() {
        return downloadsIconEnabled != null && downloadsIconEnabled;
    }

    public boolean isVideoSmallBackButtonEnabled() {
        return videoSmallBackButtonEnabled != null && videoSmallBackButtonEnabled;
    }

    public float getCollectionItemsPerRowPoster() {
        // Asks the app prefs whether the device is a tablet on each call, then reads only the
        // matching field, giving 0 when that field is unset. For example, a tablet configured with
        // only the phone value 3 gets 0, not 3.
        return App.instance.component.getPrefs().isTablet()
                ? collectionItemsPerRowPosterTablet != null ? collectionItemsPerRowPosterTablet : 0
                : collectionItemsPerRowPoster != null ? collectionItemsPerRowPoster : 0;
    }

    public String getInlineTextFontColor() {
        return inlineTextFontColor;
    }

    public String getInlineTextFont() {
        return inlineTextFont;
    }

    public String getInlineTextFontSize() {
        return inlineTextFontSize;
    }

    public int getInlineTextBackgroundColor() {
        // Uses a fixed fallback color when unset, the same one getOverlayTextBackgroundColor uses.
        return ViewUtils.parseColorOrDefault(inlineTextBackgroundColor, 0xaa000000);
    }

    public float getCollectionItemsPerRowSquare() {
        // Same tablet-or-phone choice as getCollectionItemsPerRowPoster, with 0 when the chosen
        // field is unset.
        return App.instance.component.getPrefs().isTablet()
                ? collectionItemsPerRowSquareTablet != null ? collectionItemsPerRowSquareTablet : 0
                : collectionItemsPerRowSquare != null ? collectionItemsPerRowSquare : 0;
    }

    public float getLandscapeHeaderHeightFactor() {
        // Defaults to 0.4 when unset.
        return landscapeHeaderHeightFactor != null ? landscapeHeaderHeightFactor : 0.4f;
    }

    public float getCollectionItemsPerRowStandard() {
        // Same tablet-or-phone choice as the other items-per-row getters; neither field falls back
        // to the other.
        return App.instance.component.getPrefs().isTablet()
                ? collectionItemsPerRowStandardTablet != null ? collectionItemsPerRowStandardTablet : 0
                : collectionItemsPerRowStandard != null ? collectionItemsPerRowStandard : 0;
    }

    public String getNavTitleAlignment() {
        return navTitleAlignment;
    }

    public float getCollectionItemsPerRowWidescreen() {
        // Same per-device choice for widescreen items, with 0 when the chosen field is unset.
        return App.instance.component.getPrefs().isTablet()
                ? collectionItemsPerRowWidescreenTablet != null ? collectionItemsPerRowWidescreenTablet : 0
                : collectionItemsPerRowWidescreen != null ? collectionItemsPerRowWidescreen : 0;
    }

    public int getNavStripeColor() {
        // A null or empty value falls back to getAppColor(), so the stripe follows the main app
        // color unless set on its own.
        if (TextUtils.isEmpty(navStripeColor)) {
            return getAppColor();
        }
        return ViewUtils.parseColor(navStripeColor);
    }

    public String getNavBackground() {
        return navBackground;
    }

    public int getNavBackgroundHeight() {
        // Run through dpToPx when set, otherwise 0.
        return navBackgroundHeight != null ? ViewUtils.dpToPx(navBackgroundHeight) : 0;
    }

    public int getNavStripeHeight() {
        // Uses navStripeHeight through dpToPx if set, otherwise getDividerHeight(), which is
        // itself 0 when unset. The fallback is computed on every call, because orElse takes a
        // value, not a supplier.
        return Optional.ofNullable(navStripeHeight)
                .map(ViewUtils::dpToPx)
                .orElse(getDividerHeight());
    }

    public int getShowcasePageBackgroundColor() {
        // Defaults to Color.WHITE when unset.
        return ViewUtils.parseColorOrDefault(showcasePageBackgroundColor, Color.WHITE);
    }

    public int getShadowColor() {
        return ViewUtils.parseColor(shadowColor);
    }

    public int getShowcasePageHeaderBackgroundColor() {
        // Defaults to the app color; getAppColor() is evaluated as an argument even when a value
        // is set.
        return ViewUtils.parseColorOrDefault(showcasePageHeaderBackgroundColor, getAppColor());
    }

    public int getShowcasePageHeaderTextColor() {
        return ViewUtils.parseColorOrDefault(showcasePageHeaderTextColor, Color.WHITE);
    }

    public boolean isPostReactionsBarEnabled() {
        // Unset reads as true, as in isCategoryColorStripeEnabled; only an explicit false disables
        // the bar.
        return this.postReactionsBarEnabled == null || this.postReactionsBarEnabled;
    }

    public String getTabBackground() {
        return tabBackground;
    }

    public int getTabHeight() {
        // Whole-number height run through dpToPx, or 0 when unset.
        return tabHeight == null ? 0 : ViewUtils.dpToPx(tabHeight);
    }

    public int getShowcasePageSpacing() {
        // Defaults to 25 when unset, returned without dpToPx.
        return showcasePageSpacing != null ? showcasePageSpacing : 25;
    }

    public int getShowcasePageTextColor() {
        return ViewUtils.parseColorOrDefault(showcasePageTextColor, Color.BLACK);
    }

    public int getMessageTextColor() {
        // The order of steps matters: or() swaps in the menu cell text color string before map()
        // parses, so both strings go through the same parse. With neither set, the result is
        // Color.TRANSPARENT.
        return Optional.ofNullable(messageTextColor)
                .or(this::getMenuCellTextColorOptional)
                .map(ViewUtils::parseColor)
                .orElse(Color.TRANSPARENT);
    }

    public int getMessageHeaderBackgroundColor() {
        return ViewUtils.parseColorOrDefault(messageHeaderBackgroundColor, Color.WHITE);
    }

    public Optional<String> getMenuCellTextColorOptional() {
        // Also serves as the lazy fallback supplier in getMessageTextColor.
        return Optional.ofNullable(menuCellTextColor);
    }

    public int getMessageOptionsBackgroundColor() {
        // When unset, falls back to the app color passed through applyAlpha with 0.6. That
        // fallback is built on every call.
        return ViewUtils.parseColorOrDefault(messageOptionsBackgroundColor, ViewUtils.applyAlpha(getAppColor(), 0.6f));
    }

    public int getMenuIndicatorColor() {
        // Defaults to the app color when unset; getAppColor() is called on each invocation.
        return Optional.ofNullable(menuIndicatorColor)
                .map(ViewUtils::parseColor)
                .orElse(getAppColor());
    }

    public int getSliderTitleOverlayColor() {
        return ViewUtils.parseColor(sliderTitleOverlayColor);
    }

    public float getSliderAsTableScaleFactor() {
        // Defaults to 0 when unset.
        return sliderAsTableScaleFactor != null ? sliderAsTableScaleFactor : 0;
    }

    public int getMenuCellBackgroundColor() {
        return ViewUtils.parseColor(menuCellBackgroundColor);
    }

    public int getMenuAccountCellBackgroundColor() {
        return ViewUtils.parseColor(menuAccountCellBackGroundColor);
    }

    public int getMenuRowHeight() {
        // Returns 0 when unset, otherwise the value run through dpToPx; the account row and
        // section divider getters below follow the same rule.
        if (menuRowHeight == null) {
            return 0;
        }
        return ViewUtils.dpToPx(menuRowHeight);
    }

    public int getMenuAccountRowHeight() {
        return menuAccountRowHeight != null ? ViewUtils.dpToPx(menuAccountRowHeight) : 0;
    }

    public int getMenuSectionDividerHeight() {
        return menuSectionDividerHeight != null ? ViewUtils.dpToPx(menuSectionDividerHeight) : 0;
    }

    public int getMenuSectionTitleColor() {
        return ViewUtils.parseColor(menuSectionTitleColor);
    }

    public boolean isMenuSectionIconsEnabled() {
        return menuSectionIconsEnabled != null && menuSectionIconsEnabled;
    }

    public String getMenuCellFontSize() {
        return menuCellFontSize;
    }

    public int getCollectionMargin() {
        // Run through dpToPx when set, otherwise 0.
        return collectionMargin != null ? ViewUtils.dpToPx(collectionMargin) : 0;
    }

    public String getMenuCellTextColor() {
        return menuCellTextColor;
    }

    public String getMenuTitleFontSize() {
        return menuTitleFontSize;
    }

    public String getAppBackground(Context context) {
        return appBackground;
    }

    public String getMenuCellFont() {
        // Falls back to appPrimaryFont, which can itself be null when neither key is set.
        return menuCellFont != null ? menuCellFont : appPrimaryFont;
    }

    public boolean isDisableFeatureNextPrevious() {
        // Since && binds tighter than ||, this is true when the flag is set, and also whenever
        // ConfigLoader.getPlan() returns non-null, whatever the flag says.
        return disableFeatureNextPrevious != null && disableFeatureNextPrevious
                || ConfigLoader.getPlan() != null;
    }

    public String getAppErrorFontColor() {
        return appErrorFontColor;
    }

    public String getAppErrorFontSize() {
        return appErrorFontSize;
    }

    public String getAppErrorFont() {
        return appErrorFont;
    }

    public String getAppPrimaryFont() {
        return appPrimaryFont;
    }

    public String getAppSecondaryFont() {
        return appSecondaryFont;
    }

    public String getAppBannerFont() {
        return appBannerFont;
    }

    public String getAppPrimaryFontColor() {
        return appPrimaryFontColor;
    }

    public String getAppSecondaryFontColor() {
        return appSecondaryFontColor;
    }

    public String getAppBannerFontColor() {
        return appBannerFontColor;
    }

    public String getAppBannerDetailsFont() {
        return appBannerDetailsFont;
    }

    public String getAppPrimaryFontSize() {
        return appPrimaryFontSize;
    }

    public String getAppPrimaryItalicFont() {
        return appPrimaryItalicFont;
    }

    public String getAppSecondaryFontSize() {
        return appSecondaryFontSize;
    }

    public String getAppSecondaryItalicFont() {
        return appSecondaryItalicFont;
    }

    public String getAppBannerFontSize() {
        return appBannerFontSize;
    }

    // Pager title size in pixels, falling back to the secondary font size
    public int getAppPagerTitleFontSizeValue() {
        // Integer.parseInt throws NumberFormatException when the chosen string is null or not a
        // whole number such as "14.5". A value of "14" becomes dpToPx(14).
        return ViewUtils.dpToPx(Integer.parseInt(appPagerTitleFontSize != null ? appPagerTitleFontSize
                : appSecondaryFontSize));
    }

    public String getAppPagerTitleFontSize() {
        return appPagerTitleFontSize;
    }

    public String getNavTitleColor() {
        return navTitleColor;
    }

    public String getNavTitleFont() {
        return navTitleFont;
    }

    public String getNavTitleFontSize() {
        return navTitleFontSize;
    }

    public int getSearchBarBackgroundColor() {
        // Defaults to Color.WHITE when unset.
        return ViewUtils.parseColorOrDefault(searchBarBackgroundColor, Color.WHITE);
    }

    public String getBannerBackground(Context context) {
        // Returns the banner gradient color string if set, otherwise the app background string,
        // both unparsed.
        return bannerGradientColor != null ? bannerGradientColor : appBackground;
    }

    public String getNavLogoAlignment() {
        return navLogoAlignment;
    }

    public boolean isNavStripeEnabled() {
        return navStripeEnabled != null && navStripeEnabled;
    }

    public boolean isLinearUseLightStyle() {
        return linearUseLightStyle != null && linearUseLightStyle;
    }

    public boolean isMenuTitleEnabled() {
        return menuTitleEnabled != null && menuTitleEnabled;
    }

    @Override
    public String toString() {
        // Gson reflectively serializes this object's fields, including those declared in
        // superclasses. Under Gson's default settings, null fields are left out, so unset theme
        // keys do not appear in the output.
        return new com.google.gson.Gson().toJson(this);
    }

    public int getEmptyControllerIndicatorColor() {
        // Falls back to the text color, which is computed as an argument before the call.
        return ViewUtils.parseColorOrDefault(emptyControllerIndicatorColor, getTextColorValue());
    }

    public int getNavTint() {
        return ViewUtils.parseColor(navTint);
    }

    public boolean isForceUppercaseRowTitles() {
        return forceUppercaseRowTitles != null && forceUppercaseRowTitles;
    }

    public boolean isPagerForceUppercaseTitles() {
        return pagerForceUppercaseTitles != null && pagerForceUppercaseTitles;
    }

    public boolean isForceWideScreenAssetsThumbnails() {
        return forceWideScreenAssetsThumbnails != null && forceWideScreenAssetsThumbnails;
    }

    public float getTvHeaderHeight() {
        // Returned as a raw float with no dpToPx step, unlike getTvHeaderTopMargin; 0 when unset.
        return tvHeaderHeight != null ? tvHeaderHeight : 0;
    }

    public int getTvHeaderTopMargin() {
        // Run through dpToPx when set, otherwise 0.
        return tvHeaderTopMargin != null ? ViewUtils.dpToPx(tvHeaderTopMargin) : 0;
    }

    public String getTvHeaderColor() {
        return tvHeaderColor;
    }

    public int getAppColor() {
        // Base of several fallbacks: the nav stripe, showcase header background, product option
        // text, menu indicator, message options background and post status attribute colors all
        // use it.
        return ViewUtils.parseColor(appColor);
    }

    public int getTvFooterColor() {
        return ViewUtils.parseColor(tvFooterColor);
    }

    public int getTvFooterHeight() {
        // Run through dpToPx when set, otherwise 0.
        return tvFooterHeight != null ? ViewUtils.dpToPx(tvFooterHeight) : 0;
    }

    public int getOverlayTextBackgroundColor() {
        // Uses the same fixed fallback color as getInlineTextBackgroundColor.
        return ViewUtils.parseColorOrDefault(overlayTextBackgroundColor, 0xaa000000);
    }

    public String getOverlayTextFont() {
        return overlayTextFont;
    }

    public String getOverlayTextFontColor() {
        return overlayTextFontColor;
    }

    public String getOverlayTextFontSize() {
        return overlayTextFontSize;
    }

    public boolean isContentDetailsDisableSubtitle() {
        return contentDetailsDisableSubtitle != null && contentDetailsDisableSubtitle;
    }

    public boolean isShowAdCount() {
        return showAdCount != null && showAdCount;
    }

    public int getEmphasizedTextUnderlineThickness() {
        // Returns 0 when unset, otherwise the value run through dpToPx.
        if (emphasizedTextUnderlineThickness == null) {
            return 0;
        } else {
            return ViewUtils.dpToPx(emphasizedTextUnderlineThickness);
        }
    }

    public float getFeatureButtonRatio() {
        // Defaults to 0 when unset.
        return featureButtonRatio != null ? featureButtonRatio : 0;
    }

    public int getSliderWidthTablet() {
        // Run through dpToPx when set, otherwise 0.
        return sliderWidthTablet != null ? ViewUtils.dpToPx(sliderWidthTablet) : 0;
    }

    public boolean isLeaderboardShowRank() {
        return leaderboardShowRank != null && leaderboardShowRank;
    }

    public boolean isLeaderboardShowLevel() {
        return leaderboardShowLevel != null && leaderboardShowLevel;
    }

    public int getAppColorContrasting() {
        // Picks the string first, appColorContrasting if set and otherwise appColor, and then
        // parses it once.
        return ViewUtils.parseColor(appColorContrasting != null ? appColorContrasting : appColor);
    }

    public boolean isContentDetailViewAllBorderEnabled() {
        // Null reads as false, which gives the same result as the && form the other flags use.
        return contentDetailViewAllBorderEnabled == null ? false : contentDetailViewAllBorderEnabled;
    }

    public boolean isContentDetailsAsViewAllEnabled() {
        return contentDetailsAsViewAllEnabled != null && contentDetailsAsViewAllEnabled;
    }

    public String getLinearHeaderBackgroundColor() {
        // Returns "" when unset, unlike the other raw string getters, which return null.
        return linearHeaderBackgroundColor != null ? linearHeaderBackgroundColor : "";
    }

    public boolean isCollectionCellDetailsEnabled() {
        return collectionCellDetailsEnabled != null && collectionCellDetailsEnabled;
    }

    public boolean isSliderDetailsEnabled() {
        return sliderDetailsEnabled != null && sliderDetailsEnabled;
    }

    public float getShadowOffset() {
        // The dpToPx result is widened to float; 0 when unset.
        return shadowOffset != null ? ViewUtils.dpToPx(shadowOffset) : 0;
    }

    public float getShadowOpacity() {
        // Returns the raw opacity value, or 0 when unset.
        return shadowOpacity != null ? shadowOpacity : 0;
    }

    public int getShadowRadius() {
        return shadowRadius != null ? shadowRadius : 0;
    }

    public int getCuesHelpOverlayShowCount() {
        return cuesHelpOverlayShowCount != null ? cuesHelpOverlayShowCount : 0;
    }

    public boolean isDisableContentImageShadows() {
        return disableContentImageShadows != null && disableContentImageShadows;
    }

    public int getContentBorderColor() {
        return ViewUtils.parseColor(contentBorderColor);
    }

    public boolean isContentDetailsDisableProgressBar() {
        return contentDetailsDisableProgressBar != null && contentDetailsDisableProgressBar;
    }

    public int getContentThumbSliderWidth() {
        return contentThumbSliderWidth != null ? contentThumbSliderWidth : 0;
    }

    public boolean isContentBorderEnabled() {
        return contentBorderEnabled != null && contentBorderEnabled;
    }

    public int getContentThumbWidth() {
        return contentThumbWidth != null ? contentThumbWidth : 0;
    }

    public int getContentBorderWidth() {
        // Reads contentBorderThickness through dpToPx, or 0 when unset.
        return contentBorderThickness != null ? ViewUtils.dpToPx(contentBorderThickness) : 0;
    }

    public int getContentThumbSliderRadius() {
        return contentThumbSliderRadius != null ? contentThumbSliderRadius : 0;
    }

    public boolean isSliderTitleOverlayEnabled() {
        return sliderTitleOverlayEnabled != null && sliderTitleOverlayEnabled;
    }

    /**
     * Whether slider rows loop round endlessly rather than stop at their last item; off unless
     * the settings turn it on.
     */
    public boolean isSliderInfiniteScrollEnabled() {
        return sliderInfiniteScrollEnabled != null && sliderInfiniteScrollEnabled;
    }

    public int getContentThumbRadius() {
        return contentThumbRadius != null ? contentThumbRadius : 0;
    }

    public int getContentHeaderBackgroundColor() {
        return ViewUtils.parseColor(contentHeaderBackgroundColor);
    }

    public int getGriddedEpgChannelNumberWidth() {
        // Defaults to 15 when unset; the tv and tablet variants below default to 6.
        return griddedEPGChannelNumberWidth != null ? griddedEPGChannelNumberWidth : 15;
    }

    public int getGriddedEpgHourWidth() {
        // Defaults to 50 when unset; the tv and tablet variants below default to 40.
        return griddedEPGHourWidth != null ? griddedEPGHourWidth : 50;
    }

    public int getGriddedEpgChannelNumberWidthTv() {
        return griddedEPGChannelNumberWidthTV != null ? griddedEPGChannelNumberWidthTV : 6;
    }

    public int getGriddedEpgChannelNumberWidthTablet() {
        return griddedEPGChannelNumberWidthTablet != null ? griddedEPGChannelNumberWidthTablet : 6;
    }

    public int getGriddedEpgHourWidthTv() {
        return griddedEPGHourWidthTV != null ? griddedEPGHourWidthTV : 40;
    }

    public int getGriddedEpgHourWidthTablet() {
        return griddedEPGHourWidthTablet != null ? griddedEPGHourWidthTablet : 40;
    }

    public int getGriddedEpgMaxDays() {
        // Defaults to 3 days when unset.
        return griddedEPGMaxDays != null ? griddedEPGMaxDays : 3;
    }

    public int getGriddedEpgMaxRows() {
        // Defaults to 100 when unset.
        return griddedEPGMaxRows != null ? griddedEPGMaxRows : 100;
    }

    public int getGriddedEpgMaxScrollRows() {
        // Defaults to 10 when unset.
        return griddedEPGMaxScrollRows != null ? griddedEPGMaxScrollRows : 10;
    }

    public int getGriddedEpgMinimumCellWidth() {
        // Conditional chain: the stored width when set, otherwise 10 on a tablet and 20 on other
        // devices, decided by the prefs' isTablet() at call time.
        return griddedEPGMinimumCellWidth != null ? griddedEPGMinimumCellWidth : App.instance.component.getPrefs().isTablet() ? 10 : 20;
    }

    public int getEpgCellDividerThickness() {
        // Only a set value goes through dpToPx; the default of 5 is returned as is.
        return epgCellDividerThickness != null ? ViewUtils.dpToPx(epgCellDividerThickness) : 5;
    }

    public int getEpgRowDividerColor() {
        // The fallback is a fixed color that Color.parseColor parses on every call.
        return ViewUtils.parseColorOrDefault(epgRowDividerColor, Color.parseColor("#88ffffff"));
    }

    public boolean isEpgRowDividerEnabled() {
        return epgRowDividerEnabled != null && epgRowDividerEnabled;
    }

    public boolean isEpgCellDividerEnabled() {
        return epgCellDividerEnabled != null && epgCellDividerEnabled;
    }

    public boolean isPlayerHideControls() {
        return playerHideControls != null && playerHideControls;
    }

    public int getPostBackgroundColor() {
        // Parses the set color, or otherwise uses the text color passed through applyAlpha with
        // 0.1. That fallback is computed on every call.
        return Optional.ofNullable(postBackgroundColor)
                .map(ViewUtils::parseColor)
                .orElse(ViewUtils.applyAlpha(getTextColorValue(), 0.1f));
    }

    public int getPostSpacing() {
        // Uses postSpacing as stored when set, otherwise getEdgeMargin(); the cast unboxes the
        // Integer that orElse returns.
        return (int) Optional.ofNullable(postSpacing)
                .map(i -> i)
                .orElse(getEdgeMargin());
    }

    public int getEdgeMargin() {
        // Returns the value through dpToPx when set, otherwise 1. So with neither post spacing nor
        // edge margin set, getPostSpacing also returns 1.
        return edgeMargin != null ? ViewUtils.dpToPx(edgeMargin) : 1;
    }

    public int getPostStatusAttributeColor() {
        // Defaults to the app color, computed on every call.
        return (int) Optional.ofNullable(postStatusAttributeColor)
                .map(ViewUtils::parseColor)
                .orElse(getAppColor());
    }

    public int getTableRowPosterHeight() {
        // The table row and form row height getters below share one rule: the set value goes
        // through dpToPx, and an unset value gives 0.
        return tableRowPosterHeight != null ? ViewUtils.dpToPx(tableRowPosterHeight) : 0;
    }

    public int getTableRowSquareHeight() {
        return tableRowSquareHeight != null ? ViewUtils.dpToPx(tableRowSquareHeight) : 0;
    }

    public int getTableRowStandardHeight() {
        return tableRowStandardHeight != null ? ViewUtils.dpToPx(tableRowStandardHeight) : 0;
    }

    public int getTableRowWideScreenHeight() {
        return tableRowWideScreenHeight != null ? ViewUtils.dpToPx(tableRowWideScreenHeight) : 0;
    }

    public int getTableRowPosterHeightTablet() {
        return tableRowPosterHeightTablet != null ? ViewUtils.dpToPx(tableRowPosterHeightTablet) : 0;
    }

    public int getTableRowSquareHeightTablet() {
        return tableRowSquareHeightTablet != null ? ViewUtils.dpToPx(tableRowSquareHeightTablet) : 0;
    }

    public int getTableRowStandardHeightTablet() {
        return tableRowStandardHeightTablet != null ? ViewUtils.dpToPx(tableRowStandardHeightTablet) : 0;
    }

    public int getTableRowWideScreenHeightTablet() {
        return tableRowWideScreenHeightTablet != null ? ViewUtils.dpToPx(tableRowWideScreenHeightTablet) : 0;
    }

    public int getFormRowButtonHeight() {
        return formRowButtonHeight == null ? 0 : ViewUtils.dpToPx(formRowButtonHeight);
    }

    public int getFormRowFieldHeight() {
        return formRowFieldHeight == null ? 0 : ViewUtils.dpToPx(formRowFieldHeight);
    }

    public int getFormRowTextHeight() {
        return formRowTextHeight == null ? 0 : ViewUtils.dpToPx(formRowTextHeight);
    }

    public int getAppSecondaryColor() {
        return ViewUtils.parseColor(appSecondaryColor);
    }

    public int getFormRowTextViewHeight() {
        return formRowTextViewHeight != null ? ViewUtils.dpToPx(formRowTextViewHeight) : 0;
    }

    public float getTvSideMenuIconWidthValue() {
        // Defaults to 0.33 when unset.
        return tvSideMenuIconWidth != null ? tvSideMenuIconWidth : 0.33f;
    }

    public int getTvHeaderDividerColor() {
        return ViewUtils.parseColor(tvHeaderDividerColor);
    }

    public int getTvProfileOverlayWidth() {
        // Run through dpToPx when set, otherwise 0.
        return tvProfileOverlayWidth != null ? ViewUtils.dpToPx(tvProfileOverlayWidth) : 0;
    }

    public int getTvSideMenuWidth() {
        // Defaults to 10 when unset, returned without dpToPx; the spacing and active width getters
        // below default to 1 and 50.
        return tvSideMenuWidth != null ? tvSideMenuWidth : 10;
    }

    public int getTvSideMenuSpacing() {
        return tvSideMenuSpacing != null ? tvSideMenuSpacing : 1;
    }

    public int getTvSideMenuActiveWidth() {
        return this.tvSideMenuActiveWidth != null ? tvSideMenuActiveWidth : 50;
    }

    public int getPagerHeaderDividerColor() {
        // A null or empty value gives 0, the same int as Android's Color.TRANSPARENT.
        if (TextUtils.isEmpty(pagerHeaderDividerColor)) {
            return 0;
        }
        return ViewUtils.parseColor(pagerHeaderDividerColor);
    }

    public int getTvSideMenuInset() {
        return this.tvSideMenuInset != null ? this.tvSideMenuInset : 0;
    }

    public String getTvSideMenuVerticalAlignment() {
        // Defaults to "center" when unset.
        return tvSideMenuVerticalAlignment != null ? tvSideMenuVerticalAlignment : "center";
    }

    public int getPagerHeaderDividerHeight() {
        return pagerHeaderDividerHeight != null ? pagerHeaderDividerHeight : 0;
    }

    public int getPagerHeaderColor() {
        // Uses the same fixed default as getMenuBackgroundColor for a null or empty value.
        if (TextUtils.isEmpty(pagerHeaderColor)) {
            return 0x88000000;
        }
        return ViewUtils.parseColor(pagerHeaderColor);
    }

    public int getPagerHeaderDimmedTextColor() {
        // A null or empty value gives the text color passed through applyAlpha with 0.5.
        if (TextUtils.isEmpty(pagerHeaderDimmedTextColor)) {
            return ViewUtils.applyAlpha(getTextColorValue(), 0.5f);
        }
        return ViewUtils.parseColor(pagerHeaderDimmedTextColor);
    }

    public int getPagerHeaderShadowColor() {
        return ViewUtils.parseColor(pagerHeaderShadowColor);
    }

    public int getPagerHeaderTextColor() {
        // A null or empty value falls back to getTextColorValue().
        if (TextUtils.isEmpty(pagerHeaderTextColor)) {
            return getTextColorValue();
        }
        return ViewUtils.parseColor(pagerHeaderTextColor);
    }

    public boolean isNewsTypeIconEnabled() {
        return newsTypeIconEnabled != null && newsTypeIconEnabled;
    }

    public boolean isDisableFinishViewSuggestions() {
        return disableFinishViewSuggestions != null && disableFinishViewSuggestions;
    }

    public boolean isAssetsShowDetails() {
        return assetsShowDetails != null && assetsShowDetails;
    }

    public boolean isPagerHeaderArrowEnabled() {
        Integer appVariant = AppConstants.appVariant;
        // Reads false unless the value is set to true.
        return pagerHeaderArrowEnabled != null && pagerHeaderArrowEnabled;
    }

    public int getGriddedEpgScheduleHeaderBlockFillColor() {
        // The fallback is a fixed color that Color.parseColor parses on every call.
        return ViewUtils.parseColorOrDefault(griddedEPGScheduleHeaderBlockFillColor, Color.parseColor("#555555"));
    }

    public int getGriddedEpgScheduleHeaderBackgroundColor() {
        // Defaults to Color.BLACK when unset.
        return ViewUtils.parseColorOrDefault(griddedEPGScheduleHeaderBackgroundColor, Color.BLACK);
    }

    public boolean isGamificationStateOverlayEnabled() {
        return gamificationStateOverlayEnabled != null && gamificationStateOverlayEnabled;
    }

    public float getElementsCornerRadiusRatio() {
        // Defaults to 0 when unset.
        return elementsCornerRadiusRatio != null ? elementsCornerRadiusRatio : 0;
    }

    public boolean isSearchShowDetails() {
        return searchShowDetails != null && searchShowDetails;
    }

    public boolean isSectionHeaderShadowDisabled() {
        return sectionHeaderShadowDisabled != null && sectionHeaderShadowDisabled;
    }

    public boolean isGeneralShowDetails() {
        // Returns false whenever isSessionFlagEnabled() is true, whatever the stored flag says;
        // the flag is read only when that check fails. The two getters below follow the same rule.
        return !isSessionFlagEnabled() && (generalShowDetails != null && generalShowDetails);
    }

    public boolean isGeneralShowMinimalDetails() {
        return !isSessionFlagEnabled() && (generalShowMinimalDetails != null && generalShowMinimalDetails);
    }

    public boolean isGeneralShowLimitedDetails() {
        return !isSessionFlagEnabled() && (generalShowLimitedDetails != null && generalShowLimitedDetails);
    }

    public boolean isDisableWaterMark() {
        return disableWaterMark != null && disableWaterMark;
    }

    public boolean isDisableAssetsStripes() {
        return disableAssetsStripes != null && disableAssetsStripes;
    }

    public boolean isEnableQuickPost() {
        return enableQuickPost != null && enableQuickPost;
    }

    public boolean isBufferingIndicatorEnabled() {
        return bufferingIndicatorEnabled != null && bufferingIndicatorEnabled;
    }

    public boolean isShowLanguage() {
        return showLanguage != null && showLanguage;
    }

    public boolean isShowSeasonEpisodeNum() {
        return showSeasonEpisodeNum != null && showSeasonEpisodeNum;
    }

    public int getVideoPauseOverlayBackgroundColor() {
        return ViewUtils.parseColor(videoPauseOverlayBackgroundColor);
    }

    public int getFeedCellPackageDetailsColor() {
        // Three cases in order. Null gives the text color passed through applyAlpha with 0.1, and
        // an empty string gives 0. Otherwise the value, once trimmed and stripped of '#', must be
        // exactly 6 characters or IllegalArgumentException is thrown: "#1A2B3C" passes, but
        // "#801A2B3C" has 8 and throws.
        if (feedCellPackageDetailsColor == null) {
            return ViewUtils.applyAlpha(getTextColorValue(), 0.1f);
        }
        if (TextUtils.isEmpty(feedCellPackageDetailsColor)) {
            return 0;
        }
        if (feedCellPackageDetailsColor.trim().replaceAll("#", "").length() != 6) {
            throw new IllegalArgumentException("Unknown color: " + feedCellPackageDetailsColor
                    + ". Supported format are: #RRGGBB");
        }
        // The configured color at 10% opacity
        int alpha = Math.round(25.5f);
        // Math.round(25.5f) gives 26 out of 255. Color.argb keeps the parsed red, green and blue
        // and replaces the alpha, so "#1A2B3C" becomes 0x1A1A2B3C.
        int color = Color.parseColor(feedCellPackageDetailsColor);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    public int getFeedCellPackageDetailsTextColor() {
        // A null or empty value falls back to getAppSecondaryColor().
        if (TextUtils.isEmpty(feedCellPackageDetailsTextColor)) {
            return getAppSecondaryColor();
        }
        return ViewUtils.parseColor(feedCellPackageDetailsTextColor);
    }

    public int getDividerHeight() {
        // Run through dpToPx when set, otherwise 0; getNavStripeHeight also uses it as its
        // fallback.
        return dividerHeight != null ? ViewUtils.dpToPx(dividerHeight) : 0;
    }

    public final boolean isSessionFlagEnabled() {
        // True only when ConfigLoader.serviceStream() yields a value whose
        // isLinearEnabledInCountry is true; an empty result reads as false. The three
        // general-details getters consult it first.
        return ConfigLoader.serviceStream()
                .map(RemoteConfig::isLinearEnabledInCountry)
                .orElse(false);
    }

    public boolean isMenuIconsEnabled() {
        return menuIconsEnabled != null && menuIconsEnabled;
    }

    /**
     * Null when unset, so callers pick their own default.
     */
    public Integer getMenuSelectedTextColor() {
        return menuSelectedTextColor != null ? ViewUtils.parseColor(menuSelectedTextColor) : null;
    }

    /**
     * Scale of the inline thumbnails; 0 when unset.
     */
    public float getInlineScaleFactor() {
        return inlineScaleFactor != null ? inlineScaleFactor : 0f;
    }

    public int getContentVerticalPadding() {
        // Run through dpToPx when set, otherwise 0; getBottomSpacing below follows the same rule.
        return contentVerticalPadding != null ? ViewUtils.dpToPx(contentVerticalPadding) : 0;
    }

    public int getBottomSpacing() {
        return bottomSpacing != null ? ViewUtils.dpToPx(bottomSpacing) : 0;
    }

    /**
     * Days of programme schedule to request; null when unset.
     */
    public Integer getScheduleDays() {
        return scheduleDays;
    }

    /**
     * Width of the images the server is asked for; null when unset, and then none is asked for.
     */
    public Integer getImageWidth() {
        return imageWidth;
    }

    public String getControlsBackground() {
        return controlsBackground;
    }

    public Integer getControlsColor() {
        // Null when unset, as with getMenuSelectedTextColor; otherwise the parsed color.
        return controlsColor != null ? ViewUtils.parseColor(controlsColor) : null;
    }

    public Integer getPageBackgroundColor() {
        // Null when unset; otherwise the parsed color, so callers must handle null before
        // unboxing.
        return pageBackgroundColor != null ? ViewUtils.parseColor(pageBackgroundColor) : null;
    }

    public Integer getProgressStyle() {
        // Returned as stored; null when unset.
        return progressStyle;
    }

    /**
     * Font name of the tile titles; null when unset.
     */
    public String getTileTitleFont() {
        return tileTitleFont;
    }

    public boolean isShowSuggested() {
        // Reads false unless the value is set to true.
        return showSuggested != null && showSuggested;
    }
}
