/*
 * Int predicate that holds only for position -1. Every other value fails, including other negative
 * numbers.
 */
package app.video.recording;

import java8.util.function.IntPredicate;

public final class MissingIndexPredicate implements IntPredicate {

    public static final MissingIndexPredicate instance = new MissingIndexPredicate();

    @Override
    public boolean test(int position) {
        return position == -1;
    }
}
