package app.tabs;

import android.view.View;

import j.a.j0.d;

/**
 * Removes focus from an item and animates its title and icon to the unfocused style.
 */
public final class FocusClearConsumer implements d<View> {
    public final TvSectionDrawer drawer;

    public FocusClearConsumer(TvSectionDrawer sectionDrawer) {
        this.drawer = sectionDrawer;
    }
    @Override public final void accept(View v) {
        v.clearFocus();
        drawer.updateItemFocus(v, true);
    }

}
