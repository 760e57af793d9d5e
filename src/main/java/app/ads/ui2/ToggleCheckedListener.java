/*
 * Forwards a compound button's checked change to the ads video fragment's cue controls. It builds
 * a ToggleListener with the new state and the button and applies it. With no controls present, the
 * change reaches no controls.
 */
package app.ads.ui2;

import android.widget.CompoundButton;

public final class ToggleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final AdsVideoFragment fragment;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        java8.util.Optional playback = this.fragment.getPlaybackOptional();
        ToggleListener listener = new ToggleListener(checked, compoundButton);
        Object controls = playback.orElse(null);
        if (controls != null) {
            listener.accept((app.playback.control.CueControls) controls);
        }
    }

    public ToggleCheckedListener(AdsVideoFragment fragment2) {
        this.fragment = fragment2;
    }
}
