/*
 * A shared, stateless predicate that rejects every input; a non-String input still throws
 * ClassCastException at the cast.
 */
package app.deeplink;

import java8.util.function.Function;

public final class AlwaysFalseFilter implements Function {
    public static final AlwaysFalseFilter INSTANCE = new AlwaysFalseFilter();

    @Override
    public Object apply(Object input) {
        String s = (String) input;
        return false;
    }
}
