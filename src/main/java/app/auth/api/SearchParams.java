/*
 * String map whose only entry, "search", is copied from the "key" entry of the given params, which
 * are also kept.
 */
package app.auth.api;

import java.util.HashMap;
import java.util.Map;

public class SearchParams extends HashMap<String, String> {

    public final Map params;

    public SearchParams(FeedBuilder builder, Map params) {
        super();
        this.params = params;
        put("search", (String)params.get("key"));
    }

}
