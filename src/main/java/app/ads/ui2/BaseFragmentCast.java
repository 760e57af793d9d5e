/*
 * Casts a Fragment to PlaybackFragment and throws ClassCastException for any other type.
 * BaseFragmentPredicate tests the same type, so it can filter first.
 */
package app.ads.ui2;

import androidx.fragment.app.Fragment;

import java8.util.function.Function;

public final class BaseFragmentCast implements Function<Fragment, PlaybackFragment> {
    public static final BaseFragmentCast INSTANCE = new BaseFragmentCast();

    @Override
    public final PlaybackFragment apply(Fragment fragment) {
        return (PlaybackFragment) fragment;
    }
}
