package app.deeplink;

import android.net.Uri;

import j.a.j0.g_2;

/** Function → always true (keeps all Uri items in the reactive stream) */
public final class UriAlwaysTrue implements g_2 {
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
