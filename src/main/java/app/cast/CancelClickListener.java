/*
 * Stateless shared button handler that cancels whichever dialog it is clicked in;
 * CastDialogFragment uses it for its No button.
 */
package app.cast;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public static final CancelClickListener INSTANCE = new CancelClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
