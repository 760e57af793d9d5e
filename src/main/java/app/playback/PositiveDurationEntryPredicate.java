/*
 * Keeps map entries whose cue list has at least one cue accepted by UserInteractionCuePredicate;
 * the value computed is a count of cues, not a duration.
 */
package app.playback;

import com.prinorix.entity.cues.Cue;

import java8.util.stream.StreamSupport;

import java8.util.function.Predicate;

import java.util.List;
import java.util.Map;

public final class PositiveDurationEntryPredicate implements Predicate {

    public final AdRequestManager manager;

    public PositiveDurationEntryPredicate(AdRequestManager manager) {
        this.manager = manager;
    }

    @Override
    public final boolean test(final Object object) {

        Map.Entry<String,List<Cue>> entry = (Map.Entry<String,List<Cue>>) object;

        List<Cue> currentCuePoints = entry.getValue();
        // An entry with a null list is rejected. A list of three cues with one match passes, since
        // its count is 1.
        if (currentCuePoints != null) {
            long totalDuration = StreamSupport.stream(currentCuePoints)
                    .filter(UserInteractionCuePredicate.INSTANCE)
                    .count();
            return totalDuration > 0;
        }
        return false;
    }
}
