/*
 * Forwards a negative-button click to a weakly held callback when it is still reachable. It then
 * always cancels the dialog, whether or not the callback ran.
 */
package app.message.dialog;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

public class WeakNegativeDialogListener implements DialogInterface.OnClickListener {

    public final WeakReference<DialogChoiceCallback> dialogRef;

    public WeakNegativeDialogListener(final WeakReference<DialogChoiceCallback> dialogRef) {
        this.dialogRef = dialogRef;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        if (dialogRef != null) {
            DialogChoiceCallback fragment = dialogRef.get();

            if (fragment != null) {
                fragment.onNegative(dialog, which);
            }
        }

        dialog.cancel();
    }
}
