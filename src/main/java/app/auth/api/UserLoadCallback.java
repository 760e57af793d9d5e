/*
 * Handles the user response in the signed-in chain. A loaded user leads to the favorites_get
 * request, whose FavoritesCallback passes control to RecentContentLoader and then to the
 * permissions steps. When the user request fails, the chain is dropped and products are fetched
 * with ServicesFallbackCallback, which still delivers the config to the listener.
 */
package app.auth.api;

import com.prinorix.entity.UserInfo;
import com.prinorix.network.content.InitialConfigurationContent;
import com.prinorix.network.exception.DataRequestException;

import app.config.RequestSpec;
import app.network.ApiCallbacks;
import app.network.MessagesListener;
import app.network.ResponseResult;
import app.network.request.ApiRequest;

public final class UserLoadCallback
implements MessagesListener
{
    public final FeedBuilder owner;
    public final InitialConfigurationContent config;
    public final MessagesListener callback;


    public UserLoadCallback(FeedBuilder owner,
                            final InitialConfigurationContent config,
                            final MessagesListener callback)
    {
        this.owner = owner;
        this.config = config;
        this.callback = callback;
    }

    @Override
    public final void onResponse(final ResponseResult response)
    {
        FeedBuilder owner = this.owner;
        InitialConfigurationContent config = this.config;
        MessagesListener callback = this.callback;

        {
            try {
                // getOrThrow returns the user or throws DataRequestException for a failed
                // response, which sends control to the catch below.
                UserInfo user = (UserInfo) response.getOrThrow();

                {
                    AbstractInPlayerService service = owner.feedProvider;

                    ApiCallbacks.MapCallback mapCallback =
                            new RecentContentLoader(owner, user, config, callback);

                    RequestSpec spec = service.getRequestSpecs().get("favorites_get");
                    ApiRequest request = service.getApiClient().newRequest(spec);

                    // A null user or a missing favorites_get spec skips the request and calls the
                    // recent step directly with false and null.
                    if (user != null && spec != null) {
                        service.executeRequest(request, new FavoritesCallback(service, mapCallback), true);
                    } else {
                        mapCallback.onMapLoaded(false, null);
                    }
                }
            }
            catch (final DataRequestException exception) {
                exception.printStackTrace();

                // On this path the config reaches the listener with no user object or permissions
                // set.
                owner.feedProvider.fetchProducts(new ServicesFallbackCallback(config, callback));
            }
        }
    }
}
