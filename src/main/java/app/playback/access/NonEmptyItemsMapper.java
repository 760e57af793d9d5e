package app.playback.access;

import java.util.List;

import j.a.j0.g_2;

/**
 * True for a non-empty list; a null list throws NullPointerException.
 */
public final class NonEmptyItemsMapper implements g_2 {
    public static final NonEmptyItemsMapper INSTANCE = new NonEmptyItemsMapper();

    @Override
    public final Object apply(Object o) {
        List list = (List) o;
        return !list.isEmpty();
    }
}
