package app.playback2;

import androidx.fragment.app.Fragment;

import com.prinorix.playback.PlaybackActivity;

import j.a.j0.g_2;

/**
 * Casts a Fragment to SimplePlaybackFragment; use only after PlaybackFragmentPredicate has
 * filtered it.
 */
public final class PlaybackFragmentCastFunction implements g_2 {
    public static final PlaybackFragmentCastFunction INSTANCE = new PlaybackFragmentCastFunction();

    @Override
    public final Object apply(Object o) {
        Fragment fragment = (Fragment) o;
        int i = PlaybackActivity.playbackFlag;
        return (SimplePlaybackFragment) fragment;
    }
}
