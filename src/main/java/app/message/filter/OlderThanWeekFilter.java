/*
 * Passes a Long epoch-millisecond timestamp more than seven days before the system clock's current
 * time. Exactly seven days fails, future timestamps fail, and null throws when unboxed.
 */
package app.message.filter;

import com.prinorix.entity.message.Message;

import app.media.ItemPredicate;

import java.util.concurrent.TimeUnit;

public final class OlderThanWeekFilter implements ItemPredicate {

    public static final OlderThanWeekFilter instance = new OlderThanWeekFilter();

    @Override
    public boolean test(final Object o) {
        final Long timestamp = (Long) o;
        Message.Frequency frequency = Message.Frequency.UNKNOWN;
        // True when the current millis minus the timestamp exceeds TimeUnit.DAYS.toMillis(7),
        // which is 604800000.
        return System.currentTimeMillis() - timestamp > TimeUnit.DAYS.toMillis(7);
    }
}
