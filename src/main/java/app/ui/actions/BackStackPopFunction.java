/*
 * Returns the top back stack entry of a FragmentManager without removing it, so the stack stays
 * unchanged.
 */
package app.ui.actions;

import androidx.fragment.app.FragmentManager;

import java8.util.function.Function;

public final class BackStackPopFunction implements Function {
    public static final BackStackPopFunction INSTANCE = new BackStackPopFunction();

    @Override
    public final Object apply(Object obj) {
        FragmentManager fragmentManager = (FragmentManager) obj;
        // With zero entries the index is -1 and the lookup fails, so callers check first, as
        // BackStackNotEmptyPredicate does.
        return fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1);
    }
}
