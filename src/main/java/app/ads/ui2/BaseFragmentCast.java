package app.ads.ui2;

import androidx.fragment.app.Fragment;

import j.a.j0.g_2;

/**
 * Assumes a preceding BaseFragmentPredicate filter; otherwise it throws ClassCastException.
 */
public final class BaseFragmentCast implements g_2<Fragment, PlaybackFragment> {
    public static final BaseFragmentCast INSTANCE = new BaseFragmentCast();

    @Override
    public final PlaybackFragment apply(Fragment fragment) {
        return (PlaybackFragment) fragment;
    }
}
