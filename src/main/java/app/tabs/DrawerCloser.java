/*
 * Calls isSectionLoaded on the given drawer, which closes it only when it is open in TV mode; the
 * result is dropped.
 */
package app.tabs;

import java8.util.function.Consumer;

public final class DrawerCloser implements Consumer<TvSectionDrawer> {
    public static final DrawerCloser instance = new DrawerCloser();

    @Override public final void accept(TvSectionDrawer tvSectionDrawer) {
        tvSectionDrawer.isSectionLoaded();
    }
}
