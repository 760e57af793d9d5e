/*
 * Finishes loading the app's initial configuration once the screen config response arrives. It
 * copies adapter and sections into the shared InitialConfigurationContent, builds the navigation
 * menu and may register an ad-cue request. It then picks the next step by login state. A signed-in
 * user with a feed provider starts the user, favorites, recent and permissions chain through
 * UserLoadCallback. A provider without a token goes straight to the product fetch, and with no
 * provider the config goes to the listener at once. A non-200 code or a missing screen config is
 * reported to the same listener as an error.
 */
package app.auth.api;

import android.content.Context;
import android.text.TextUtils;

import com.prinorix.app.App;
import com.prinorix.entity.UserInfo;
import com.prinorix.network.content.InitialConfigurationContent;
import com.prinorix.network.exception.DataRequestException;

import app.playback.ConfigLoader;
import app.config.MenuItem;
import app.config.RemoteAction;
import app.config.RemoteConfig;
import app.config.RequestSpec;
import app.config.ScreenConfig;
import app.config.ThemeConfig;
import app.network.ApiCallbacks;
import app.network.MessagesListener;
import app.network.request.ApiRequest;
import app.network.request.ContentCallback;
import app.network.request.ErrorResponse;
import app.network.request.SuccessResponse;

import java8.util.Optional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the owner, the config being filled in and the final listener, so each later callback in
 * the chain receives the same three objects.
 */
public final class ConfigLoadCallback
implements ApiCallbacks.ProductListener
{
    public final FeedBuilder owner;
    public final InitialConfigurationContent config;
    public final MessagesListener callback;


    public ConfigLoadCallback(FeedBuilder owner,
                              final InitialConfigurationContent config,
                              final MessagesListener callback)
    {
        this.owner = owner;
        this.config = config;
        this.callback = callback;
    }

    @Override
    public final void onConfigLoaded(final int code,
                                     final String result,
                                     final ScreenConfig configObj)
    {
        FeedBuilder owner = this.owner;
        InitialConfigurationContent config = this.config;
        MessagesListener callback = this.callback;

        {
            if (code == 200 && configObj != null) {
                // The adapter is set only when the response carries one; otherwise the config's
                // adapter is left as is. Sections are copied without any check.
                if (configObj.getAdapter() != null) {
                    config.setAdapter(configObj);
                }
                config.setSections(configObj.getSections());

                // Reads the TV side-menu flag from the theme settings and passes it to the menu
                // builder. It defaults to false when no settings are available.
                boolean isRemoteConfig =
                        (Boolean) ConfigLoader.observeSettings()
                                .map(ThemeConfig::isTvSideMenuEnabled)
                                .orElse(Boolean.FALSE);

                final ArrayList<MenuItem> menuItems = new ArrayList<>();

                Context applicationContext = App.instance.getApplicationContext();
                Optional sections = config.getSections();
                MenuItemBuilder menuItemBuilder =
                        new MenuItemBuilder(applicationContext, isRemoteConfig, menuItems);

                // add the section entries only when the sections are present
                Object sectionList = sections.orElse(null);
                if (sectionList != null) {
                    menuItemBuilder.accept(sectionList);
                }

                MenuItem searchMenu;
                MenuItem gallaVex;
                MenuItem privMenu;
                MenuItem termsMenu;
                MenuItem contactMenu;
                MenuItem deleteAccountMenu;

                // Menu order is fixed: section entries first, then either the server menu or the
                // four built-in entries, then contact, then delete account.
                if (configObj.getMenu() != null) {
                    menuItems.addAll(configObj.getMenu());
                } else {
                    searchMenu = new MenuItem();
                    searchMenu.setTitle("Search");
                    searchMenu.setLink("nav://search");

                    gallaVex = new MenuItem();
                    gallaVex.setTitle("Settings");
                    gallaVex.setLink("nav://parentalcontrols");

                    privMenu = new MenuItem();
                    privMenu.setTitle("::privacy::");
                    privMenu.setLink("nav://privacy");

                    termsMenu = new MenuItem();
                    termsMenu.setTitle("::terms::");
                    termsMenu.setLink("nav://terms");

                    menuItems.add(searchMenu);
                    menuItems.add(gallaVex);
                    menuItems.add(privMenu);
                    menuItems.add(termsMenu);
                }

                contactMenu = new MenuItem();
                contactMenu.setTitle("::contact_us::");
                contactMenu.setLink("nav://support");

                deleteAccountMenu = new MenuItem();
                deleteAccountMenu.setTitle("::delete_account::");
                deleteAccountMenu.setLink("form://delete_account");

                // Contact is added only when remote config yields a non-empty support email. An
                // absent remote config or a null address both skip it.
                if (! TextUtils.isEmpty((String) ConfigLoader.serviceStream()
                        .map(RemoteConfig::getSupportEmailAddress)
                        .orElse(null))) {
                    menuItems.add(contactMenu);
                }

                // Delete account needs all three of these: a stored auth token, a feed provider,
                // and a provider whose supported requests include delete_account.
                if (! TextUtils.isEmpty(App.instance.getAuthToken())
                        && owner.feedProvider != null
                        && owner.feedProvider.supportedRequests.contains("delete_account")) {
                    menuItems.add(deleteAccountMenu);
                }

                config.addMenuItems(menuItems);

                // An ad schedule id adds a get_cues GET request; for an id of abc the endpoint
                // becomes v2/advertising/schedules/abc.json. The request map is created when
                // absent, before the cue entry is added.
                if (configObj.getAdSchedule() != null) {
                    if (config.getRequests() == null) {
                        config.setRequests(new HashMap<>());
                    }
                    String url = String.format("v2/advertising/schedules/%s.json",
                            configObj.getAdSchedule());

                    RemoteAction action = new RemoteAction();
                    action.setMethod("GET");
                    action.setType("get_cues");
                    action.setEndpoint(url);
                    action.setParameters(Collections.emptyMap());

                    HashMap<String, RemoteAction> adCues = new HashMap<>();
                    adCues.put("get_cues", action);

                    config.addRequests(adCues);
                }

                // On the signed-in path the provider's user request spec is sent, and the result
                // goes to UserLoadCallback, which continues the chain with the same config and
                // listener.
                if (owner.feedProvider != null && !TextUtils.isEmpty(App.instance.getAuthToken())) {
                    AbstractInPlayerService service = owner.feedProvider;

                    UserLoadCallback userLoadCallback =
                            new UserLoadCallback(owner, config, callback);

                    RequestSpec spec = service.getRequestSpecs().get("user");
                    ApiRequest request = service.getApiClient().newRequest(spec);

                    owner.dispatchRequest(
                            service.getApiClient(),
                            request,
                            new ContentCallback<>(UserInfo.class, userLoadCallback, spec),
                            true
                    );

                } else if (owner.feedProvider != null) {
                    // Without a token no user data is fetched; products are loaded and
                    // ServicesSyncCallback hands the config on.
                    AbstractInPlayerService service = owner.feedProvider;
                    service.fetchProducts(new ServicesSyncCallback(config, callback));
                } else {
                    // With no provider there is nothing more to fetch, so the config is wrapped in
                    // a success response and delivered to the listener right away.
                    ContentCallback success =
                            new ContentCallback<>(InitialConfigurationContent.class, callback, null);

                    SuccessResponse response = new SuccessResponse(success, config);
                    success.handler.accept(response);
                }
            } else {
                // Errors go through the same ContentCallback wrapper as successes, so the listener
                // gets a failed result carrying a DataRequestException instead of a config.
                ContentCallback failure =
                        new ContentCallback<>(InitialConfigurationContent.class, callback, null);

                DataRequestException exception = new DataRequestException("Error loading config");
                ErrorResponse error = new ErrorResponse(failure, exception);
                failure.handler.accept(error);
            }
        }
    }
}
