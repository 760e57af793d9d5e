package app.tabs;

import j.a.j0.d;

/**
 * Closes the drawer it is given; nothing happens if the drawer is already closed.
 */
public final class DrawerCloser implements d<TvSectionDrawer> {
    public static final DrawerCloser instance = new DrawerCloser();

    @Override public final void accept(TvSectionDrawer tvSectionDrawer) {
        tvSectionDrawer.isSectionLoaded();
    }
}
