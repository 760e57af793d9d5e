package app.bootstrap;

import app.network.ApiCallbacks;
import app.network.ApiService;
import app.network.request.RequestHandler;

import j.a.j0.d;

/**
 * Adds each received request handler to the API service.
 */
public final class ContentCollector implements d<RequestHandler> {

    public final ApiCallbacks target;

    public ContentCollector(ApiCallbacks target) {
        this.target = target;
    }

    /**
     * Casts the target to ApiService, so any other ApiCallbacks implementation throws
     * ClassCastException on the first handler.
     */
    @Override
    public final void accept(RequestHandler event) {
        ((ApiService) target).requestHandlers.add(event);
    }

}
