package app.playback2;

import androidx.fragment.app.Fragment;

import app.ui.playback.VideoHeaderFragment;

import j.a.j0.n_2;

/**
 * Passes only VideoHeaderFragment instances; a null input yields false.
 */
public final class ContentFragmentPredicate implements n_2 {
    public static final ContentFragmentPredicate INSTANCE = new ContentFragmentPredicate();

    @Override
    public final boolean test(Object o) {
        Fragment fragment = (Fragment) o;
        int i = SimplePlaybackFragment.screenWidth;
        return fragment instanceof VideoHeaderFragment;
    }
}
