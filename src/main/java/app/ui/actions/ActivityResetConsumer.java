/*
 * Shared stateless consumer that closes the drawer of the CODESMainActivity it receives; a
 * non-activity argument throws ClassCastException.
 */
package app.ui.actions;

import com.prinorix.ui.CODESMainActivity;

import java8.util.function.Consumer;

public final class ActivityResetConsumer implements Consumer {
    public static final ActivityResetConsumer INSTANCE = new ActivityResetConsumer();

    @Override
    public final void accept(Object obj) {
        ((CODESMainActivity) obj).closeDrawer();
    }
}
