/*
 * Mapping function that casts each element to CODESContentObject, throwing ClassCastException for
 * any other non-null type.
 */
package app.playlist.ui;

import com.prinorix.entity.CODESContentObject;

import java8.util.function.Function;

public final class ContentObjectCast implements Function {
    public static final ContentObjectCast INSTANCE = new ContentObjectCast();

    @Override
    public final Object apply(Object o) {
        return ((CODESContentObject) o);
    }
}
