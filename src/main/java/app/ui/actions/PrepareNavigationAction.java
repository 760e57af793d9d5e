package app.ui.actions;

import com.prinorix.ui.CODESMainActivity;

import java8.util.function.Consumer;

/**
 * Readies the main activity for a new screen (the drawer and overlays give way) before a route opens it.
 */
public final class PrepareNavigationAction implements Consumer<CODESMainActivity> {
    public static final PrepareNavigationAction INSTANCE = new PrepareNavigationAction();

    @Override
    public void accept(CODESMainActivity activity) {
        activity.prepareNavigation();
    }
}
