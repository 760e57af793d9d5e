/*
 * Dialog button listener that cancels the dialog and then, if a callback was supplied, calls its
 * onSuccess.
 */
package app.media;

import android.content.DialogInterface;

public final class CancelAndNotifyListener implements DialogInterface.OnClickListener {
    public final StatusListener callback;

    public CancelAndNotifyListener(StatusListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        StatusListener onOk = this.callback;
        dialogInterface.cancel();

        // A null callback is allowed; the dialog is still cancelled.
        if (onOk != null) {
            onOk.onSuccess();
        }
    }
}
