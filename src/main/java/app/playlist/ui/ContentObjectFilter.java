/*
 * Predicate that passes only CODESContentObject instances; null and every other type test false,
 * as instanceof requires.
 */
package app.playlist.ui;

import com.prinorix.entity.CODESContentObject;

import java8.util.function.Predicate;

public final class ContentObjectFilter implements Predicate {
    public static final ContentObjectFilter INSTANCE = new ContentObjectFilter();

    @Override
    public final boolean test(Object o) {
        return (o instanceof CODESContentObject);
    }
}
