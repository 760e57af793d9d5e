/*
 * Dialog button handler that stops the radio station through its fragment. It does the same thing
 * for any button index it receives.
 */
package app.radio.station;

import android.content.DialogInterface;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final RadioStationFragment fragment;

    public ConfirmClickListener(final RadioStationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        fragment.stopStation();
    }
}
