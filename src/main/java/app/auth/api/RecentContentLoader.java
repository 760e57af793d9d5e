/*
 * Middle step of the signed-in chain. After the favorites_get step it sends the provider's
 * recent_get request and passes the PermissionsLoader to RecentCallback, so the permissions step
 * runs next.
 */
package app.auth.api;

import com.prinorix.entity.UserInfo;
import com.prinorix.network.content.InitialConfigurationContent;

import app.config.RequestSpec;
import app.network.ApiCallbacks;
import app.network.MessagesListener;
import app.network.request.ApiRequest;

import java.util.HashMap;

public final class RecentContentLoader
implements ApiCallbacks.MapCallback
{
    public final FeedBuilder owner;
    public final UserInfo user;
    public final InitialConfigurationContent config;
    public final MessagesListener callback;


    public RecentContentLoader(FeedBuilder owner,
                               final UserInfo user,
                               final InitialConfigurationContent config,
                               final MessagesListener callback)
    {
        this.owner = owner;
        this.user = user;
        this.config = config;
        this.callback = callback;
    }

    @Override
    public final void onMapLoaded(final boolean staticModifier,
                                  final HashMap hashMap)
    {
        FeedBuilder owner = this.owner;
        UserInfo user = this.user;
        InitialConfigurationContent config = this.config;
        MessagesListener callback = this.callback;

        {
            AbstractInPlayerService service = owner.feedProvider;

            // The next step is built first because both branches below end in it.
            PermissionsLoader permissionsLoader =
                    new PermissionsLoader(owner, user, config, callback);

            RequestSpec spec = service.getRequestSpecs().get("recent_get");
            ApiRequest request = service.getApiClient().newRequest(spec);

            // Without a loaded user or a recent_get spec, the request is skipped and the
            // permissions step is entered directly with false and null, so the chain still
            // finishes.
            if (user != null && spec != null) {
                service.executeRequest(request, new RecentCallback(service, permissionsLoader), true);
            } else {
                permissionsLoader.onMapLoaded(false, null);
            }
        }
    }
}
