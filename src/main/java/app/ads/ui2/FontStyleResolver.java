package app.ads.ui2;

import android.text.TextUtils;

import app.media.FontManager;

import java8.util.function.Function;

/**
 * Turns a configured font name into a font style for the offering screen's tiles, at the size of
 * the primary style; an empty name gives the primary style itself.
 */
public final class FontStyleResolver implements Function<String, FontManager.FontStyle> {

    public final ProductOfferingFragment fragment;

    public FontStyleResolver(ProductOfferingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public FontManager.FontStyle apply(String fontName) {
        FontManager fonts = fragment.fontManager;
        FontManager.FontStyle primary = fonts.primaryStyle();
        if (TextUtils.isEmpty(fontName) || fragment.getContext() == null) {
            return primary;
        }
        return fonts.createStyle(fragment.getContext(), fonts.normalizeFontName(fontName), null, primary.size);
    }
}
