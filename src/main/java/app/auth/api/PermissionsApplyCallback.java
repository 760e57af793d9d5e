/*
 * Last step of the signed-in chain. It applies the fetched permissions to the user, stores the
 * user in the config, then loads products and passes the config and listener on to
 * ConfigurationCallback.
 */
package app.auth.api;

import com.prinorix.entity.UserInfo;
import com.prinorix.network.content.InitialConfigurationContent;

import app.network.ApiCallbacks;
import app.network.MessagesListener;

import java8.util.stream.StreamSupport;

import java8.util.stream.Stream;
import java8.util.stream.Collectors;

import java.util.List;
import java.util.Set;

public final class PermissionsApplyCallback
implements ApiCallbacks.RestoreListener
{
    public final FeedBuilder owner;
    public final UserInfo user;
    public final InitialConfigurationContent config;
    public final MessagesListener callback;


    public PermissionsApplyCallback(FeedBuilder owner,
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
    public final void applyPermissions(final boolean staticModifier,
                                       final List list)
    {
        FeedBuilder owner = this.owner;
        UserInfo user = this.user;
        InitialConfigurationContent config = this.config;
        MessagesListener callback = this.callback;

        // With no user, the config keeps its objects and goes on to the products step unchanged.
        if (user != null) {
            // Permissions change only when the request succeeded, as flagged by staticModifier,
            // and returned a list. The list is collected into a set, so duplicates collapse.
            // Otherwise the user's existing permissions stay.
            if (staticModifier && list != null) {
                user.updatePermission((Set) ((Stream) StreamSupport.stream(list))
                        .collect(Collectors.toSet()));
            }
            // The user becomes the config's only object, replacing whatever objects it held.
            config.setObjects(new UserInfo[] { user });
        }
        owner.feedProvider.fetchProducts(new ConfigurationCallback(config, callback));
    }
}
