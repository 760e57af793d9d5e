/*
 * Scrolls the showcase list so the item at position sits roughly centered, then starts playback
 * there; position 0 skips the scroll and starts playback at once.
 */
package app.columns;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.prinorix.app.App;

import app.config.ThemeConfig;
import app.media.ScreenMetrics;
import app.playback.ConfigLoader;

/**
 * Centers the selected list item in the view.
 */
public final class ScrollToPositionRunnable implements Runnable {
    public final ShowcaseVideoFragment fragment;
    public final int position;

    public ScrollToPositionRunnable(final ShowcaseVideoFragment fragment, final int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        if (0 != position) {
            fragment.currentPosition = position - 2;

            // Null when there is no layout manager or it is not a LinearLayoutManager; the scroll
            // is then skipped, but playback still starts below.
            final Object manager = java8.util.Optional.ofNullable(fragment.recyclerView.getLayoutManager())
                    .filter(LinearLayoutManagerPredicate.instance)
                    .map(LinearLayoutCastFunction.INSTANCE).orElse(null);

            if (manager != null) {
                final int screenAdjust;

                // Calculate a top offset to center the list item
                final int screenSize = ScreenMetrics.getMinScreenSize();

                // Offset example: a phone with height 1920, minimum screen size 1080 and nav
                // height 100 gives (1920 - 1080) / 2 - 100 = 320; a tablet with width 1280 and
                // minimum size 800 gives (1280 - 800) / 2 = 240.
                if (App.instance.component.getPrefs().isTablet()) {
                    screenAdjust = (ScreenMetrics.getScreenWidth() - screenSize) / 2;
                } else {
                    final int adjust = (Integer) ConfigLoader.observeSettings()
                            .map(ThemeConfig::getNavBackgroundHeight)
                            .orElse(0);
                    screenAdjust = (ScreenMetrics.getScreenHeight() - screenSize) / 2 - adjust;
                }

                ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, screenAdjust);
            }

            // Posted to the list's queue so playback starts after the scroll request is handled,
            // not during it.
            fragment.recyclerView.post(() -> fragment.initPlaybackAt(position));
        } else {
            fragment.initPlaybackAt(position);
        }
    }
}
