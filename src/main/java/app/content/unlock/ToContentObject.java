package app.content.unlock;

import com.prinorix.entity.CODESContentObject;

import j.a.j0.g_2;

/**
 * Casts a response item to a content object; a non-content item throws ClassCastException.
 */
public final class ToContentObject implements g_2 {
    public static final ToContentObject INSTANCE = new ToContentObject();

    @Override
    public final Object apply(Object obj) {
        return (CODESContentObject) obj;
    }
}
