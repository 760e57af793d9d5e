/*
 * Stateless consumer, shared through instance, that rebuilds the side menu of the main activity it
 * receives.
 */
package app.ui.actions;

import com.prinorix.ui.CODESMainActivity;

import java8.util.function.Consumer;

public final class SideMenuRefresher implements Consumer {
    public static final SideMenuRefresher instance = new SideMenuRefresher();

    @Override
    public final void accept(Object o) {
        ((CODESMainActivity) o).getSideMenu().rebuildMenu();
    }
}
