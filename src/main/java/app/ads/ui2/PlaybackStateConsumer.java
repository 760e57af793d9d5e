/*
 * Toggles playback on the CueControls it receives, pausing when playing and playing otherwise; it
 * holds no state, so one shared instance is enough.
 */
package app.ads.ui2;

import app.playback.control.CueControls;

import java8.util.function.Consumer;

public final class PlaybackStateConsumer implements Consumer {
    public static final PlaybackStateConsumer instance = new PlaybackStateConsumer();

    @Override
    public final void accept(Object t) {
        CueControls controls = (CueControls) t;
        if (controls.isPlaying()) {
            controls.pause();
        } else {
            controls.play();
        }
    }
}
