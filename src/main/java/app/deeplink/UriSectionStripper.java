package app.deeplink;

import android.net.Uri;

import java8.util.function.Function;

/** Drops "section/" from the uri before routing it by id path */
public final class UriSectionStripper implements Function {
    public final Router routeHandler;

    public UriSectionStripper(Router routeHandler) {
        this.routeHandler = routeHandler;
    }

    /**
     * Removes every "section/" occurrence, not only the first; "a/section/5" becomes "a/5".
     */
    @Override
    public Object apply(Object input) {
        Uri uri = (Uri) input;
        routeHandler.routeIdPath(Uri.parse(uri.toString().replace("section/", "")));
        // Returns true regardless of routing outcome.
        return true;
    }
}
