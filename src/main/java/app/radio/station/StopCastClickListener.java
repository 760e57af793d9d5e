/*
 * Asks for confirmation before stopping a cast, and only when the fragment is attached and the
 * cast manager is connected.
 */
package app.radio.station;

import android.app.AlertDialog;
import android.view.View;

import com.estrellatv.R;

public final class StopCastClickListener implements View.OnClickListener {
    public final CastFragment fragment;

    public StopCastClickListener(final CastFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        if (fragment.isAdded() && fragment.castManager.isConnected()) {
            // Back presses and outside touches can't close this dialog. It closes only through
            // "yes", which disconnects, or "no", which cancels it.
            new AlertDialog.Builder(fragment.getActivity())
                    .setMessage(R.string.confirm_stop_casting)
                    .setPositiveButton(R.string.yes, new DisconnectClickListener(fragment))
                    .setNegativeButton(R.string.no, CancelClickListener.INSTANCE)
                    .setCancelable(false)
                    .show();
        }
    }
}
