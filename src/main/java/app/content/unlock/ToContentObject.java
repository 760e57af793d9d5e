/*
 * Casts each response item to CODESContentObject so MediaUnlockCallback can route it; an item of
 * another type throws ClassCastException.
 */
package app.content.unlock;

import com.prinorix.entity.CODESContentObject;

import java8.util.function.Function;

public final class ToContentObject implements Function {
    public static final ToContentObject INSTANCE = new ToContentObject();

    @Override
    public final Object apply(Object obj) {
        return (CODESContentObject) obj;
    }
}
