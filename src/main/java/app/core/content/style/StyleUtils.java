package app.core.content.style;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import app.download.ui.ViewUtils;
import app.media.FontManager;
import app.util.UiUtils;

/**
 * The styling helpers the pager headers and download rows call, done by the app's UI helpers.
 */
public final class StyleUtils {

    private StyleUtils() {
    }

    public static void applyFontStyle(TextView view, FontManager.FontStyle style) {
        UiUtils.applyFontStyle(view, style);
    }

    public static int withAlpha(int color, float alpha) {
        return UiUtils.withAlpha(color, alpha);
    }

    /**
     * The drawable of the given resource name, or null when the app has none by that name.
     */
    public static Drawable drawableFor(Context context, String name) {
        return UiUtils.loadDrawableByName(context, name);
    }

    /**
     * Height of one line of text at the given font size.
     */
    public static int textHeightFor(int fontSize) {
        return ViewUtils.heightFor(fontSize);
    }
}
