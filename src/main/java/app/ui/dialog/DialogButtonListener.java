package app.ui.dialog;

import android.content.DialogInterface;

/**
 * Told which button of a two-button dialog was pressed.
 */
public interface DialogButtonListener {

    void onPositive(DialogInterface dialog, int which);

    void onNegative(DialogInterface dialog, int which);
}
