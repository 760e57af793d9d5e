package app.core.util;

import android.content.Context;
import android.view.View;

import app.media.ViewUtils;

/**
 * The view and sharing helpers the share sheet calls, done by the app's {@link ViewUtils}.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static void addRippleForeground(View view) {
        ViewUtils.addRippleForeground(view);
    }

    public static void setMargins2(View view, int margin) {
        ViewUtils.setMargins2(view, margin);
    }

    public static void setMarginsEach(View view, int start, int top, int end, int bottom) {
        ViewUtils.setMarginsEach(view, start, top, end, bottom);
    }

    public static void sendEmail(Context context, String subject, String text) {
        ViewUtils.sendEmail(context, subject, text);
    }

    public static void sendSms(Context context, String text) {
        ViewUtils.sendSms(context, text);
    }

    public static void shareText(Context context, String text) {
        ViewUtils.shareText(context, text);
    }
}
