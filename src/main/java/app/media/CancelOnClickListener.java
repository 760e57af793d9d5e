/*
 * Dialog button listener that passes the click to an optional wrapped listener, with the same
 * dialog and button id, and then cancels the dialog; a null delegate only cancels.
 */
package app.media;

import android.content.DialogInterface;

/**
 * Just cancels the dialog. Optional delegate can wrap another listener.
 */
public final class CancelOnClickListener implements DialogInterface.OnClickListener {

    public final DialogInterface.OnClickListener delegate;

    public CancelOnClickListener(DialogInterface.OnClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int id) {
        if (delegate != null) {
            delegate.onClick(dialogInterface, id);
        }
        // Cancel runs after the delegate, so the delegate still sees the dialog open.
        dialogInterface.cancel();
    }
}
