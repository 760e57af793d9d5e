/*
 * Positive-button handler that forwards the click to a weakly held callback. Unlike the negative
 * listeners, it does not cancel the dialog itself.
 */
package app.message.dialog;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

public class WeakPositiveClickListener implements DialogInterface.OnClickListener {

    public final WeakReference<DialogChoiceCallback> dialogRef;

    public WeakPositiveClickListener(final WeakReference<DialogChoiceCallback> dialogRef) {
        this.dialogRef = dialogRef;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        if (dialogRef != null) {
            DialogChoiceCallback fragment = dialogRef.get();

            if (fragment != null) {
                fragment.onPositive(dialog, which);
            }
        }
    }
}
