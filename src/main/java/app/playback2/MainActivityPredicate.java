/*
 * Shared predicate that is true only for FragmentActivity instances that are CODESMainActivity; a
 * null input yields false, while a non-activity input throws ClassCastException.
 */
package app.playback2;

import com.prinorix.ui.CODESMainActivity;

import androidx.fragment.app.FragmentActivity;

import java8.util.function.Predicate;

public final class MainActivityPredicate implements Predicate {
    public static final MainActivityPredicate INSTANCE = new MainActivityPredicate();

    @Override
    public final boolean test(Object o) {
        FragmentActivity activity = (FragmentActivity) o;
        int i = SimplePlaybackFragment.screenWidth;
        return activity instanceof CODESMainActivity;
    }
}
