/*
 * Shared stateless consumer that casts its argument to CODESMainActivity and calls initialize on
 * it; an argument of any other type throws ClassCastException.
 */
package app.ui.actions;

import com.prinorix.ui.CODESMainActivity;

import java8.util.function.Consumer;

public final class ActivityInitConsumer implements Consumer {
    public static final ActivityInitConsumer INSTANCE = new ActivityInitConsumer();

    @Override
    public final void accept(Object obj) {
        ((CODESMainActivity) obj).initialize();
    }
}
