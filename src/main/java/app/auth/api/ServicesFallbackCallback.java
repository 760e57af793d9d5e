/*
 * Delivers the config to the listener after a product fetch on the path where loading the user
 * failed. Before that, it attaches the fetched products to the video media config when the checks
 * pass.
 */
package app.auth.api;

import com.prinorix.network.content.InitialConfigurationContent;

import app.config2.MediaConfig;
import app.network.ApiCallbacks;
import app.network.MessagesListener;
import app.network.request.ContentCallback;
import app.network.request.SuccessResponse;

import java.util.List;

public final class ServicesFallbackCallback
implements ApiCallbacks.ProductsCallback
{
    public final InitialConfigurationContent config;
    public final MessagesListener callback;


    public ServicesFallbackCallback(final InitialConfigurationContent config,
                                    final MessagesListener callback)
    {
        this.config = config;
        this.callback = callback;
    }

    @Override
    public final void onProductsLoaded(final boolean staticModifier,
                                       final List productList)
    {
        InitialConfigurationContent config = this.config;
        MessagesListener callback = this.callback;

        {
            // Products are attached only when the fetch succeeded, a product list came back,
            // services are present and they include a video config. That config then also gets
            // subscription enabled and invalid products allowed.
            if (staticModifier && productList != null && config.getServices() != null && config.getServices().isPresent() && ((MediaConfig) config.getServices().get()).getConfigFor("video") != null) {
                ((MediaConfig) config.getServices().get()).getConfigFor("video").setProducts(productList);
                ((MediaConfig) config.getServices().get()).getConfigFor("video").setSubscriptionEnabled(Boolean.TRUE);
                ((MediaConfig) config.getServices().get()).getConfigFor("video").setAllowInvalidProducts(Boolean.TRUE);
            }

            // Delivery happens on every call, so a failed product fetch still hands the listener
            // the config without products attached.
            ContentCallback success =
                    new ContentCallback<>(InitialConfigurationContent.class, callback, null);

            SuccessResponse response = new SuccessResponse(success, config);
            success.handler.accept(response);
        }
    }
}
