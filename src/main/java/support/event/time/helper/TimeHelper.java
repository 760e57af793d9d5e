package support.event.time.helper;

import com.dz.collector.android.v2.EventMessage;

/**
 * Reads when an event happened.
 */
public final class TimeHelper {

    private TimeHelper() {
    }

    /** The event's timestamp in milliseconds; an event without one happened now. */
    public static long getEventTime(EventMessage message) {
        Long timestamp = message.getEventV2() == null ? null : message.getEventV2().getTimestamp();
        return timestamp != null ? timestamp : System.currentTimeMillis();
    }
}
