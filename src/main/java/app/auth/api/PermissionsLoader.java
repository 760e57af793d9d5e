/*
 * Runs after the recent_get step and requests the user's permissions with the provider's
 * get_user_permissions spec. The result reaches PermissionsApplyCallback through a
 * StringListCallback.
 */
package app.auth.api;

import com.prinorix.entity.UserInfo;
import com.prinorix.network.content.InitialConfigurationContent;

import app.config.RequestSpec;
import app.network.ApiCallbacks;
import app.network.MessagesListener;
import app.network.request.ApiRequest;

import java.util.HashMap;

public final class PermissionsLoader
implements ApiCallbacks.MapCallback
{
    public final FeedBuilder owner;
    public final UserInfo user;
    public final InitialConfigurationContent config;
    public final MessagesListener callback;


    public PermissionsLoader(FeedBuilder owner,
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

        AbstractInPlayerService service = owner.feedProvider;

        // The apply step is built up front because both branches below end in it.
        PermissionsApplyCallback permApply =
                new PermissionsApplyCallback(owner, user, config, callback);

        RequestSpec spec = service.getRequestSpecs().get("get_user_permissions");
        ApiRequest request = service.getApiClient().newRequest(spec);

        // Permissions are fetched only for a loaded user when the provider defines the permissions
        // request. Otherwise applyPermissions gets false and null, which leaves the user's
        // permissions as they are and still moves on to products.
        if (user != null && spec != null) {
            service.executeRequest(request, new StringListCallback(service, permApply, spec), true);
        } else {
            permApply.applyPermissions(false, null);
        }
    }
}
