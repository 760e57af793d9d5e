/*
 * Shared stateless predicate that accepts a fragment only if it is a PostComposerBase; an argument
 * that is not a Fragment throws ClassCastException.
 */
package app.columns;

import androidx.fragment.app.Fragment;

public final class PlaybackFragmentPredicate implements java8.util.function.Predicate<Object> {
    public static final PlaybackFragmentPredicate INSTANCE = new PlaybackFragmentPredicate();

    @Override
    public final boolean test(Object obj) {
        int initialIndex = ShowcaseVideoFragment.INITIAL_INDEX;
        return ((Fragment) obj) instanceof PostComposerBase;
    }
}
