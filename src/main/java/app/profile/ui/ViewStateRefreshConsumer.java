/*
 * Stateless shared consumer that calls onBack on the toolbar callbacks it receives. Any other
 * non-null object fails the cast.
 */
package app.profile.ui;

import app.cast.section.ToolbarCallbacks;
import java8.util.function.Consumer;

final class ViewStateRefreshConsumer implements Consumer {
    static final ViewStateRefreshConsumer instance = new ViewStateRefreshConsumer();

    @Override
    public void accept(Object o) {
        ((ToolbarCallbacks) o).onBack();
    }
}
