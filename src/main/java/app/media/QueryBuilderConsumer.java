/*
 * Consumer that appends each string Map.Entry to the URI builder as a query parameter, so
 * streaming a map's entries through it builds the whole query.
 */
package app.media;

import android.net.Uri;

import java.util.Map;

public final class QueryBuilderConsumer implements java8.util.function.Consumer {
    public final Uri.Builder builder;

    public QueryBuilderConsumer(Uri.Builder builder) {
        this.builder = builder;
    }

    @Override
    public final void accept(Object param) {
        Uri.Builder builder = this.builder;
        Map.Entry e = (Map.Entry) param;

        builder.appendQueryParameter((String) e.getKey(), (String) e.getValue());
    }
}
