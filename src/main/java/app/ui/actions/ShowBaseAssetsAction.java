package app.ui.actions;

import com.prinorix.ui.CODESMainActivity;

import j.a.j0.d;

/**
 * Consumer that pops the activity back stack to the base assets entry.
 */
public final class ShowBaseAssetsAction implements d {

    public static final ShowBaseAssetsAction INSTANCE = new ShowBaseAssetsAction();

    @Override public final void accept(Object value) {
        ((CODESMainActivity) value).popBackStackTo("BaseAssetsFragment");
    }

}
