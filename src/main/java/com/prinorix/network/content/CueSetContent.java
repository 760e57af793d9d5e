/*
 * Holds the pre-roll, mid-roll and post-roll cue arrays for playback, read from the first CueRolls
 * entry of the response. Each roll getter drops cues whose bypass permissions the current user
 * already holds, asking the app-wide settings on every call. Mid-rolls can also be grouped by seek
 * time into 10 ms buckets. That grouping additionally drops product offering cues that carry no
 * packages.
 */
package com.prinorix.network.content;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.cues.Cue;

import java8.util.J8Arrays;

import java8.util.stream.Collectors;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CueSetContent extends BaseContent
{
    public CueRolls getRolls() {
        // Only the first CueRolls element is used; any later elements are ignored, and null comes
        // back when the array is null or empty.
        return !isEmpty() ? objects[0] : null;
    }

    public boolean isEmpty() {
        return objects == null || objects.length == 0;
    }

    private CueRolls[] objects;

    public void setObjects(CueRolls[] objects) {
        this.objects = objects;
    }

    public static class CueRolls implements Serializable
    {
        private Cue[] preRoll;
        private Cue[] midRoll;
        private Cue[] postRoll;

        /**
         * Cues of any type other than product_offering always pass. A product_offering cue passes
         * only when its first package entry is non-null and has a non-empty inner package list.
         */
        private boolean checkIsValidCue (Cue cue) {
            return !"product_offering".equals(cue.getCueType()) ||
            (!cue.getPackages().isEmpty() &&
                cue.getPackages().get(0) != null &&
                !cue.getPackages().get(0).getPackages().isEmpty());
        }

        /**
         * True only when the cue lists bypass permissions and the settings report that all of them
         * are held. Such cues are skipped, so a null or empty list keeps the cue.
         */
        private boolean hasPermission (Cue cue) {
            return cue.getBypassPermissions() != null && !
                    cue.getBypassPermissions().isEmpty() && App.instance.component.getSettings().hasPermissions(cue.getBypassPermissions());
        }

        /**
         * A null roll array gives an empty list rather than null. Otherwise a fresh list is built
         * each call, keeping cues in their array order.
         */
        public List<Cue> filteredCues(final Cue[] cues) {
            if (cues == null) {
                return Collections.emptyList();
            }
            return J8Arrays.stream(cues)
                    .filter(c -> !hasPermission(c))
                    .collect(Collectors.toList());
        }

        public List<Cue> getMidRoll() {
            return filteredCues(midRoll);
        }

        /**
         * Unlike getMidRoll, this also applies checkIsValidCue. Cues are keyed by seek time
         * divided by 10 with integer division, so seeks of 12340 and 12349 ms both land under key
         * 1234 and share one list, in array order.
         */
        public Map<Long, List<Cue>> getMidRollMap() {
            Map<Long, List<Cue>> map = new HashMap<>();
            if (midRoll != null) {
                for (Cue cue : midRoll) {
                    if (checkIsValidCue(cue) && !hasPermission(cue)) {
                        long key = cue.getSeekMillis() / 10;
                        List<Cue> cues = map.get(key);
                        if (cues == null) {
                            cues = new ArrayList<>();
                        }
                        cues.add(cue);
                        map.put(key, cues);
                    }
                }
            }
            return map;
        }

        public List<Cue> getPostRoll() {
            return filteredCues(postRoll);
        }

        public List<Cue> getPreRoll() {
            return filteredCues(preRoll);
        }

        /**
         * Each has-check rebuilds the filtered list, so the permission lookup runs again for every
         * cue on each call.
         */
        public boolean hasMidRoll() {
            return !getMidRoll().isEmpty();
        }

        public boolean hasPostRoll() {
            return !getPostRoll().isEmpty();
        }

        public boolean hasPreRoll() {
            return !getPreRoll().isEmpty();
        }
    }
}
