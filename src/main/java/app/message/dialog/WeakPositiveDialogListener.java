/*
 * Forwards a positive-button click to a weakly held callback when it is still reachable. It leaves
 * closing the dialog to the callback or to the dialog itself.
 */
package app.message.dialog;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

public class WeakPositiveDialogListener implements DialogInterface.OnClickListener {

    public final WeakReference<DialogChoiceCallback> dialogRef;

    public WeakPositiveDialogListener(final WeakReference<DialogChoiceCallback> dialogRef) {
        this.dialogRef = dialogRef;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Does nothing when the reference is null or its callback has already been collected.
        if (dialogRef != null) {
            DialogChoiceCallback fragment = dialogRef.get();

            if (fragment != null) {
                fragment.onPositive(dialog, which);
            }
        }
    }
}
