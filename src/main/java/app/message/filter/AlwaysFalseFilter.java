/*
 * Item predicate that returns false for every input, null included, because the argument is never
 * read.
 */
package app.message.filter;

import com.prinorix.entity.message.Message;

import app.media.ItemPredicate;

public final class AlwaysFalseFilter implements ItemPredicate {

    public static final AlwaysFalseFilter instance = new AlwaysFalseFilter();

    @Override
    public boolean test(final Object o) {
        Message.Frequency frequency = Message.Frequency.UNKNOWN;
        return false;
    }
}
