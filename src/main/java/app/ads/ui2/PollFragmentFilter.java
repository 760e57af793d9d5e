package app.ads.ui2;

import androidx.fragment.app.Fragment;

import app.columns.ShowcaseVideoFragment;

import j.a.j0.Predicate;

/**
 * Matches only ShowcaseVideoFragment instances.
 */
final class PollFragmentFilter implements Predicate<Fragment> {
    static final PollFragmentFilter INSTANCE = new PollFragmentFilter();

    @Override
    public boolean test(Fragment fragment) {
        return fragment instanceof ShowcaseVideoFragment;
    }
}
