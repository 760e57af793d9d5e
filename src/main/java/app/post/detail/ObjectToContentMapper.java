/*
 * Stateless cast of its argument to CODESContentObject; a null argument returns null, and any
 * other type throws ClassCastException.
 */
package app.post.detail;

import com.prinorix.entity.CODESContentObject;

import java8.util.function.Function;

/**
 * Maps a CODESObject to a CODESContentObject.
 */
public final class ObjectToContentMapper implements Function {
    public static final ObjectToContentMapper INSTANCE = new ObjectToContentMapper();

    @Override
    public Object apply(final Object codesObject) {
        return (CODESContentObject) codesObject;
    }
}
