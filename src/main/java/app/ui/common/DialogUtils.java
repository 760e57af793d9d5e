package app.ui.common;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.estrellatv.R;

/**
 * Shows a message text to the user in a dialog with an OK button.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * Does nothing without a context, e.g. when the screen has already gone.
     */
    public static void showMessage(Context context, String message) {
        if (context != null) {
            new AlertDialog.Builder(context, R.style.Theme_Light_Dialog_Alert)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }
}
