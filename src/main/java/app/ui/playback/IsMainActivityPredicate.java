/*
 * Stateless predicate, shared through INSTANCE, that accepts a FragmentActivity only when it is a
 * CODESMainActivity; null yields false.
 */
package app.ui.playback;

import com.prinorix.ui.CODESMainActivity;

public final class IsMainActivityPredicate implements java8.util.function.Predicate {
    public static final IsMainActivityPredicate INSTANCE = new IsMainActivityPredicate();

    @Override
    public final boolean test(Object obj) {
        androidx.fragment.app.FragmentActivity activity = (androidx.fragment.app.FragmentActivity) obj;
        return activity instanceof CODESMainActivity;
    }
}
