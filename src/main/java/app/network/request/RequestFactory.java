package app.network.request;

import app.config.DefaultRequest;
import app.config.RequestSpec;

import java.util.Map;

/**
 * Turns request ids into request specs, from the configuration's "requests" map.
 */
public class RequestFactory {

    /**
     * The request specs by id; null until a configuration supplied them.
     */
    public final Map<String, ? extends RequestSpec> cache;

    public RequestFactory(Map<String, ? extends RequestSpec> requests) {
        this.cache = requests;
    }

    /**
     * The spec configured under the id. An unknown id gives a spec that is never sent, so the
     * request fails with "call not found".
     */
    public RequestSpec createSpec(String id) {
        RequestSpec spec = cache == null ? null : cache.get(id);
        return spec != null ? spec : new DefaultRequest();
    }
}
