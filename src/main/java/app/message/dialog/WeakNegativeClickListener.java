/*
 * Negative-button handler that forwards the click to a weakly held callback, so the listener does
 * not keep that callback alive. It then cancels the dialog.
 */
package app.message.dialog;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

public class WeakNegativeClickListener implements DialogInterface.OnClickListener {

    public final WeakReference<DialogChoiceCallback> dialogRef;

    public WeakNegativeClickListener(final WeakReference<DialogChoiceCallback> dialogRef) {
        this.dialogRef = dialogRef;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The reference itself may be null, and the callback may already be collected; in either
        // case the click is ignored.
        if (dialogRef != null) {
            DialogChoiceCallback fragment = dialogRef.get();

            if (fragment != null) {
                fragment.onNegative(dialog, which);
            }
        }

        // Cancel runs even when the reference is null or the callback has been collected.
        dialog.cancel();
    }
}
