/*
 * Tests whether the FragmentManager it receives holds at least one back stack entry; an empty back
 * stack gives false.
 */
package app.ui.actions;

import androidx.fragment.app.FragmentManager;

import java8.util.function.Predicate;

public final class BackStackNotEmptyPredicate implements Predicate {
    public static final BackStackNotEmptyPredicate INSTANCE = new BackStackNotEmptyPredicate();

    @Override
    public final boolean test(Object obj) {
        return ((FragmentManager) obj).getBackStackEntryCount() > 0;
    }
}
