/*
 * Tells whether a fragment is a row detail fragment or a search episode row fragment, so a
 * description fragment can take its parent's height.
 */
package app.post.detail;

import androidx.fragment.app.Fragment;

import app.search.SearchEpisodeRowFragment;

import java8.util.function.Predicate;

public final class DetailFragmentPredicate implements Predicate<Object> {

    public static final DetailFragmentPredicate INSTANCE = new DetailFragmentPredicate();

    @Override
    public final boolean test(Object o) {
        // A non-Fragment argument throws ClassCastException; null passes the cast and tests false.
        Fragment fragment = (Fragment) o;
        return fragment instanceof RowDetailFragment || fragment instanceof SearchEpisodeRowFragment;
    }
}
