/*
 * Dialog button listener that only cancels the dialog; the shared INSTANCE holds no state, so one
 * object serves every dialog.
 */
package app.media;

import android.content.DialogInterface;

public final class CancelOnlyClickListener implements DialogInterface.OnClickListener {
    public static final CancelOnlyClickListener INSTANCE = new CancelOnlyClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
