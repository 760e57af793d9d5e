/*
 * Shared, stateless predicate that accepts a Gamification whose state is either "completed" or
 * "failed".
 */
package app.feed.cards;

import com.prinorix.entity.row.Gamification;

import java8.util.function.Predicate;

public final class GamificationFinishedPredicate implements Predicate {
    public static final GamificationFinishedPredicate INSTANCE = new GamificationFinishedPredicate();

    @Override
    public final boolean test(Object obj) {
        // Any argument that is not a Gamification throws ClassCastException here.
        Gamification gamification = (Gamification) obj;
        String str = "completed";
        if (!gamification.isState(str)) {
            str = "failed";
            if (!gamification.isState(str)) {
                return false;
            }
        }
        return true;
    }
}
