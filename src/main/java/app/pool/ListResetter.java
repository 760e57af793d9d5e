/*
 * Resetter that empties a pooled list; an argument that is not a List throws ClassCastException.
 */
package app.pool;

import java.util.List;

public class ListResetter implements FactoryPools.Resetter {
    @Override
    public void reset(Object list) {
        ((List) list).clear();
    }
}
