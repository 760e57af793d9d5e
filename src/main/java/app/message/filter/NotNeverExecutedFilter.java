/*
 * Passes a Long timestamp unless it equals the message configuration's NEVER_EXECUTED value. A
 * null input throws NullPointerException at longValue.
 */
package app.message.filter;

import com.prinorix.entity.message.Message;

import app.media.ItemPredicate;

public final class NotNeverExecutedFilter implements ItemPredicate {

    public static final NotNeverExecutedFilter instance = new NotNeverExecutedFilter();

    @Override
    public boolean test(final Object o) {
        final Long timestamp = (Long) o;
        Message.Frequency frequency = Message.Frequency.UNKNOWN;
        return timestamp.longValue() != Message.MessageConfiguration.NEVER_EXECUTED;
    }
}
