/*
 * Stops device discovery on the owner's cast session whenever the picker dialog is dismissed,
 * however it closes.
 */
package app.cast;

import android.content.DialogInterface;

public final class CastDismissListener implements DialogInterface.OnDismissListener {
    public final CastDialogFragment owner;

    public CastDismissListener(CastDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        owner.castManager.stopDiscovery();
    }
}
