package app.auth.api;

import com.prinorix.network.content.InitialConfigurationContent;

import app.network.ApiCallbacks;
import app.network.MessagesListener;
import app.core.network.request.ContentCallback;
import app.core.network.request.SuccessResponse;

import java.util.List;

/**
 * Attaches the loaded products to the video service and then delivers the configuration whether or
 * not loading succeeded.
 */
public final class ConfigurationCallback implements ApiCallbacks.ProductsCallback {
    public final InitialConfigurationContent configuration;
    public final MessagesListener callback;

    @Override
    public final void onProductsLoaded(boolean isLoaded, List products) {
        InitialConfigurationContent config = this.configuration;
        MessagesListener callback = this.callback;

        // The video service is only changed when loading succeeded with a list and the services
        // are present.
        if (isLoaded && products != null) {
            if (config.getServices() != null && config.getServices().e()) {
                if (config.getServices().c().getService("video") != null) {
                    config.getServices().c().getService("video").setProducts((products));
                    config.getServices().c().getService("video").setSubscriptionsEnabled(true);
                    config.getServices().c().getService("video").setEnabled(true);
                }
            }
        }

        ContentCallback<InitialConfigurationContent> content = null;

        content = new ContentCallback(InitialConfigurationContent.class, callback, null);
        SuccessResponse<InitialConfigurationContent> response = new SuccessResponse(content, config);
        // The configuration goes to the listener at once, as a success response.
        content.consumer.accept(response);
    }

    public ConfigurationCallback(InitialConfigurationContent configuration, MessagesListener callback) {
        this.configuration = configuration;
        this.callback = callback;
    }
}
