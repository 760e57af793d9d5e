package app.playback.view;

import app.media.LabeledValue;
import app.media.ResultListener;

/**
 * Applies the resolution the viewer picked in the controls' options dialog as the player's
 * maximum, and keeps it as the preference; "cancel" leaves the resolution as it is.
 */
public final class ResolutionSelectListener implements ResultListener<String> {
    public final PlaybackControlView2 controls;

    public ResolutionSelectListener(PlaybackControlView2 controls) {
        this.controls = controls;
    }

    @Override
    public void onResult(LabeledValue<String> result) {
        if (result != null && result.value != null && !"cancel".equals(result.value)) {
            controls.applyMaxResolution(result.value, true);
        }
    }
}
