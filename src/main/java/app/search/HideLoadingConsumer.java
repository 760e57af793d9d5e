/*
 * Hides a TV section drawer's loader when the drawer has the loader enabled, by resetting the
 * offset to zero and removing the loader view from layout; otherwise nothing changes.
 */
package app.search;

import android.view.View;

import app.tabs.TvSectionDrawer;

import java8.util.function.Consumer;

public final class HideLoadingConsumer implements Consumer {
    public static final HideLoadingConsumer instance = new HideLoadingConsumer();

    @Override
    public final void accept(Object obj) {
        TvSectionDrawer drawer = (TvSectionDrawer) obj;
        if (drawer.loaderEnabled) {
            drawer.setLoaderOffset(0);
            drawer.loaderView.setVisibility(View.GONE);
        }
    }
}
