/*
 * Dialog button handler that ends casting. It disconnects the cast manager, hides the cast bar and
 * resets the cast view, in that order.
 */
package app.radio.station;

import android.content.DialogInterface;
import android.view.View;

public final class DisconnectClickListener implements DialogInterface.OnClickListener {
    public final CastFragment fragment;

    public DisconnectClickListener(final CastFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        fragment.castManager.disconnect();
        fragment.castBar.setVisibility(View.GONE);
        fragment.resetCastView();
    }
}
