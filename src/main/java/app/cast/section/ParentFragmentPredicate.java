package app.cast.section;

import androidx.fragment.app.Fragment;

/**
 * True when the fragment sits inside a TvSectionFragment; the item is ignored.
 */
public final class ParentFragmentPredicate implements j.a.j0.n_2 {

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
