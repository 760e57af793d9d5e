/*
 * Unregisters the row fragment's scroll-changed listener from the view tree observer when the view
 * it watches leaves the window.
 */
package app.post.detail;

import android.view.View;

public class ScrollDetachListener implements View.OnAttachStateChangeListener {

    public final RowFragment fragment;

    public ScrollDetachListener(RowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewAttachedToWindow(View v) {

    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Once removed, the observer stops calling the fragment's listener after the view is
        // detached.
        v.getViewTreeObserver().removeOnScrollChangedListener(fragment.scrollChangedListener);
    }
}
