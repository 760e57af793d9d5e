package app.ui.actions;

import com.prinorix.ui.CODESMainActivity;

import j.a.j0.d;

/**
 * Closes the drawer of the given main activity.
 */
public final class ActivityResetConsumer implements d {
    public static final ActivityResetConsumer INSTANCE = new ActivityResetConsumer();

    @Override
    public final void accept(Object obj) {
        ((CODESMainActivity) obj).closeDrawer();
    }
}
