package app.post.detail;

import com.prinorix.entity.CODESContentObject;

import j.a.j0.g_2;

/**
 * Maps a CODESObject to a CODESContentObject.
 */
public final class ObjectToContentMapper implements g_2 {
    public static final ObjectToContentMapper instance = new ObjectToContentMapper();

    @Override
    public Object apply(final Object codesObject) {
        // Pure cast; a non-content object throws ClassCastException.
        return (CODESContentObject) codesObject;
    }
}
