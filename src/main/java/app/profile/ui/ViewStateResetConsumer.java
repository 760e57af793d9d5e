package app.profile.ui;

import app.cast.section.ToolbarCallbacks;
import j.a.j0.d;

/**
 * Stateless, so one shared instance serves every subscription.
 */
final class ViewStateResetConsumer implements d {
    static final ViewStateResetConsumer instance = new ViewStateResetConsumer();

    @Override
    public void accept(Object o) {
        ((ToolbarCallbacks) o).onDestroyView();
    }
}
