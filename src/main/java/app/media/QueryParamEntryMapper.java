/*
 * Turns a query parameter name into a name-value entry read from the stored URI; the value is null
 * when the URI lacks that parameter.
 */
package app.media;

import android.net.Uri;

import java.util.AbstractMap;

public final class QueryParamEntryMapper implements java8.util.function.Function {
    public final Uri uri;

    public QueryParamEntryMapper(Uri uri) {
        this.uri = uri;
    }

    @Override
    public final Object apply(Object name) {
        Uri uri = this.uri;

        String name1 = (String) name;
        return new AbstractMap.SimpleEntry<>(name1, uri.getQueryParameter(name1));
    }
}
