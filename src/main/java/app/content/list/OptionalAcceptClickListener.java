/*
 * Click handler for the header entry at a fixed index. When the HeaderAdapter's optional listener
 * holds a value, that listener goes to a SelectPageConsumer, which selects the index and notifies
 * it.
 */
package app.content.list;

import android.view.View;

import java8.util.function.Consumer;

public final class OptionalAcceptClickListener implements View.OnClickListener{
    public final HeaderAdapter target;
    public final int index;

    public OptionalAcceptClickListener(HeaderAdapter target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        HeaderAdapter target = this.target;
        int index = this.index;

        java8.util.Optional<HeaderAdapter.HeaderSelectListener> optional = target.listener;
        Consumer connectedConsumer = new SelectPageConsumer(target, index);
        final Object value = optional.orElse(null);
        // An empty optional gives null here, so the click does nothing.
        if (value != null) {
            connectedConsumer.accept(value);
        }
    }
}
