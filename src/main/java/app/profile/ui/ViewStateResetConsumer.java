/*
 * Stateless shared consumer that calls onDestroyView on the toolbar callbacks it receives.
 */
package app.profile.ui;

import app.cast.section.ToolbarCallbacks;
import java8.util.function.Consumer;

final class ViewStateResetConsumer implements Consumer {
    static final ViewStateResetConsumer instance = new ViewStateResetConsumer();

    @Override
    public void accept(Object o) {
        ((ToolbarCallbacks) o).onDestroyView();
    }
}
