package app.ads.ui2;

import app.playback.control.CueControls;

import j.a.j0.d;

/**
 * Stateless toggle shared through a single instance: it pauses playing controls and plays any
 * others.
 */
public final class PlaybackStateConsumer implements d {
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
