package app.network.request;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Changes the requests of some request ids before they are sent.
 */
public abstract class RequestHandler {

    /**
     * The request ids this handler applies to.
     */
    public final Set<String> keys;

    public RequestHandler(String... keys) {
        this.keys = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(keys)));
    }

    public abstract void handle(ApiRequest request);
}
