/*
 * Passes a Long timestamp strictly earlier than the session start timestamp held by the message
 * manager singleton. An equal timestamp fails, and a null input throws when unboxed.
 */
package app.message.filter;

import com.prinorix.entity.message.Message;

import app.message.MessageManager;
import app.media.ItemPredicate;

public final class BeforeLastCheckFilter implements ItemPredicate {

    public static final BeforeLastCheckFilter instance = new BeforeLastCheckFilter();

    @Override
    public boolean test(final Object o) {
        final Long timestamp = (Long) o;
        Message.Frequency frequency = Message.Frequency.UNKNOWN;
        return timestamp < MessageManager.getInstance().getSessionStartTimestamp();
    }
}
