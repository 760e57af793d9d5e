/*
 * Stateless dialog button handler, shared through INSTANCE, that cancels whichever dialog it is
 * attached to.
 */
package app.tabs;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
