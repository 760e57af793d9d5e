/*
 * Maps a string entry to its key, an optional '=', and the URI-encoded value; only the value is
 * encoded, so (q, "a b") gives "q=a%20b", or "qa%20b" without the equals sign.
 */
package app.media;

import android.net.Uri;

import java.util.Map;

public final class QueryEntryMapper implements java8.util.function.Function {
    public final boolean withEquals;

    public QueryEntryMapper(boolean withEquals) {
        this.withEquals = withEquals;
    }

    @Override
    public final Object apply(Object entry) {
        boolean withEquals = this.withEquals;

        Map.Entry p1 = (Map.Entry) entry;

        return (String) p1.getKey() + (withEquals ? "=" : "") + Uri.encode((String)
                p1.getValue());
    }
}
