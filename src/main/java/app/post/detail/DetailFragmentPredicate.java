package app.post.detail;

import androidx.fragment.app.Fragment;

import app.search.SearchEpisodeRowFragment;

import j.a.j0.n_2;

/**
 * Matches the parent fragments whose view height the episode description panel copies.
 */
public final class DetailFragmentPredicate implements n_2 {

    public static final DetailFragmentPredicate INSTANCE = new DetailFragmentPredicate();

    @Override
    public final boolean test(Object o) {
        Fragment fragment = (Fragment) o;
        return fragment instanceof RowDetailFragment || fragment instanceof SearchEpisodeRowFragment;
    }
}
