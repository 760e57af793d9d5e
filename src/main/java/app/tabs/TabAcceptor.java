/*
 * Adapts a drawer and a fixed flag to the Consumer interface: each accepted item is cast to a View
 * and passed to updateItemFocus with that same flag.
 */
package app.tabs;

import android.view.View;

import java8.util.function.Consumer;

public final class TabAcceptor implements Consumer {
    public final TvSectionDrawer presenter;
    public final boolean tabSelected;

    @Override
    public final void accept(Object item) {
        TvSectionDrawer p = this.presenter;
        boolean selected = this.tabSelected;
        p.updateItemFocus((View)item, selected);
    }

    public TabAcceptor(TvSectionDrawer p, boolean tabSelected) {
        this.presenter = p;
        this.tabSelected = tabSelected;
    }
}
