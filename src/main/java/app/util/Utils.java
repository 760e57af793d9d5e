package app.util;

import android.content.Context;

import app.download.ui.ViewUtils;

/**
 * Value parsing and sharing helpers, handed on to {@link ViewUtils}.
 */
public final class Utils {

    private Utils() {
    }

    public static int parseColor(String colorValue) {
        return ViewUtils.parseColorOrZero(colorValue);
    }

    public static int parseInt(String value, int defaultValue) {
        return ViewUtils.parseIntOrDefault(value, defaultValue);
    }

    public static long parseLong(String value, long defaultValue) {
        return ViewUtils.parseLongOrDefault(value, defaultValue);
    }

    /**
     * Shares the text through the messaging app.
     */
    public static void shareByMessage(Context context, String text) {
        app.media.ViewUtils.sendSms(context, text);
    }
}
