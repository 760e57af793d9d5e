/*
 * A stateless predicate over route names.
 */
package app.deeplink;

import java8.util.function.Function;

/** Filter: accepts "video" and "tv_global_search", ignoring case */
public final class VideoSearchFilter implements Function {
    public static final VideoSearchFilter INSTANCE = new VideoSearchFilter();

    @Override
    public Object apply(Object input) {
        // Calling equalsIgnoreCase on the literals makes a null input return false instead of
        // throwing.
        return ("video".equalsIgnoreCase((String) input)
                || "tv_global_search".equalsIgnoreCase((String) input));
    }
}
