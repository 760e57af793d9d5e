package app.event.listener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.event.NavigationEvent;
import app.event.RowsIndicesEvent;

/**
 * App-wide event bus listener registered once at start-up. After a route has set RowTracker to a
 * section item (NavigationEvent), it asks the shown rows to select that row and item.
 */
public class ListenerRegistration {
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNavigation(NavigationEvent event) {
        EventBus.getDefault().post(new RowsIndicesEvent());
    }
}
