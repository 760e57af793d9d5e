/*
 * Stateless cast of its argument to CODESContentObject; null passes through as null, and any other
 * type throws ClassCastException.
 */
package app.post.detail;

import com.prinorix.entity.CODESContentObject;

import java8.util.function.Function;

/**
 * Maps a CODESObject to CODESContentObject.
 */
public final class ObjectToContentFunction implements Function {
    public static final ObjectToContentFunction INSTANCE = new ObjectToContentFunction();

    @Override
    public Object apply(final Object codesObject) {
        return (CODESContentObject) codesObject;
    }
}
