/*
 * Item predicate that returns true for every input, null included, because the argument is never
 * read.
 */
package app.message.filter;

import com.prinorix.entity.message.Message;

import app.media.ItemPredicate;

public final class AlwaysTrueFilter implements ItemPredicate {

    public static final AlwaysTrueFilter instance = new AlwaysTrueFilter();

    @Override
    public boolean test(final Object o) {
        Message.Frequency frequency = Message.Frequency.UNKNOWN;
        return true;
    }
}
