/*
 * Consumer that pops the given activity's back stack to the BaseAssetsFragment entry; one
 * stateless INSTANCE is shared.
 */
package app.ui.actions;

import com.prinorix.ui.CODESMainActivity;

import java8.util.function.Consumer;

public final class ShowBaseAssetsAction implements Consumer {

    public static final ShowBaseAssetsAction INSTANCE = new ShowBaseAssetsAction();

    @Override public final void accept(Object value) {
        ((CODESMainActivity) value).popBackStackTo("BaseAssetsFragment");
    }

}
