/*
 * Takes focus from one drawer item view, then restyles it through the drawer with animation;
 * isSectionLoaded runs this on every item once isOpen is false.
 */
package app.tabs;

import android.view.View;

import java8.util.function.Consumer;

public final class FocusClearConsumer implements Consumer<View> {
    public final TvSectionDrawer drawer;

    public FocusClearConsumer(TvSectionDrawer sectionDrawer) {
        this.drawer = sectionDrawer;
    }
    @Override public final void accept(View v) {
        v.clearFocus();
        drawer.updateItemFocus(v, true);
    }

}
