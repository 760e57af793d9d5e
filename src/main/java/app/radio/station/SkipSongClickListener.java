/*
 * Skips to the next radio track: it restarts the stream, clears the like, asks the radio manager
 * to advance the station and refreshes the track info.
 */
package app.radio.station;

import android.view.View;

import app.radio.RadioManager;
import app.radio.RadioState;

public final class SkipSongClickListener implements View.OnClickListener {

    public final RadioStationFragment fragment;

    public SkipSongClickListener(final RadioStationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        timber.log.Timber.d("skipSong");
        if (!fragment.isActionLocked("next")) {
            fragment.showLoading(true);
            // This is read before reset() and toggle() below change the stream's state, so
            // autoPlay records whether the stream was playing when skip was pressed. If it wasn't
            // playing, autoPlay keeps its earlier value.
            if (RadioState.getStreamManager().isPlaying()) {
                fragment.autoPlay = true;
            }
            RadioState.getStreamManager().reset();
            RadioState.getStreamManager().toggle();
            fragment.likeButton.setChecked(false);
            ((RadioManager) RadioState.getStreamManager()).requestAdvance(RadioState.getCurrentTrack().getStationId(), true);
            fragment.updateTrackInfo();
        }
    }
}
