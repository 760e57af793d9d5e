package app.media;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.estrellatv.R;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;

import app.util.Utils;
import timber.log.Timber;

/*
Fonts are loaded from the assets folder and matched by name.
Font naming conventions vary, so names are normalized before lookup.
 */
public final class FontManager {

    /**
     * Each type maps to a registered style, falling back to DEFAULT when none is registered.
     */
    public enum StyleType {
        DEFAULT,
        PRIMARY,
        PRIMARY_ITALIC,
        SECONDARY,
        SECONDARY_ITALIC,
        ERROR,
        NAV_TITLE,
        MENU_TITLE,
        MENU_CELL,
        BANNER,
        BANNER_SUB,
        PAGER_TITLE,
        PAGER_TITLE_DIMMED,
        HOME_ROW,
        OVERLAY,
        INLINE,
        SECTION_HEADER
    }

    public static class FontStyle {
        public final Typeface typeface;
        public final int color;
        public final int size;

        /**
         * The font name is accepted but not stored.
         */
        public FontStyle(String fontName, Typeface typeface, int color, int size) {
            this.typeface = typeface;
            this.color = color;
            this.size = size;
        }

        public Typeface getTypeface() {
            return typeface;
        }

        public int getColor() {
            return color;
        }

        public int getFontSize() {
            return size;
        }
    }

    /**
     * Registered styles by type. Types without a registered style fall back to DEFAULT.
     */
    public final Map<StyleType, FontStyle> styles = new EnumMap<>(StyleType.class);

    public FontManager() {
        // fallback style for types that have none registered
        styles.put(StyleType.DEFAULT, new FontStyle("", Typeface.DEFAULT, Color.BLACK, 10));
    }

    /**
     * Registering again for the same type replaces the earlier style.
     */
    public void registerStyle(Context context, StyleType styleType,
                              String typefaceMatchName,
                              String aggregatedColor,
                              String sizeLabel) {
        // styles without a font name are not registered
        if (!TextUtils.isEmpty(typefaceMatchName)) {
            // An unparseable size becomes 0, and createStyle turns 0 into the default text size.
            FontStyle style = createStyle(context, normalizeFontName(typefaceMatchName), aggregatedColor, Utils.parseInt(sizeLabel, 0));
            styles.put(styleType, style);
        }
    }

    public FontStyle errorStyle() {
        return styleFor(StyleType.ERROR);
    }

    public final FontStyle styleFor(StyleType type) {
        FontStyle style = styles.get(type);
        if (style != null) {
            return style;
        }
        // Always present because the constructor registers DEFAULT and nothing removes it.
        return styles.get(StyleType.DEFAULT);
    }

    /**
     * Titles of a screen or card.
     */
    public FontStyle getTitleFont() {
        return styleFor(StyleType.PRIMARY);
    }

    public FontStyle titleStyle() {
        return styleFor(StyleType.PRIMARY);
    }

    public FontStyle getPrimaryFont() {
        return styleFor(StyleType.PRIMARY);
    }

    /**
     * Descriptions and other secondary text.
     */
    public FontStyle getDetailFont() {
        return styleFor(StyleType.SECONDARY);
    }

    /**
     * Body text such as descriptions.
     */
    public FontStyle getBodyFont() {
        return styleFor(StyleType.SECONDARY);
    }

    public FontStyle getSecondaryFont() {
        return styleFor(StyleType.SECONDARY);
    }

    /**
     * Titles in a toolbar.
     */
    public FontStyle getToolbarFont() {
        return styleFor(StyleType.NAV_TITLE);
    }

    public FontStyle getAppBannerFont() {
        return styleFor(StyleType.BANNER);
    }

    public int getAppBannerFontSize() {
        return styleFor(StyleType.BANNER).size;
    }

    public FontStyle inlineStyle() {
        return styleFor(StyleType.INLINE);
    }

    public FontStyle menuCellStyle() {
        return styleFor(StyleType.MENU_CELL);
    }

    public FontStyle navTitleStyle() {
        return styleFor(StyleType.NAV_TITLE);
    }

    public FontStyle primaryStyle() {
        return styleFor(StyleType.PRIMARY);
    }

    public FontStyle primaryItalicStyle() {
        return styleFor(StyleType.PRIMARY_ITALIC);
    }

    public FontStyle secondaryStyle() {
        return styleFor(StyleType.SECONDARY);
    }

    public FontStyle secondaryItalicStyle() {
        return styleFor(StyleType.SECONDARY_ITALIC);
    }

    // trim, convert to lowercase, strip spaces, separators and extensions
    public final String normalizeFontName(String resourceName) {
        // For example " Open_Sans-Bold.TTF " becomes "opensansbold". Lowercasing runs before the
        // extension is stripped, so uppercase extensions are removed too.
        return resourceName.trim()
                .toLowerCase()
                .replaceAll(" ", "")
                .replace("_", "")
                .replaceAll("\\.ttf", "")
                .replaceAll("\\.otf", "")
                .replace("-", "");
    }

    /*
     Loads fonts/<name>.ttf from the assets; the color defaults to black
     and a size of 0 to the default text size.
     */
    public final FontStyle createStyle(Context context, String resourceName,
                                       String aggregatedColor,
                                       int fontSize) {
        Typeface typeface;
        try {
            // Only a .ttf file is looked up, so an .otf font has to be present under a .ttf name.
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts" + File.separator + resourceName + ".ttf");
        }
        // fall back to the system default typeface
        catch (RuntimeException ex) {
            Timber.e("Error when loading font: %s", new Object[]{ex.getMessage()});
            typeface = Typeface.DEFAULT;
        }
        return new FontStyle(resourceName,
                typeface,
                TextUtils.isEmpty(aggregatedColor) ? Color.BLACK : Utils.parseColor(aggregatedColor),
                fontSize == 0 ? context.getResources().getDimensionPixelSize(R.dimen.default_text_size) : fontSize);
    }
}
