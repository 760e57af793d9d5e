/*
 * Yes handler of the stop-casting prompt: disconnects the session, then resets the icon and posts
 * the false event, with no failure toast.
 */
package app.cast;

import android.content.DialogInterface;

public final class DisconnectClickListener implements DialogInterface.OnClickListener {
    public final CastDialogFragment owner;

    public DisconnectClickListener(CastDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        timber.log.Timber.d("unregistered connection");
        owner.castManager.disconnect();
        owner.updateCastState(false);
    }
}
