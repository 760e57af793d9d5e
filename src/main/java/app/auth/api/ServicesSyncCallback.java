/*
 * Finishes the path taken when a feed provider exists but no auth token is stored. After products
 * load, it attaches them to the video media config where it can, then passes the config to the
 * listener.
 */
package app.auth.api;

import com.prinorix.network.content.InitialConfigurationContent;

import app.config2.MediaConfig;
import app.network.ApiCallbacks;
import app.network.MessagesListener;
import app.network.request.ContentCallback;
import app.network.request.SuccessResponse;

import java.util.List;

public final class ServicesSyncCallback
implements ApiCallbacks.ProductsCallback
{
    public final InitialConfigurationContent config;
    public final MessagesListener callback;


    public ServicesSyncCallback(final InitialConfigurationContent config,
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
            // All five checks must pass, from the success flag to a non-null video config. The
            // video config then receives the list, with subscription turned on and invalid
            // products accepted.
            if (staticModifier && productList != null && config.getServices() != null && config.getServices().isPresent() && ((MediaConfig) config.getServices().get()).getConfigFor("video") != null) {
                ((MediaConfig) config.getServices().get()).getConfigFor("video").setProducts(productList);
                ((MediaConfig) config.getServices().get()).getConfigFor("video").setSubscriptionEnabled(Boolean.TRUE);
                ((MediaConfig) config.getServices().get()).getConfigFor("video").setAllowInvalidProducts(Boolean.TRUE);
            }

            // The config reaches the listener as a success whether or not products were attached.
            ContentCallback success =
                    new ContentCallback<>(InitialConfigurationContent.class, callback, null);

            SuccessResponse response = new SuccessResponse(success, config);
            success.handler.accept(response);
        }
    }
}
