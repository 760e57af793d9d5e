package app.playback2;

import androidx.fragment.app.Fragment;

import com.prinorix.playback.PlaybackActivity;

import j.a.j0.n_2;

/**
 * Passes only SimplePlaybackFragment instances, guarding the cast in PlaybackFragmentCastFunction.
 */
public final class PlaybackFragmentPredicate implements n_2 {
    public static final PlaybackFragmentPredicate INSTANCE = new PlaybackFragmentPredicate();

    @Override
    public final boolean test(Object o) {
        Fragment fragment = (Fragment) o;
        int i = PlaybackActivity.playbackFlag;
        return fragment instanceof SimplePlaybackFragment;
    }
}
