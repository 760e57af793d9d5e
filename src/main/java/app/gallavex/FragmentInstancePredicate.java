/*
 * Predicate that accepts only SimplePlaybackFragment instances, so FragmentCastFunction's cast
 * succeeds after it. A null input fails the test, because instanceof is false for null.
 */
package app.gallavex;

import androidx.fragment.app.Fragment;

import app.playback2.SimplePlaybackFragment;

import java8.util.function.Predicate;

public final class FragmentInstancePredicate implements Predicate {
    public static final FragmentInstancePredicate INSTANCE = new FragmentInstancePredicate();

    @Override // java8.util.function.Predicate
    public final boolean test(Object obj) {
        Fragment fragment = (Fragment) obj;
        return fragment instanceof SimplePlaybackFragment;
    }
}
