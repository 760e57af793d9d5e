/*
 * Passes a Long epoch-millisecond timestamp more than one day before now. A timestamp exactly one
 * day old fails, as do future timestamps, and null throws when unboxed.
 */
package app.message.filter;

import com.prinorix.entity.message.Message;

import app.media.ItemPredicate;

import java.util.concurrent.TimeUnit;

public final class OlderThanDayFilter implements ItemPredicate {

    public static final OlderThanDayFilter instance = new OlderThanDayFilter();

    @Override
    public boolean test(final Object o) {
        final Long timestamp = (Long) o;
        Message.Frequency frequency = Message.Frequency.UNKNOWN;
        // True when the current millis minus the timestamp exceeds TimeUnit.DAYS.toMillis(1),
        // which is 86400000.
        return System.currentTimeMillis() - timestamp > TimeUnit.DAYS.toMillis(1);
    }
}
