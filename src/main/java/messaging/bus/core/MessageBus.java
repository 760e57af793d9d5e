package messaging.bus.core;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's message bus: the process-wide EventBus on which screens post their events.
 */
public final class MessageBus {

    private MessageBus() {
    }

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
