/*
 * Cancel handler of the pairing code dialog: restarts discovery, then reruns the tap handler,
 * which reopens the picker when no device is active.
 */
package app.cast;

import android.content.DialogInterface;

public final class CastOkClickListener implements DialogInterface.OnClickListener {
    public final CastDialogFragment owner;

    public CastOkClickListener(CastDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.castManager.startDiscovery();
        owner.onChromeCastButtonClicked();
    }
}
