/*
 * Shows a TV section drawer's loader when the loader is enabled, first re-applying the drawer's
 * stored loaderOffset; drawers with the loader disabled are left alone.
 */
package app.search;

import android.view.View;

import app.tabs.TvSectionDrawer;

import java8.util.function.Consumer;

public final class ShowLoadingConsumer implements Consumer {
    public static final ShowLoadingConsumer instance = new ShowLoadingConsumer();

    @Override
    public final void accept(Object obj) {
        TvSectionDrawer drawer = (TvSectionDrawer) obj;
        if (drawer.loaderEnabled) {
            drawer.setLoaderOffset(drawer.loaderOffset);
            drawer.loaderView.setVisibility(View.VISIBLE);
        }
    }
}
