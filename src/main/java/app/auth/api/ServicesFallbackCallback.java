package app.auth.api;

import com.prinorix.network.content.InitialConfigurationContent;

import app.config2.MediaConfig;
import app.network.ApiCallbacks;
import app.network.MessagesListener;
import app.core.network.response.ContentCallback;
import app.core.network.response.SuccessResponse;

import java.util.List;

/**
 * Used when loading the user fails: applies video products when present and still reports the
 * config as a success.
 */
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
            // Same conditions as the normal sync step; missing products or config leave the config
            // unchanged.
            if (staticModifier && productList != null && config.getServices() != null && config.getServices().e() && ((MediaConfig) config.getServices().c()).getConfigFor("video") != null) {
                ((MediaConfig) config.getServices().c()).getConfigFor("video").setProducts(productList);
                ((MediaConfig) config.getServices().c()).getConfigFor("video").setSubscriptionEnabled(Boolean.TRUE);
                ((MediaConfig) config.getServices().c()).getConfigFor("video").setAllowInvalidProducts(Boolean.TRUE);
            }

            ContentCallback success =
                    new ContentCallback<>(InitialConfigurationContent.class, callback, null);

            SuccessResponse response = new SuccessResponse(success, config);
            success.dispatcher.accept(response);
        }
    }
}
