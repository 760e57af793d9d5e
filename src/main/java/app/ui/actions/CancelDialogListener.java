/*
 * Dialog button listener that cancels its dialog whichever button was pressed; one stateless
 * INSTANCE serves every dialog.
 */
package app.ui.actions;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {

    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
