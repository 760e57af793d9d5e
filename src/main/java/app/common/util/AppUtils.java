package app.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.estrellatv.R;

import app.download.ui.ViewUtils;
import app.media.FontManager;

/**
 * The dialog, text and free-to-play helpers the product offering screen calls, mostly done by the
 * app's {@link ViewUtils}.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static boolean isBlank(String text) {
        return ViewUtils.isBlank(text);
    }

    public static boolean isDark(int color) {
        return ViewUtils.isDark(color);
    }

    public static int dpToPx(float dp) {
        return ViewUtils.dpToPx(dp);
    }

    public static double parsePrice(String price) {
        Double value = ViewUtils.parsePrice(price);
        return value != null ? value : 0.0;
    }

    /**
     * For example 125 gives "2:05".
     */
    public static String formatTime(int seconds) {
        return ViewUtils.formatDuration(seconds);
    }

    public static void applyStyle(TextView view, FontManager.FontStyle style, int color) {
        ViewUtils.applyStyle(view, style, color);
    }

    public static void showToast(Context context, int messageResId) {
        ViewUtils.showShortToast(context, messageResId);
    }

    public static void showAlert(Context context, int titleResId, int messageResId) {
        ViewUtils.showAlert(context, titleResId, messageResId);
    }

    /**
     * A dialog that cannot be cancelled, with the given message text and two buttons.
     */
    public static void showConfirmDialog(Activity activity, int titleResId, String message,
                                         int positiveTextResId, DialogInterface.OnClickListener positiveListener,
                                         int negativeTextResId, DialogInterface.OnClickListener negativeListener) {
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_Light_Dialog_Alert);
            builder.setTitle(titleResId);
            builder.setMessage(message);
            builder.setPositiveButton(positiveTextResId, positiveListener);
            builder.setNegativeButton(negativeTextResId, negativeListener);
            builder.setCancelable(false);
            builder.create().show();
        }
    }

    /**
     * Finishes the activity behind the context, when it is one.
     */
    public static void finishActivity(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * For users without free-to-play access: the scheduled end-of-free-time notification is
     * cancelled and any shown one cleared.
     */
    public static void hideFreeToPlay(Context context) {
        ViewUtils.cancelNotification(context);
    }
}
