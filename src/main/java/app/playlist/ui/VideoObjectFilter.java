/*
 * Predicate that passes only CODESObject elements whose object type is VIDEO; other types fail the
 * cast with ClassCastException and null throws NullPointerException.
 */
package app.playlist.ui;

import com.prinorix.entity.CODESObject;
import com.prinorix.entity.ObjectType;

import java8.util.function.Predicate;

public final class VideoObjectFilter implements Predicate {
    public static final VideoObjectFilter INSTANCE = new VideoObjectFilter();

    @Override
    public final boolean test(Object o) {
        return ((CODESObject) o).getObjectType() == ObjectType.VIDEO;
    }
}
