/*
 * Tears down a cue fragment's playback. Given its media controls, it releases the video surface,
 * then unbinds the fragment's service connection from the hosting activity.
 */
package app.ads.ui2;

import app.playback.control.MediaControls;
import app.playback.control.PlayerControls;

import java8.util.function.Consumer;

import java.util.Objects;

public final class UnbindServiceConsumer implements Consumer {
    public final CueFragment fragment;

    public UnbindServiceConsumer(CueFragment cueFragment) {
        this.fragment = cueFragment;
    }

    @Override
    public final void accept(Object obj) {
        CueFragment cueFragment = this.fragment;
        PlayerControls controls = (MediaControls) obj;
        Objects.requireNonNull(cueFragment);
        // The surface is released before unbinding. requireActivity throws IllegalStateException
        // when the fragment is not attached to an activity.
        controls.releaseSurface();
        cueFragment.requireActivity().unbindService(cueFragment.connection);
    }
}
