/*
 * Shared predicate that is true for ProductOfferingFragment instances, the type
 * PlayerFragmentCastFunction casts to; null gives false, while a non-Fragment input throws
 * ClassCastException.
 */
package app.playback2;

import androidx.fragment.app.Fragment;

import app.ads.ui2.ProductOfferingFragment;

import java8.util.function.Predicate;

public final class PlayerFragmentPredicate implements Predicate {
    public static final PlayerFragmentPredicate INSTANCE = new PlayerFragmentPredicate();

    @Override
    public final boolean test(Object o) {
        Fragment fragment = (Fragment) o;
        int i = SimplePlaybackFragment.screenWidth;
        return fragment instanceof ProductOfferingFragment;
    }
}
