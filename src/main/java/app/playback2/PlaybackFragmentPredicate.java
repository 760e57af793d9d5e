/*
 * Shared predicate that tests whether a Fragment is a SimplePlaybackFragment, the type
 * PlaybackFragmentCastFunction casts to; null yields false, and non-Fragment input throws
 * ClassCastException.
 */
package app.playback2;

import androidx.fragment.app.Fragment;

import com.prinorix.playback.PlaybackActivity;

import java8.util.function.Predicate;

public final class PlaybackFragmentPredicate implements Predicate {
    public static final PlaybackFragmentPredicate INSTANCE = new PlaybackFragmentPredicate();

    @Override
    public final boolean test(Object o) {
        Fragment fragment = (Fragment) o;
        int i = PlaybackActivity.playbackFlag;
        return fragment instanceof SimplePlaybackFragment;
    }
}
