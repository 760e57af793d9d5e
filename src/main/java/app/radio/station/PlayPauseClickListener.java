/*
 * Click handler that toggles cast playback through the fragment. It does nothing while the
 * fragment reports "playpause" as locked.
 */
package app.radio.station;

import android.view.View;

public final class PlayPauseClickListener implements View.OnClickListener {

    public final CastFragment fragment;

    public PlayPauseClickListener(final CastFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        if (!fragment.isActionLocked("playpause")) fragment.togglePlayback();
    }
}
