package app.ads.ui2;

import androidx.fragment.app.Fragment;

import j.a.j0.n_2;

/**
 * Matches only PlaybackFragment instances, keeping a following cast valid.
 */
public final class BaseFragmentPredicate implements n_2<Fragment> {
    public static final BaseFragmentPredicate INSTANCE = new BaseFragmentPredicate();

    @Override
    public final boolean test(Fragment fragment) {
        return fragment instanceof PlaybackFragment;
    }
}
