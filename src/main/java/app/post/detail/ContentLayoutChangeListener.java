/*
 * Keeps the slider's page state and details panel in step with the content frame's layout. The
 * frame width is stored on every change. When details are enabled, the details container is
 * resized and shifted to the page state's current offset.
 */
package app.post.detail;

import android.view.View;
import android.widget.LinearLayout;

import com.prinorix.app.App;

import app.media.FontManager;
import app.tv.slide.PageChangeState;
import app.download.ui.ViewUtils;

/**
 * Updates the details layout when the content frame changes.
 */
public final class ContentLayoutChangeListener implements View.OnLayoutChangeListener {
    public final InfiniteSliderFragment layoutHolder;

    public ContentLayoutChangeListener(final InfiniteSliderFragment layoutHolder) {
        this.layoutHolder = layoutHolder;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        final PageChangeState state = layoutHolder.pageTransformer;
        state.width = right - left;

        final float translation = state.offset;

        if (layoutHolder.detailsEnabled) {
            final FontManager.FontStyle primary = App.instance.component.getFontManager().primaryStyle();
            // Height is one primary-font line plus four secondary-font lines, converted from dp to
            // px, plus three edge margins; width is the slider width minus four edge margins.
            final int padding = (ViewUtils.dpToPx(primary.size) + (ViewUtils.dpToPx(App.instance.component.getFontManager().secondaryStyle().size) * 4));
            final int height = (padding + (layoutHolder.appConfig.get().getEdgeMargin() * 3));
            final int width = layoutHolder.getSliderWidth() - (layoutHolder.appConfig.get().getEdgeMargin() * 4);
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            layoutHolder.detailsContainer.setLayoutParams(params);
            layoutHolder.detailsContainer.setTranslationX(translation);
        }
    }
}
