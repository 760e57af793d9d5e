/*
 * Item predicate that returns false for any input, null included, since the argument is never
 * read.
 */
package app.message.filter;

import com.prinorix.entity.message.Message;

import app.media.ItemPredicate;

public final class RejectAllFilter implements ItemPredicate {

    public static final RejectAllFilter instance = new RejectAllFilter();

    @Override
    public boolean test(final Object o) {
        Message.Frequency frequency = Message.Frequency.UNKNOWN;
        return false;
    }
}
