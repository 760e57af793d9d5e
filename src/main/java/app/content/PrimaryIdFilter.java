/*
 * Keeps content objects that have a usable primary id; a null id and the string "-1" both fail the
 * test.
 */
package app.content;

import com.prinorix.entity.CODESContentObject;

import java8.util.function.Predicate;

public final class PrimaryIdFilter implements Predicate {

    public static final PrimaryIdFilter instance = new PrimaryIdFilter();

    @Override
    public boolean test(final Object object) {
        final String primaryId = ((CODESContentObject) object).getPrimaryId();
        return primaryId != null && !"-1".equals(primaryId);
    }
}
