/*
 * Function that casts a Fragment to SimplePlaybackFragment. The cast throws ClassCastException
 * unless callers first filter with FragmentInstancePredicate, as UpgradeWebViewFragment does.
 */
package app.gallavex;

import androidx.fragment.app.Fragment;

import app.playback2.SimplePlaybackFragment;

import java8.util.function.Function;

public final class FragmentCastFunction implements Function {
    public static final FragmentCastFunction INSTANCE = new FragmentCastFunction();

    @Override // java8.util.function.Function
    public final Object apply(Object obj) {
        Fragment fragment = (Fragment) obj;
        return (SimplePlaybackFragment) fragment;
    }
}
