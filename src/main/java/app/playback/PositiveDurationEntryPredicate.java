package app.playback;

import com.prinorix.entity.cues.Cue;

import i.c.y.a;

import j.a.j0.n_2;

import java.util.List;
import java.util.Map;

/**
 * Keeps map entries whose cues, filtered by user interaction, give a positive result.
 */
public final class PositiveDurationEntryPredicate implements n_2 {

    public final AdRequestManager manager;

    public PositiveDurationEntryPredicate(AdRequestManager manager) {
        this.manager = manager;
    }

    @Override
    public final boolean test(final Object object) {

        Map.Entry<String,List<Cue>> entry = (Map.Entry<String,List<Cue>>) object;

        List<Cue> currentCuePoints = entry.getValue();
        // A null cue list is rejected.
        if (currentCuePoints != null) {
            long totalDuration = a.D1(currentCuePoints)
                    .b(UserInteractionCuePredicate.INSTANCE)
                    .C();
            return totalDuration > 0;
        }
        return false;
    }
}
