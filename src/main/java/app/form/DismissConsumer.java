/*
 * Takes a ToolbarCallbacks argument and calls its onCreateRow and then its onRetry, in that order.
 */
package app.form;

import app.cast.section.ToolbarCallbacks;

public final class DismissConsumer implements java8.util.function.Consumer {

    public static final DismissConsumer instance = new DismissConsumer();

    @Override
    public final void accept(Object o) {
        ToolbarCallbacks toolbarCallbacks = (ToolbarCallbacks) o;
        toolbarCallbacks.onCreateRow();
        toolbarCallbacks.onRetry();
    }

}
