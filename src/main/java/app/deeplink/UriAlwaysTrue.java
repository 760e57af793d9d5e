package app.deeplink;

import android.net.Uri;

import java8.util.function.Function;

/** Function → always true (keeps all Uri items in the reactive stream) */
public final class UriAlwaysTrue implements Function {
    public static final UriAlwaysTrue INSTANCE = new UriAlwaysTrue();

    /**
     * Ignores the uri and always returns true, so every item passes.
     */
    @Override
    public Object apply(Object input) {
        Uri uri = (Uri) input;
        return true;
    }
}
