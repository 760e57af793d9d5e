/*
 * Predicate that is true only for PlaybackFragment instances. A null fragment gives false, as
 * instanceof does.
 */
package app.ads.ui2;

import androidx.fragment.app.Fragment;

import java8.util.function.Predicate;

public final class BaseFragmentPredicate implements Predicate<Fragment> {
    public static final BaseFragmentPredicate INSTANCE = new BaseFragmentPredicate();

    @Override
    public final boolean test(Fragment fragment) {
        return fragment instanceof PlaybackFragment;
    }
}
