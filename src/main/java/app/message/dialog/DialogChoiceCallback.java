/*
 * Callback pair through which the weak dialog button listeners report a positive or negative
 * button press.
 */
package app.message.dialog;

import android.content.DialogInterface;

public interface DialogChoiceCallback {
    void onPositive(final DialogInterface dialog, final int which);

    void onNegative(final DialogInterface dialog, final int which);
}
