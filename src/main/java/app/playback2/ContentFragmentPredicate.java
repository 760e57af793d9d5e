/*
 * Shared stateless predicate that matches fragments which are VideoHeaderFragment instances; a
 * null input yields false, while a non-Fragment input throws ClassCastException at the cast.
 */
package app.playback2;

import androidx.fragment.app.Fragment;

import app.ui.playback.VideoHeaderFragment;

import java8.util.function.Predicate;

public final class ContentFragmentPredicate implements Predicate {
    public static final ContentFragmentPredicate INSTANCE = new ContentFragmentPredicate();

    @Override
    public final boolean test(Object o) {
        Fragment fragment = (Fragment) o;
        int i = SimplePlaybackFragment.screenWidth;
        return fragment instanceof VideoHeaderFragment;
    }
}
