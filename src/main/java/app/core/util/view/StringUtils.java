package app.core.util.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import app.media.FontManager;
import app.util.UiUtils;

/**
 * Text and view helpers of the player view: empty checks, font styles, sizes and drawables by
 * name.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isNullOrEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static void applyFontStyle(TextView view, FontManager.FontStyle style) {
        UiUtils.applyFontStyle(view, style);
    }

    /**
     * Applies the style with its text size scaled by the factor.
     */
    public static void applyScaledFontStyle(TextView view, FontManager.FontStyle style, float scale) {
        UiUtils.applyTextStyle(view, style, scale);
    }

    public static int dpToPx(float dp) {
        return UiUtils.dpToPx(dp);
    }

    /**
     * The drawable of the given resource name, or null when the app has none by that name.
     */
    public static Drawable getDrawableByName(Context context, String name) {
        return UiUtils.loadDrawableByName(context, name);
    }
}
