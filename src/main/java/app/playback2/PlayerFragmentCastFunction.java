/*
 * Shared function that casts a Fragment to ProductOfferingFragment unchecked, the type
 * PlayerFragmentPredicate tests for; a fragment of any other type throws ClassCastException.
 */
package app.playback2;

import androidx.fragment.app.Fragment;

import app.ads.ui2.ProductOfferingFragment;

import java8.util.function.Function;

public final class PlayerFragmentCastFunction implements Function {
    public static final PlayerFragmentCastFunction INSTANCE = new PlayerFragmentCastFunction();

    @Override
    public final Object apply(Object o) {
        Fragment fragment = (Fragment) o;
        int i = SimplePlaybackFragment.screenWidth;
        return (ProductOfferingFragment) fragment;
    }
}
