/*
 * Shared function that casts a Fragment to SimplePlaybackFragment unchecked, the same type
 * PlaybackFragmentPredicate tests for; any other fragment type throws ClassCastException.
 */
package app.playback2;

import androidx.fragment.app.Fragment;

import com.prinorix.playback.PlaybackActivity;

import java8.util.function.Function;

public final class PlaybackFragmentCastFunction implements Function {
    public static final PlaybackFragmentCastFunction INSTANCE = new PlaybackFragmentCastFunction();

    @Override
    public final Object apply(Object o) {
        Fragment fragment = (Fragment) o;
        int i = PlaybackActivity.playbackFlag;
        return (SimplePlaybackFragment) fragment;
    }
}
