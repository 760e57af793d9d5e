/*
 * Consumer that makes a View visible and adds a ripple foreground when visible is true, or sets it
 * GONE otherwise; a non-View argument throws ClassCastException.
 */
package app.media;

import android.view.View;

public final class VisibilityConsumer implements java8.util.function.Consumer {

    public final boolean visible;

    public VisibilityConsumer(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void accept(Object value) {
        View view = (View) value;
        if (visible) {
            view.setVisibility(View.VISIBLE);
            ViewUtils.addRippleForeground(view);
        }
        else {
            // GONE rather than INVISIBLE, so the view also gives up its layout space.
            view.setVisibility(View.GONE);
        }
    }
}
