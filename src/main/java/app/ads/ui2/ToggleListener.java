/*
 * Updates a play/pause toggle from its checked state and the cue controls: when checked and the
 * controls are showing, it sets the play background and refreshes the controls; otherwise it sets
 * the pause background and hides them.
 */
package app.ads.ui2;

import android.widget.CompoundButton;

import com.prinorix.app.App;
import com.estrellatv.R;

import app.analytics.OmidTracker;
import app.playback.control.CueControls;

import java8.util.function.Consumer;

final class ToggleListener implements Consumer<CueControls> {
    private final boolean checked;
    private final CompoundButton buttonView;

    ToggleListener(boolean checked, CompoundButton buttonView) {
        this.checked = checked;
        this.buttonView = buttonView;
    }

    @Override
    public void accept(final CueControls controls) {
        if (checked && controls.isShowing()) {
            buttonView.setBackgroundResource(R.drawable.ads_play);
            controls.refresh();

            // resume() is called on the tracker in either branch.
            OmidTracker tracker = (OmidTracker) App.instance.component.getDataSource();
            tracker.resume();
        } else {
            buttonView.setBackgroundResource(R.drawable.ads_pause);
            controls.hideControls();

            OmidTracker tracker = (OmidTracker) App.instance.component.getDataSource();
            tracker.resume();
        }
    }
}
