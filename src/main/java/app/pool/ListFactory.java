/*
 * Factory that returns a new, empty ArrayList on each create call.
 */
package app.pool;

import java.util.ArrayList;

public class ListFactory implements FactoryPools.Factory {
    @Override
    public ArrayList create() {
        return new ArrayList();
    }
}
