package app.bootstrap;

import app.network.ApiCallbacks;
import app.network.ContentRequestService;
import app.network.request.RequestHandler;

import java8.util.function.Consumer;

/**
 * Adds each received request handler to the API service.
 */
public final class ContentCollector implements Consumer<RequestHandler> {

    public final ApiCallbacks target;

    public ContentCollector(ApiCallbacks target) {
        this.target = target;
    }

    /**
     * Casts the target to ContentRequestService, so any other ApiCallbacks implementation throws
     * ClassCastException on the first handler.
     */
    @Override
    public final void accept(RequestHandler event) {
        ((ContentRequestService) target).pendingRequests.add(event);
    }

}
