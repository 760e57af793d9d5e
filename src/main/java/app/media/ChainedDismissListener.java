/*
 * Forwards a button click to the optional delegate, then cancels the dialog whether or not a
 * delegate was supplied, so the delegate sees the dialog still open.
 */
package app.media;

import android.content.DialogInterface;

public final class ChainedDismissListener implements DialogInterface.OnClickListener {
    public final DialogInterface.OnClickListener delegate;

    public ChainedDismissListener(DialogInterface.OnClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DialogInterface.OnClickListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onClick(dialog, which);
        }
        dialog.cancel();
    }
}
