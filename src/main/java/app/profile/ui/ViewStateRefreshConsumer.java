package app.profile.ui;

import app.cast.section.ToolbarCallbacks;
import j.a.j0.d;

final class ViewStateRefreshConsumer implements d {
    /**
     * Stateless, so one shared instance serves every subscription.
     */
    static final ViewStateRefreshConsumer instance = new ViewStateRefreshConsumer();

    @Override
    public void accept(Object o) {
        ((ToolbarCallbacks) o).onBack();
    }
}
