package app.ui.actions;

import com.prinorix.ui.CODESMainActivity;

import j.a.j0.d;

/**
 * Consumer that pops the back stack up to and including the simple playback entry.
 */
public final class ShowPlaybackFragmentAction implements d {

    public static final ShowPlaybackFragmentAction INSTANCE = new ShowPlaybackFragmentAction();

    @Override public final void accept(Object value) {
        ((CODESMainActivity) value).popBackStackInclusive("SimplePlaybackFragment");
    }

}
