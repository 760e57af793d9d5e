/*
 * Sets the ad screen's title each time it receives cue controls, either to the bare advertisement
 * label or to that label followed by the cue position and cue count.
 */
package app.ads.ui2;

import com.estrellatv.R;

import app.playback.control.CueControls;

import java8.util.function.Consumer;

import java.util.Locale;

public final class AdCountdownUpdater implements Consumer<CueControls> {
    public final BaseAdFragment owner;

    @Override
    public final void accept(CueControls cuePlayback) {
        final BaseAdFragment screen = owner;
        int cueCount = cuePlayback.getCueCount();
        int position = cuePlayback.getPosition();
        // Audio mode or a single cue keeps the bare label. Otherwise the title changes only when
        // there are several cues, the position does not exceed the count and the screen is
        // premium; any other case leaves the previous title in place.
        if (screen.audioEnabled || cueCount == 1) {
            screen.titleTextView.setText(R.string.advertisement);
        } else if (cueCount > 1 && position <= cueCount && screen.isPremium) {
            // For example, position 2 of 3 cues gives the label, then 2 / 3, with the digits
            // formatted for the default locale.
            screen.titleTextView.setText(String.format(Locale.getDefault(),
                    "%s %d / %d",
                    screen.getString(R.string.advertisement),
                    position,
                    cueCount
            ));
        }
    }

    public AdCountdownUpdater(BaseAdFragment fragment) {
        owner = fragment;
    }
}
