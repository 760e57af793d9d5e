/*
 * Cancel handler of the pairing TV dialog: restarts discovery and reruns the tap handler,
 * returning the user to the picker when no device is active.
 */
package app.cast;

import android.content.DialogInterface;

public final class PairingCancelListener implements DialogInterface.OnClickListener {
    public final CastDialogFragment owner;

    public PairingCancelListener(CastDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.castManager.startDiscovery();
        owner.onChromeCastButtonClicked();
    }
}
