/*
 * Wraps another button listener: a click is first forwarded to the delegate, skipped when it is
 * null, and the dialog is cancelled afterwards in either case.
 */
package app.media;

import android.content.DialogInterface;

public final class ChainedDialogClickListener implements DialogInterface.OnClickListener {
    public final DialogInterface.OnClickListener delegate;

    public ChainedDialogClickListener(DialogInterface.OnClickListener delegate) {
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
