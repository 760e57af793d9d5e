/*
 * Predicate that ignores its input and tests only whether the held fragment's parent is a
 * TvSectionFragment, so every item gets the same answer.
 */
package app.cast.section;

import androidx.fragment.app.Fragment;

public final class ParentFragmentPredicate implements java8.util.function.Predicate {

	public final BaseShowcaseFragment fragment;

	public ParentFragmentPredicate(BaseShowcaseFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public final boolean test(Object item) {
		Fragment fragment = this.fragment;
        return fragment.getParentFragment() instanceof TvSectionFragment;
    }
}
