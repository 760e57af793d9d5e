/*
 * Answers a dialog about radio playback. A positive answer resets the shared stream manager, asks
 * it to advance on the current track's station, and shows progress on the owning fragment. A
 * negative answer disposes of the manager.
 */
package app.radio.station;

import android.content.DialogInterface;

import app.message.dialog.DialogChoiceCallback;
import app.radio.RadioManager;
import app.radio.RadioState;

public class RadioDialogListener implements DialogChoiceCallback {
    public final RadioStationFragment fragment;

    public RadioDialogListener(RadioStationFragment radioStationFragment) {
        this.fragment = radioStationFragment;
    }

    @Override
    public void onPositive(DialogInterface dialogInterface, int i) {
        RadioState.getStreamManager().reset();
        ((RadioManager) RadioState.getStreamManager()).requestAdvance(RadioState.getCurrentTrack().getStationId(), false);
        fragment.showProgress();
    }

    @Override
    public void onNegative(DialogInterface dialogInterface, int i) {
        RadioState.getStreamManager().dispose(true);
    }
}
