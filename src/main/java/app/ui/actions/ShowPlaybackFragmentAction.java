/*
 * Consumer that pops the given activity's back stack up to and including the
 * SimplePlaybackFragment entry; one stateless INSTANCE is shared.
 */
package app.ui.actions;

import com.prinorix.ui.CODESMainActivity;

import java8.util.function.Consumer;

public final class ShowPlaybackFragmentAction implements Consumer {

    public static final ShowPlaybackFragmentAction INSTANCE = new ShowPlaybackFragmentAction();

    @Override public final void accept(Object value) {
        ((CODESMainActivity) value).popBackStackInclusive("SimplePlaybackFragment");
    }

}
