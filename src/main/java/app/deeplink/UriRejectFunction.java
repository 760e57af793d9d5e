/*
 * Shared stateless Function that casts its input to Uri and returns false; any other input type
 * throws ClassCastException, while null returns false.
 */
package app.deeplink;

import android.net.Uri;

import java8.util.function.Function;

public final class UriRejectFunction implements Function {
    public static final UriRejectFunction INSTANCE = new UriRejectFunction();

    @Override
    public final Object apply(Object o) {
        Uri uri = (Uri) o;
        int zero = Router.ZERO;
        return false;
    }
}
