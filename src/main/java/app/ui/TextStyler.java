package app.ui;

import android.widget.TextView;

import app.download.ui.ViewUtils;
import app.media.FontManager;

/**
 * Gives a text view the typeface and size of a font style, in the given color.
 */
public final class TextStyler {

    private TextStyler() {
    }

    public static void apply(TextView view, FontManager.FontStyle style, int color) {
        ViewUtils.applyTextStyleWithColor(view, style, color);
    }
}
