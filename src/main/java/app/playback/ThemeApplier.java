/*
 * Applies a ThemeConfig to the app's FontManager by resolving font, color and size for each text
 * style, with fallbacks for unset values, then registering them. Most styles go through
 * registerStyle with string sizes. The section header is built separately with an integer size and
 * written straight into the manager's style map. Runs against the global App instance, which must
 * already exist.
 */
package app.playback;

import android.text.TextUtils;

import com.prinorix.app.App;

import app.media.FontManager;
import app.config.ThemeConfig;

import java8.util.function.Consumer;
import java8.util.Optional;

public final class ThemeApplier implements Consumer<ThemeConfig> {

    public static final ThemeApplier INSTANCE = new ThemeApplier();

    @Override
    public void accept(ThemeConfig themeConfig) {
        // Always passes App.instance as the context for style registration.
        ThemeApplier.this.setAppTheme(App.instance, themeConfig);
    }

    private void setAppTheme(App app, ThemeConfig newTheme) {
        // Fonts come from the global component, not from the app argument, so both must refer to
        // the same running app.
        FontManager fonts = App.instance.component.getFontManager();

        String primaryFont = newTheme.getAppPrimaryFont();
        String primarySize = newTheme.getAppPrimaryFontSize();
        String primaryColor = newTheme.getAppPrimaryFontColor();

        // Italic variants fall back to their regular font when the theme leaves them null.
        String pFontItalic = newTheme.getAppPrimaryItalicFont() != null ? newTheme.getAppPrimaryItalicFont() : primaryFont;

        String secondaryFont = newTheme.getAppSecondaryFont();
        String secondaryColor = newTheme.getAppSecondaryFontColor();
        String secondarySize = newTheme.getAppSecondaryFontSize();
        String sfontItalic = newTheme.getAppSecondaryItalicFont() != null ? newTheme.getAppSecondaryItalicFont() : secondaryFont;

        String errorFont = newTheme.getAppErrorFont();
        String errorSize = newTheme.getAppErrorFontSize();
        String errorColor = newTheme.getAppErrorFontColor();

        // Banner fallbacks chain: no banner font uses the primary font, and no details font then
        // uses that result. Example: both null makes bannerDetailsFont equal primaryFont. Size
        // defaults to "36".
        String bannerFont = newTheme.getAppBannerFont() != null ? newTheme.getAppBannerFont() : primaryFont;
        String bannerDetailsFont = newTheme.getAppBannerDetailsFont() != null ? newTheme.getAppBannerDetailsFont() : bannerFont;
        String bannerColor = newTheme.getAppBannerFontColor() != null ? newTheme.getAppBannerFontColor() : primaryColor;
        String bannerSize = newTheme.getAppBannerFontSize() != null ? newTheme.getAppBannerFontSize() : "36";

        String menuCellColor = newTheme.getMenuCellTextColor();
        String menuCellFont = newTheme.getMenuCellFont();
        // Menu cell size falls back to primary size, pager title size to secondary size.
        String menuCellFontSize = newTheme.getMenuCellFontSize() != null ? newTheme.getMenuCellFontSize() : primarySize;

        String pagerTitleSize = newTheme.getAppPagerTitleFontSize() != null ? newTheme.getAppPagerTitleFontSize() : secondarySize;

        String navFont = newTheme.getNavTitleFont();
        String navColor = newTheme.getNavTitleColor();
        String navSize = newTheme.getNavTitleFontSize();
        // The menu title size and home row font and size fall back to the nav title values.
        String menuTitleSize = newTheme.getMenuTitleFontSize() != null ? newTheme.getMenuTitleFontSize() : navSize;

        String homeRowFont = newTheme.getHomeRowTitleFont() != null ? newTheme.getHomeRowTitleFont() : navFont;
        String homeRowSize = newTheme.getHomeRowTitleFontSize() != null ? newTheme.getHomeRowTitleFontSize() : navSize;
        String homeRowColor = newTheme.getHomeRowTitleColor();

        String overlayFont = newTheme.getOverlayTextFont() != null ? newTheme.getOverlayTextFont() : primaryFont;
        String overlaySize = newTheme.getOverlayTextFontSize() != null ? newTheme.getOverlayTextFontSize() : primarySize;
        // Overlay text defaults to the primary font and size and to white.
        String overlayColor = newTheme.getOverlayTextFontColor() != null ? newTheme.getOverlayTextFontColor() : "#ffffff";

        String inlineFont = newTheme.getInlineTextFont() != null ? newTheme.getInlineTextFont() : primaryFont;
        String inlineSize = newTheme.getInlineTextFontSize() != null ? newTheme.getInlineTextFontSize() : secondarySize;
        // Inline text takes the primary font, the secondary size and the theme's general text
        // color when its own values are null.
        String inlineColor = newTheme.getInlineTextFontColor() != null ? newTheme.getInlineTextFontColor() : newTheme.getTextColor();

        String sectionFont = newTheme.getSectionHeaderFont() != null ? newTheme.getSectionHeaderFont() : primaryFont;
        String sectionColor = newTheme.getSectionHeaderFontColor() != null ? newTheme.getSectionHeaderFontColor() : primaryColor;
        // Header size parses the section header size with fallback 0; if that size is null,
        // primarySize goes through DimensionScaler; if both are null, 0. The orElse argument is
        // computed even when the first value exists. Example: header null and primary "14" uses
        // DimensionScaler's result for "14".
        int sectionSize = Optional.ofNullable(newTheme)
                .map(ThemeConfig::getSectionHeaderFontSize)
                .map(StringToIntFunction.INSTANCE)
                .orElse(Optional.ofNullable(primarySize)
                .map(DimensionScaler.INSTANCE)
                .orElse(0));

        fonts.registerStyle(app, FontManager.StyleType.PRIMARY, primaryFont, primaryColor, primarySize);
        fonts.registerStyle(app, FontManager.StyleType.PRIMARY_ITALIC, pFontItalic, primaryColor, primarySize);
        fonts.registerStyle(app, FontManager.StyleType.SECONDARY, secondaryFont, secondaryColor, secondarySize);
        fonts.registerStyle(app, FontManager.StyleType.SECONDARY_ITALIC, sfontItalic, secondaryColor, secondarySize);
        fonts.registerStyle(app, FontManager.StyleType.ERROR, errorFont, errorColor, errorSize);
        fonts.registerStyle(app, FontManager.StyleType.BANNER, bannerFont, bannerColor, bannerSize);
        // Banner subtitle reuses the banner color but takes the secondary size, not the banner
        // size.
        fonts.registerStyle(app, FontManager.StyleType.BANNER_SUB, bannerDetailsFont, bannerColor, secondarySize);
        fonts.registerStyle(app, FontManager.StyleType.MENU_CELL, menuCellFont, menuCellColor, menuCellFontSize);
        fonts.registerStyle(app, FontManager.StyleType.PAGER_TITLE, primaryFont, primaryColor, pagerTitleSize);
        // The dimmed pager title differs from the normal one only by the secondary font and color.
        fonts.registerStyle(app, FontManager.StyleType.PAGER_TITLE_DIMMED, secondaryFont, secondaryColor, pagerTitleSize);
        fonts.registerStyle(app, FontManager.StyleType.NAV_TITLE, navFont, navColor, navSize);
        // Menu title pairs the nav font with the menu cell color.
        fonts.registerStyle(app, FontManager.StyleType.MENU_TITLE, navFont, menuCellColor, menuTitleSize);
        fonts.registerStyle(app, FontManager.StyleType.HOME_ROW, homeRowFont, homeRowColor, homeRowSize);
        fonts.registerStyle(app, FontManager.StyleType.OVERLAY, overlayFont, overlayColor, overlaySize);
        fonts.registerStyle(app, FontManager.StyleType.INLINE, inlineFont, inlineColor, inlineSize);
        FontManager.StyleType type = FontManager.StyleType.SECTION_HEADER;
        // An empty or null header font writes no entry, so an existing SECTION_HEADER style
        // remains.
        if (!TextUtils.isEmpty(sectionFont)) {
            // Unlike registerStyle, the font name is normalized here and the size is passed as an
            // int.
            FontManager.FontStyle style = fonts.createStyle(app, fonts.normalizeFontName(sectionFont), sectionColor, sectionSize);
            fonts.styles.put(type, style);
        }
    }
}
