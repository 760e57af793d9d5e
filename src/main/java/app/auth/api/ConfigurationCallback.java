/*
 * Receives the outcome of a product load and folds it into the initial configuration. On success
 * with a non-null list, the products are attached to the "video" service config and both
 * subscription and the service are enabled. Whether or not products loaded, the configuration is
 * then delivered to the MessagesListener through a ContentCallback.
 */
package app.auth.api;

import com.prinorix.network.content.InitialConfigurationContent;

import app.network.ApiCallbacks;
import app.network.MessagesListener;
import app.network.request.ContentCallback;
import app.network.request.SuccessResponse;

import java.util.List;

public final class ConfigurationCallback implements ApiCallbacks.ProductsCallback {
    public final InitialConfigurationContent configuration;
    public final MessagesListener callback;

    @Override
    public final void onProductsLoaded(boolean isLoaded, List products) {
        InitialConfigurationContent config = this.configuration;
        MessagesListener callback = this.callback;

        // A failed or empty load leaves the configuration unchanged but still delivers it below,
        // so configuration delivery never depends on products.
        if (isLoaded && products != null) {
            if (config.getServices() != null && config.getServices().isPresent()) {
                if (config.getServices().get().getConfigFor("video") != null) {
                    config.getServices().get().getConfigFor("video").setProducts((products));
                    config.getServices().get().getConfigFor("video").setSubscriptionEnabled(true);
                    config.getServices().get().getConfigFor("video").setEnabled(true);
                }
            }
        }

        ContentCallback<InitialConfigurationContent> content = null;

        // The configuration is wrapped in a SuccessResponse and passed straight to the callback's
        // handler, with no network round trip.
        content = new ContentCallback(InitialConfigurationContent.class, callback, null);
        SuccessResponse<InitialConfigurationContent> response = new SuccessResponse(content, config);
        content.handler.accept(response);
    }

    public ConfigurationCallback(InitialConfigurationContent configuration, MessagesListener callback) {
        this.configuration = configuration;
        this.callback = callback;
    }
}
