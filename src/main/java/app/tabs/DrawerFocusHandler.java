/*
 * Focus chain over the drawer's item views. After the base class handles each focus change, it
 * asks the drawer to restyle that view's title and icon with a 400 ms fade, so focus moves show up
 * visually.
 */
package app.tabs;

import android.view.View;

import app.input.keys.FocusChain;

import java.util.Collection;

public class DrawerFocusHandler extends FocusChain {
    public final TvSectionDrawer drawer;
    public DrawerFocusHandler(TvSectionDrawer sectionDrawer, Collection<View> viewCollection) {
        super(viewCollection);
        this.drawer = sectionDrawer;
    }

    @Override public void onViewFocusChanged(View v, boolean hasFocus) {
        super.onViewFocusChanged(v, hasFocus);
        drawer.updateItemFocus(v, true);
    }
}
