package app.post.detail;

import com.prinorix.entity.CODESContentObject;

import j.a.j0.g_2;

/**
 * Maps a CODESObject to CODESContentObject.
 */
public final class ObjectToContentFunction implements g_2 {
    public static final ObjectToContentFunction instance = new ObjectToContentFunction();

    @Override
    public Object apply(final Object codesObject) {
        // Pure cast, identical to ObjectToContentMapper; a wrong type throws ClassCastException.
        return (CODESContentObject) codesObject;
    }
}
