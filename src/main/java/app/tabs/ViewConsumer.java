/*
 * A java8 Consumer that sets the start margin of the View it receives to the padding given at
 * construction; non-View input fails the cast.
 */
package app.tabs;

import android.view.View;

import app.media.ViewUtils;

import java8.util.function.Consumer;

public final class ViewConsumer implements Consumer {
    public final int padding;

    @Override
    public final void accept(Object view) {
        int padding = this.padding;
        ViewUtils.setStartMargin((View) view, padding);
    }

    public ViewConsumer(int padding) {
        this.padding = padding;
    }
}
