package app.util;

import android.content.Context;
import android.widget.TextView;

import app.download.ui.ViewUtils;
import app.media.FontManager;

/**
 * The view helpers the side menu calls, handed on to {@link ViewUtils}.
 */
public final class UiHelper {

    private UiHelper() {
    }

    public static void applyFontStyle(TextView target, FontManager.FontStyle style) {
        ViewUtils.applyTextStyle(target, style);
    }

    public static int dpToPx(float dp) {
        return ViewUtils.dpToPx(dp);
    }

    public static int getDrawableId(Context context, String resourceName) {
        return ViewUtils.getDrawableIdByName(context, resourceName);
    }

    public static String resolveText(Context context, String key) {
        return ViewUtils.getLocalizedString(context, key);
    }
}
