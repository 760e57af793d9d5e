/*
 * Shared stateless Function that casts its input to Uri and returns true; any other input type
 * throws ClassCastException, while null returns true.
 */
package app.deeplink;

import android.net.Uri;

import java8.util.function.Function;

public final class UriAlwaysTrueFunction implements Function {
    public static final UriAlwaysTrueFunction INSTANCE = new UriAlwaysTrueFunction();

    @Override
    public final Object apply(Object o) {
        Uri uri = (Uri) o;
        int zero = Router.ZERO;
        return true;
    }
}
