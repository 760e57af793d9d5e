package app.ui.actions;

import com.prinorix.ui.CODESMainActivity;

import j.a.j0.d;

public final class SideMenuRefresher implements d {
    public static final SideMenuRefresher instance = new SideMenuRefresher();

    @Override
    public final void accept(Object o) {
        ((CODESMainActivity) o).getSideMenu().refresh();
    }
}
