/*
 * Accepts only ShowcaseVideoFragment instances; a null fragment fails the instanceof test and is
 * rejected.
 */
package app.ads.ui2;

import androidx.fragment.app.Fragment;

import app.columns.ShowcaseVideoFragment;

import java8.util.function.Predicate;

final class PollFragmentFilter implements Predicate<Fragment> {
    static final PollFragmentFilter INSTANCE = new PollFragmentFilter();

    @Override
    public boolean test(Fragment fragment) {
        return fragment instanceof ShowcaseVideoFragment;
    }
}
