/*
 * Passes a Long epoch-millisecond timestamp more than thirty days before the system clock's
 * current time. Exactly thirty days fails, future timestamps fail, and a null input throws when
 * unboxed.
 */
package app.message.filter;

import com.prinorix.entity.message.Message;

import app.media.ItemPredicate;

import java.util.concurrent.TimeUnit;

public final class OlderThanMonthFilter implements ItemPredicate {

    public static final OlderThanMonthFilter instance = new OlderThanMonthFilter();

    @Override
    public boolean test(final Object o) {
        final Long timestamp = (Long) o;
        Message.Frequency frequency = Message.Frequency.UNKNOWN;
        // True when the current millis minus the timestamp exceeds TimeUnit.DAYS.toMillis(30),
        // which is 2592000000.
        return System.currentTimeMillis() - timestamp > TimeUnit.DAYS.toMillis(30);
    }
}
