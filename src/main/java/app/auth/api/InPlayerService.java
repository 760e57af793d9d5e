/*
 * Translates the app's named remote actions into HTTP requests for the InPlayer account, media and
 * payment API, and reshapes the replies into the JSON the rest of the app reads. createRequests
 * builds templates keyed by action name, with placeholders such as ::auth_token::, ::primary_id::,
 * ::client_id:: and ::product_id::. executeRequest copies one template, merges its default
 * parameters with the caller's, rewrites the endpoint and parameters by action type, and sends the
 * request through ApiClient. transformResponse branches on the same type strings to build user
 * records, acknowledgements, permission lists, product lists and unlock offerings. clientId must
 * be set before any request that uses it.
 */
package app.auth.api;

import android.content.res.AssetManager;
import android.net.Uri;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.UserInfo;
import com.prinorix.entity.Video;
import com.prinorix.entity.cues.Product;
import com.prinorix.entity.request.PurchaseRequest;
import com.prinorix.helpers.json.JSONException;
import com.prinorix.network.content.PurchaseResponse;
import com.estrellatv.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.playback.access.UserSession;
import app.playback.ConfigLoader;
import app.player.showcase.PlaybackSession;
import app.config.DefaultRequest;
import app.config.PlistUtils;
import app.config.RemoteAction;
import app.config.RemoteConfig;
import app.config.RequestSpec;
import app.config.ScreenConfig;
import app.content.plist.form.FormPage;
import app.config2.MediaConfig;
import app.bootstrap.AppConstants;
import app.media.PreferencesHelper;
import app.network.ApiClient;
import app.network.request.ApiRequest;
import app.pairs.DefaultHolder;
import app.pairs.PairTypeTokenE;
import app.core.util.json.JsonArray;
import app.core.util.json.JsonMap;
import app.core.util.json.JsonParser;
import okhttp3.Callback;

import java8.util.stream.Stream;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

// Maps the app's remote actions onto the InPlayer API.
public class InPlayerService extends AbstractInPlayerService {
    /**
     * Sent as the client_id parameter on most requests and substituted into the get_products
     * endpoint; String.replace throws NullPointerException if it is still null when get_products
     * runs.
     */
    public String clientId;

    /**
     * Merges form pages in three layers: the parent's map, then pages parsed from the bundled
     * asset inplayer_forms/forms.txt, then the screen config's own forms. putAll lets a later
     * layer replace an earlier page with the same key, so screen config beats the asset and the
     * asset beats the parent. Any failure opening or parsing the asset is printed and skipped, and
     * the other two layers are still returned.
     */
    @Override
    public Map<String, FormPage> loadForms(ScreenConfig model) {
        Map<String, FormPage> forms = super.loadForms(model);
        Map<String, FormPage> adForms = null;

        DefaultHolder formsToken = new DefaultHolder();
        AssetManager mng = App.instance.getAssets();
        InputStream is;
        try {
            is = mng.open("inplayer_forms/forms.txt");
            try {
                // The buffer is sized by available() and filled in one read, then decoded as UTF-8
                // before Gson parses it.
                int availableBytes = is.available();
                byte[] streamBytes = new byte[availableBytes];
                is.read(streamBytes);
                is.close();
                String jsonString = new String(streamBytes, StandardCharsets.UTF_8);
                // The target type comes from PairTypeTokenE built around the DefaultHolder, and
                // Gson uses the configuration from PlistUtils.buildGson.
                adForms = PlistUtils.buildGson().fromJson(jsonString, new PairTypeTokenE(formsToken).getType());
            } finally {
                if (is != null) {
                    is.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // adForms stays null when the asset is missing or malformed, so only the parent and model
        // layers apply.
        if (adForms != null) {
            forms.putAll(adForms);
        }
        // Applied last so that pages defined by the screen config win over bundled ones.
        if (model != null && model.getForms() != null) {
            forms.putAll(model.getForms());
        }

        return forms;
    }

    /**
     * Builds a fresh registry on every call, mapping each action name to a RemoteAction template.
     * executeRequest and transformResponse branch on the template's type, not on its registry key.
     * Authorization headers hold the literal ::auth_token:: placeholder and nothing here fills it
     * in. Templates given empty parameter maps still get client_id added by executeRequest unless
     * their branch turns that off.
     */
    @Override
    public Map<String, RemoteAction> createRequests() {
        Map<String, RemoteAction> registry = new HashMap<>();

        // The grant_type default is merged before the caller's parameters in executeRequest, so a
        // caller can override it but normally only supplies the credentials.
        RemoteAction action = new RemoteAction();
        action.setMethod("POST");
        action.setType("login");
        action.setEndpoint("v2/accounts/authenticate");
        Map<String, String> loginParams = new HashMap<>();
        loginParams.put("grant_type", "password");
        action.setParameters(loginParams);
        registry.put("login", action);

        // Registration sends the same password grant plus type=consumer along with the caller's
        // fields.
        RemoteAction registerAction = new RemoteAction();
        registerAction.setMethod("POST");
        registerAction.setType("register");
        registerAction.setEndpoint("v2/accounts");
        Map<String, String> registerParams = new HashMap<>();
        registerParams.put("grant_type", "password");
        registerParams.put("type", "consumer");
        registerAction.setParameters(registerParams);
        registry.put("register", registerAction);

        // DELETE with only the auth header; transformResponse turns a JSON object reply into a
        // log_success map carrying the server's message.
        RemoteAction delete_action = new RemoteAction();
        delete_action.setMethod("DELETE");
        delete_action.setType("delete_account");
        delete_action.setEndpoint("accounts/erase");
        HashMap<String, String> deleteHeaders = new HashMap<>();
        deleteHeaders.put("Authorization", "Bearer ::auth_token::");
        delete_action.setHeaders(deleteHeaders);
        delete_action.setParameters(Collections.emptyMap());
        registry.put("delete_account", delete_action);

        // The reply is the account object itself, which transformResponse maps into the same user
        // shape as login.
        RemoteAction getAction = new RemoteAction(); // loads id, email etc. for the logged in user
        getAction.setMethod("GET");
        getAction.setType("user");
        getAction.setEndpoint("v2/accounts");

        HashMap<String, String> getHeaders = new HashMap<>();
        getHeaders.put("Authorization", "Bearer ::auth_token::");
        getAction.setHeaders(getHeaders);
        getAction.setParameters(Collections.emptyMap());

        registry.put("user", getAction);

        // Same endpoint and method as the favorites entry below, under another key and type;
        // transformResponse has no branch for either, so the raw body is passed through.
        RemoteAction get_action_favorites = new RemoteAction();
        get_action_favorites.setMethod("GET");
        get_action_favorites.setType("favorites_get");
        get_action_favorites.setEndpoint("v2/accounts/media/favorites");

        HashMap<String, String> getHeaders3 = new HashMap<>();
        getHeaders3.put("Authorization", "Bearer ::auth_token::");
        get_action_favorites.setHeaders(getHeaders3);
        get_action_favorites.setParameters(Collections.emptyMap());

        registry.put("favorites_get", get_action_favorites);


        // transformResponse has no branch for recent_get, so the caller receives the server's JSON
        // unchanged.
        RemoteAction recently_watched = new RemoteAction();
        recently_watched.setMethod("GET");
        recently_watched.setType("recent_get");
        recently_watched.setEndpoint("v2/accounts/media/watch-history");

        HashMap<String, String> recently_watched_Headers = new HashMap<>();
        recently_watched_Headers.put("Authorization", "Bearer ::auth_token::");
        recently_watched.setHeaders(recently_watched_Headers);
        recently_watched.setParameters(Collections.emptyMap());

        registry.put("recent_get", recently_watched);


        // executeRequest renames the caller's id parameter to media_id for this type, and the POST
        // gets a form-encoded Content-Type.
        RemoteAction favorite_action = new RemoteAction();
        favorite_action.setMethod("POST");
        favorite_action.setType("favorites_add");
        favorite_action.setEndpoint("v2/accounts/media/favorites");

        HashMap<String, String> favoriteheaders = new HashMap<>();
        favoriteheaders.put("Authorization", "Bearer ::auth_token::");
        favorite_action.setHeaders(favoriteheaders);
        favorite_action.setParameters(Collections.emptyMap());

        registry.put("favorites_add", favorite_action);


        RemoteAction getfavorite_action = new RemoteAction();
        getfavorite_action.setMethod("GET");
        getfavorite_action.setType("favorites");
        getfavorite_action.setEndpoint("v2/accounts/media/favorites");

        HashMap<String, String> getfavoriteheaders = new HashMap<>();
        getfavoriteheaders.put("Authorization", "Bearer ::auth_token::");
        getfavorite_action.setHeaders(getfavoriteheaders);
        getfavorite_action.setParameters(Collections.emptyMap());

        registry.put("favorites", getfavorite_action);


        // The ::primary_id:: segment is replaced by the caller's id parameter in executeRequest;
        // if no id is given the placeholder stays in the path.
        RemoteAction remove_favorite_action = new RemoteAction();
        remove_favorite_action.setMethod("DELETE");
        remove_favorite_action.setType("favorites_delete");
        remove_favorite_action.setEndpoint("v2/accounts/media/favorites/::primary_id::");

        HashMap<String, String> remove_favoritheaders = new HashMap<>();
        remove_favoritheaders.put("Authorization", "Bearer ::auth_token::");
        remove_favorite_action.setHeaders(remove_favoritheaders);
        remove_favorite_action.setParameters(Collections.emptyMap());

        registry.put("favorites_delete", remove_favorite_action);

        // executeRequest replaces the caller's parameters with media_id and a progress fraction
        // computed from the playback position.
        RemoteAction file_id_increment = new RemoteAction();
        file_id_increment.setMethod("PATCH");
        file_id_increment.setType("increment_views");
        file_id_increment.setEndpoint("v2/accounts/media/watch-history");

        HashMap<String, String> increment_views = new HashMap<>();
        increment_views.put("Authorization", "Bearer ::auth_token::");
        file_id_increment.setHeaders(increment_views);
        file_id_increment.setParameters(Collections.emptyMap());

        registry.put("increment_views", file_id_increment);


        // Registered under finish_view but typed increment_views, so executeRequest prepares it
        // exactly like the increment_views entry.
        RemoteAction file_id_finish = new RemoteAction();
        file_id_finish.setMethod("PATCH");
        file_id_finish.setType("increment_views");
        file_id_finish.setEndpoint("v2/accounts/media/watch-history");

        HashMap<String, String> finish_Views = new HashMap<>();
        finish_Views.put("Authorization", "Bearer ::auth_token::");
        file_id_finish.setHeaders(finish_Views);
        file_id_finish.setParameters(Collections.emptyMap());
        registry.put("finish_view", file_id_finish);


        // status=all is a default query parameter; transformResponse reduces the reply's
        // collection to a list of item ids.
        RemoteAction get_user_permissions = new RemoteAction();
        get_user_permissions.setMethod("GET");
        get_user_permissions.setType("get_user_permissions");
        get_user_permissions.setEndpoint("items/access/customers");

        HashMap<String, String> permission_Views_Params = new HashMap<>();
        permission_Views_Params.put("status", "all");

        HashMap<String, String> permission_Views_headers = new HashMap<>();
        permission_Views_headers.put("Authorization", "Bearer ::auth_token::");

        get_user_permissions.setHeaders(permission_Views_headers);
        get_user_permissions.setParameters(permission_Views_Params);

        registry.put("get_user_permissions", get_user_permissions);

        // No Authorization header; executeRequest puts the clientId into the path and leaves out
        // the client_id parameter.
        RemoteAction get_products = new RemoteAction();
        get_products.setMethod("GET");
        get_products.setType("get_products");
        get_products.setEndpoint("items/packages/::client_id::");
        get_products.setParameters(Collections.emptyMap());

        registry.put("get_products", get_products);


        // Also unauthenticated; the item id in the path comes from the caller's product_id
        // parameter.
        RemoteAction get_product_details = new RemoteAction();
        get_product_details.setMethod("GET");
        get_product_details.setType("get_product_details");
        get_product_details.setEndpoint("items/::product_id::/access-fees");
        get_product_details.setParameters(Collections.emptyMap());
        registry.put("get_product_details", get_product_details);

        // The item id for this path is taken from the first entry of the caller's
        // required_permissions JSON.
        RemoteAction media_unlock = new RemoteAction();
        media_unlock.setMethod("GET");
        media_unlock.setType("get_media_unlock");
        media_unlock.setEndpoint("items/::product_id::/access");
        media_unlock.setParameters(Collections.emptyMap());
        HashMap<String, String> media_unlock_headres = new HashMap<>();
        media_unlock_headres.put("Authorization", "Bearer ::auth_token::");
        media_unlock.setHeaders(media_unlock_headres);
        registry.put("get_media_unlock", media_unlock);

        Integer storeCode = AppConstants.storeId;
        // Yields the endpoint v2/external-payments/google-play/validate.
        String inplayerEndpoint = String.format("v2/external-payments/%1$s/validate", "google-play");

        // executeRequest replaces the parameters with item_id, access_fee_id and receipt taken
        // from the first purchase passed in.
        RemoteAction purchase = new RemoteAction();
        purchase.setMethod("POST");
        purchase.setType("purchase");
        purchase.setEndpoint(inplayerEndpoint);
        purchase.setParameters(Collections.<String, String>emptyMap());
        HashMap<String, String> headerz = new HashMap<>();
        headerz.put("Authorization", "Bearer ::auth_token::");
        purchase.setHeaders(headerz);
        registry.put("purchase", purchase);
        return registry;

    }

    /**
     * Adds nothing of its own and returns the parent's media config unchanged.
     */
    @Override
    public MediaConfig loadMediaConfig(ScreenConfig model) {
        return super.loadMediaConfig(model);
    }

    /**
     * Any request that cannot be mapped (no base URL, no request, no endpoint, or a spec that is
     * not a RemoteAction) is replaced by a DefaultRequest sent the same way, so the listener is
     * still called. Otherwise the template is copied and its endpoint and parameters are adjusted
     * by type. client_id is added unless the branch turned it off, and POST, PATCH and DELETE get
     * a form Content-Type. on_main chooses enqueue; otherwise executeNow runs the request right
     * away.
     */
    @Override
    public void executeRequest(ApiRequest in, final Callback loadListener, boolean on_main) {
        if (baseUrl == null || in == null || in.spec.getEndpoint() == null
                || !(in.spec instanceof RemoteAction)) {
            if (on_main) {
                getApiClient().enqueue(getApiClient().newRequest(new DefaultRequest()), loadListener);
            } else {
                getApiClient().executeNow(getApiClient().newRequest(new DefaultRequest()), loadListener);
            }
            return;
        }

        Gson json = gson;

        // Serialising and parsing again with Gson gives a separate RemoteAction, so the endpoint
        // and header changes below never touch the template held in the registry.
        RemoteAction actions = json.fromJson(json.toJson((RemoteAction) in.spec), RemoteAction.class);

        String type = actions.getType();
        String endpoint = actions.getEndpoint();
        // Cleared only by the get_products branch and by the purchase branch when purchases are
        // given.
        boolean add_user_id = true;


        // Template defaults go in first and the caller's values second, so on a shared key such as
        // grant_type the caller wins.
        HashMap<String, String> params = new HashMap<>();
        params.putAll(actions.getParameters());
        params.putAll(in.params);


        // If the caller passed no id, media_id is stored with a null value.
        if (type.equalsIgnoreCase("favorites_add")) {
            params.put("media_id", params.get("id"));
            params.remove("id");
        } else if (type.equalsIgnoreCase("increment_views")) {
            params.put("media_id", params.get("id"));
            params.remove("id");

            // The duration comes from the video in the active showcase playback session, and stays
            // 0 when no session or video is present.
            float video_duration = 0;
            float seconds_watched;

            PlaybackSession session = App.instance.component.showcasePlaybackManager().getActiveSession();
            Video video;
            if (session != null && (video = session.getPlaybackManager().getVideo()) != null) {
                video_duration = (float) video.getDuration();
            }

            JsonMap data;
            // event_parameters is expected to be a JSON object in string form; when it is absent
            // an empty map is used, so seconds_watched reads as missing.
            if (in.params.get("event_parameters") != null) {
                data = new JsonMap(in.params.get("event_parameters"));
            } else {
                data = new JsonMap();
            }
            data.get("seconds_watched");


            // A missing key gives the text "null" and counts as 0 seconds; any other text must
            // parse as a float.
            String seconds_watched_text = String.valueOf(data.get("seconds_watched"));
            seconds_watched = "null".equals(seconds_watched_text) ? 0 : Float.parseFloat(seconds_watched_text);
            params.remove("event_parameters");
            float percentage_watched;
            // Worked numbers: duration 600 and 597 seconds watched differ by 3, under the 5-second
            // margin, so progress is 1.0. With 300 watched, progress is 0.5. If either value is 0,
            // for example when no video is playing, progress is also 1.0.
            if (seconds_watched > 0 && video_duration > 0) {
                if ((video_duration - seconds_watched) < 5) { // if the user skipped to the end.
                    seconds_watched = video_duration; // count it as the full length of the video.
                }

                percentage_watched = seconds_watched / video_duration; // calculate the percentage.

                if (percentage_watched > 1) { // make sure the percentage watched is not > 1.
                    percentage_watched = 1;
                }

            } else {
                percentage_watched = 1;
            }
            // String.valueOf on the float sends text such as "0.5" or "1.0".
            params.put("progress", String.valueOf(percentage_watched)); // add the progress

        } else if (type.equalsIgnoreCase("favorites_delete") && params.get("id") != null) {
            // Runs only when an id is present; the id is moved out of the parameters and into the
            // path.
            endpoint = actions.getEndpoint().replace("::primary_id::", params.get("id"));
            params.remove("id");

        } else if (type.equalsIgnoreCase("get_products")) {
            // The only branch that substitutes clientId into the path; client_id is not also sent
            // as a parameter.
            endpoint = actions.getEndpoint().replace("::client_id::", this.clientId);
            add_user_id = false;
        } else if (type.equalsIgnoreCase("get_product_details")) {
            // Without product_id the endpoint keeps its ::product_id:: placeholder.
            if (params.get("product_id") != null) {
                endpoint = actions.getEndpoint().replace("::product_id::", params.get("product_id"));
                params.remove("product_id");
            }
        } else if (type.equalsIgnoreCase("get_media_unlock")) {

            // required_permissions is parsed as a JSON array of string arrays, e.g. [["123"]],
            // into a set of sets. Each inner set is copied into a list, and the first string of
            // the first list becomes the item id, giving items/123/access. With several entries,
            // HashSet iteration order decides which one counts as first.
            if (params.get("required_permissions") != null) {

                Type listType = new TypeToken<HashSet<HashSet<String>>>() {
                }.getType();
                Set requiredPermissions = json.fromJson(params.get("required_permissions"), listType);
                Stream permissionStream = java8.util.stream.StreamSupport.stream(requiredPermissions);
                java8.util.function.Function<Set, ArrayList> toList = ArrayList::new;
                Stream permissionLists = ((Stream) permissionStream).map(toList);
                List mpsX = (List) ((Stream) permissionLists).collect(java8.util.stream.Collectors.toList());
                if (mpsX != null && mpsX.size() > 0) {
                    String product_id = (String) ((List) mpsX.get(0)).get(0);
                    endpoint = actions.getEndpoint().replace("::product_id::", product_id);
                    params.remove("required_permissions");
                }
            }
        } else if (type.equalsIgnoreCase("purchase")) {

            // Without a purchases parameter the branch does nothing and client_id is still added.
            if (params.get("purchases") != null) {
                add_user_id = false;
                List<PurchaseRequest> packages = gson.fromJson(String.valueOf(params.get("purchases")), new TypeToken<ArrayList<PurchaseRequest>>() {
                }.getType());
                if (packages != null && packages.size() > 0) {
                    PurchaseRequest selected = packages.get(0);

                    String sku = null;
                    // The SKU prefers the primary id of the product currently observed by the
                    // purchase manager, and falls back to the SKU recorded on the first purchase.
                    if (App.instance.component.purchaseManager().observeProducts().isPresent()
                            && ((Product) App.instance.component.purchaseManager().observeProducts().get()).getPrimaryId() != null) {
                        sku = ((Product) App.instance.component.purchaseManager().observeProducts().get()).getPrimaryId();
                    } else if (selected.getSku() != null) {
                        sku = selected.getSku();
                    }

                    String receipt = selected.getReceipt();
                    Integer store_code;
                    store_code = AppConstants.storeId;

                    // When present, the original receipt replaces the plain receipt.
                    String original_Receipt = selected.getOriginalReceipt();
                    if (original_Receipt != null) {
                        receipt = original_Receipt;
                    }

                    // the sku has the form <item_id>_<access_fee_id>
                    if (receipt != null && sku != null && sku.contains("_")) {
                        // Example: sku "77_5" gives item_id 77 and access_fee_id 5, the same form
                        // built as productId in transformResponse. All other parameters are
                        // cleared, so exactly three fields are sent. If the SKU has a different
                        // number of parts, the merged parameters are sent unchanged.
                        String[] val = sku.split("_");
                        if (val.length == 2) {
                            String item_id = val[0];
                            String access_fee_id = val[1];
                            params.clear();
                            params.put("item_id", item_id);
                            params.put("access_fee_id", access_fee_id);
                            params.put("receipt", receipt);
                        }
                    }
                }
            }
        }
        // clientId may be null, in which case client_id is stored with a null value.
        if (add_user_id) {
            params.put("client_id", clientId);
        }


        // Applies the resolved path to the copy only; the registry template keeps its
        // placeholders.
        actions.setEndpoint(endpoint);

        ApiClient api = getApiClient();
        Uri uri = Uri.parse(baseUrl);
        // The request takes the client's options, the copied action and the parsed base URL.
        final ApiRequest req = new ApiRequest(
                api.options,
                actions,
                uri,
                true
        );
        // Carries the client's cache version onto the new request.
        req.cacheVersion = api.cacheVersion;
        req.setParams(params);
        // requests with a body are sent form encoded

        if (actions.getMethod().equalsIgnoreCase("POST") ||
                actions.getMethod().equalsIgnoreCase("PATCH") ||
                actions.getMethod().equalsIgnoreCase("DELETE")) {
            // The headers are copied into a new map before Content-Type is added, so the action's
            // own map is replaced rather than changed in place; GET requests keep their headers as
            // they are.
            HashMap<String, String> headers = new HashMap<>();
            if (actions.getHeaders() != null) {
                headers.putAll(actions.getHeaders());
            }
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            actions.setHeaders(headers);
        }
        if (on_main) {
            getApiClient().enqueue(req, loadListener);
        } else {
            getApiClient().executeNow(req, loadListener);
        }
    }


    /**
     * Returns the body unchanged when the spec or its type is null, or when no branch matches. The
     * body is parsed once into either a JsonMap or a JsonArray, and a branch that needs the other
     * form, or gets no body, falls through to returning the raw response. The per-type replies are
     * built with JsonMap.toString or Gson.
     */
    @Override
    public String transformResponse(RequestSpec in, String response, CODESContentObject object) {
        if (in == null || in.getType() == null) {
            return response;
        }
        JsonMap mainOBJ = null;
        JsonArray maINArr = null;

        if (response != null) {
            Object json = new JsonParser(response).nextValue();
            if (json instanceof JsonMap) {
                mainOBJ = (JsonMap) json;
            } else if (json instanceof JsonArray) {
                maINArr = (JsonArray) json;
            }
        }

        String type = in.getType();

        // The template for user-shaped results is built on every call, though only the login,
        // register and user branch fills and returns it.
        final JsonMap treeXN = userTemplate();

        /*
         * Login and register answer with "access_token", "expires" and an "account" object
         * holding id, email etc.
         */
        if (mainOBJ != null && (type.equalsIgnoreCase("login") || type.equalsIgnoreCase("register") || (type.equalsIgnoreCase(
                "user")))) {
            // A token and expiry are copied only when the reply carries them; the user branch
            // below overwrites auth_token.
            if (mainOBJ.map.containsKey("access_token")) {
                treeXN.put("auth_token",
                        String.valueOf(mainOBJ.get("access_token")));
            }
            if (mainOBJ.map.containsKey("expires")) {
                treeXN.put("expires", mainOBJ.get("expires"));
            }

            // Starts from an empty map, so a reply without an account object yields only the token
            // fields plus type user.
            JsonMap accountMap = new JsonMap();
            if (mainOBJ.map.containsKey("account")) {
                accountMap = (JsonMap) mainOBJ.get("account");
            }
            // The user endpoint returns the account at the top level and no token, so the stored
            // token is re-inserted from preferences.
            if (type.equalsIgnoreCase("user")) {
                treeXN.put("auth_token", PreferencesHelper.getAuthToken());
                accountMap = mainOBJ;
            }

            // One numeric id feeds three keys as text, e.g. id 42 gives uid, id and primary_id all
            // equal to "42".
            if (accountMap.map.containsKey("id")) {
                String userID = String.valueOf(accountMap.get("id"));
                treeXN.put("uid", userID);
                treeXN.put("id", userID);
                treeXN.put("primary_id", userID);
            }
            if (accountMap.map.containsKey("email")) {
                treeXN.put("email",
                        String.valueOf(accountMap.get("email")));
            }
            // Without a username the email is used instead, but only when the top-level reply has
            // an email key; for user replies the top level and accountMap are the same map.
            if (accountMap.map.containsKey("username")) {

                treeXN.put("username", String.valueOf(
                        accountMap.get("username")));

            } else if (mainOBJ.map.containsKey("email")) {
                treeXN.put("username", String.valueOf(accountMap.get("email")));
            }
            // full_name, when present, is exposed as screen_name.
            if (accountMap.map.containsKey("full_name")) {
                treeXN.put("screen_name", String.valueOf(accountMap.get("full_name")));
            }
            treeXN.put("type", "user");
            return treeXN.toString();
        } else if (type.equalsIgnoreCase("delete_account") && mainOBJ != null) {
            // Reports success whenever the reply parses to a JSON object and passes the server's
            // message along if there is one; with no body this branch is skipped and the raw
            // response returned.
            JsonMap inner = new JsonMap();
            inner.put("log_success", true);
            if (mainOBJ.map.containsKey("message")) {
                inner.put("message", mainOBJ.get("message"));
            }

            return inner.toString();
        } else if (type.equalsIgnoreCase("increment_views")) {
            // Reports success whatever the server returned, including an empty or array body.
            JsonMap inner = new JsonMap();
            inner.put("log_success", true);
            return inner.toString();
        } else if (type.equalsIgnoreCase("finish_view")) {

            // Returns log_success as the string "true" plus empty suggested and next pages whose
            // counts are the string "0", with no use of the reply.
            JsonMap inner = new JsonMap();
            inner.put("log_success", "true");


            JsonMap suggested = new JsonMap();
            suggested.put("start_index", "0");
            suggested.put("total_results", "0");
            suggested.putCollection("objects", Collections.emptyList());
            suggested.put("num_results", "0");

            inner.put("suggested", suggested);


            JsonMap next = new JsonMap();
            next.put("start_index", "0");
            next.put("total_results", "0");

            next.putCollection("objects", Collections.emptyList());
            next.put("num_results", "0");

            inner.put("next", next);

            return inner.toString();
        } else if (type.equalsIgnoreCase("get_user_permissions") && mainOBJ != null) {
            // Each collection entry contributes its item_id, or "PR" when the remote config forces
            // SVOD-only permissions. The result is List.toString, e.g. item ids 12 and 34 give
            // "[12, 34]". When collection is not an array, the branch falls through and the raw
            // response is returned.
            List<String> permissions = new ArrayList<>();
            mainOBJ.get("collection");
            if (mainOBJ.get("collection") instanceof JsonArray) {
                JsonArray collec = (mainOBJ.getJsonArray("collection"));
                for (int i = 0; i < collec.length(); i++) {
                    JsonMap jsonMap = collec.getJsonMap(i);
                    jsonMap.get("item_id"); // could be PPV or package.
                    // The flag is read from the remote config once per entry and defaults to false
                    // when no config is loaded.
                    if ((Boolean) ConfigLoader.serviceStream().map(RemoteConfig::isJwplayerForceSvodOnlyPermissions).orElse(Boolean.FALSE)) {
                        // expose every permission as the SVOD permission.
                        permissions.add("PR");
                    } else {
                        permissions.add(String.valueOf(jsonMap.get("item_id")));
                    }

                }
                return permissions.toString();
            }

        } else if (type.equalsIgnoreCase("get_products") && mainOBJ != null) {

            // Collects the id of every collection entry into the same List.toString form; unlike
            // the permissions branch it returns "[]" when there is no collection array.
            List<String> permissions = new ArrayList<>();
            mainOBJ.get("collection");
            if (mainOBJ.get("collection") instanceof JsonArray) {
                JsonArray collec = (mainOBJ.getJsonArray("collection"));
                for (int i = 0; i < collec.length(); i++) {
                    JsonMap jsonMap = collec.getJsonMap(i);
                    jsonMap.get("id"); // could be PPV or package.
                    permissions.add(String.valueOf(jsonMap.get("id")));

                }
            }
            return permissions.toString();

        } else if (type.equalsIgnoreCase("get_product_details")) { // each access fee becomes a product

            // The item id is recovered from the endpoint by stripping the base URL, "items/" and
            // "/access-fees", then cutting at the first "?" that is not followed by another "?".
            // Example: base URL plus items/77/access-fees?x=1 gives "77". If the placeholder was
            // never replaced, the product_id parameter is used; with no endpoint the id is "-1".
            String item_id;
            if (in.getEndpoint() != null) {
                item_id = in.getEndpoint()
                        .replace(baseUrl, "")
                        .replace("items/", "")
                        .replace("/access-fees", "");
                String[] data = item_id.split("\\?(?!\\?)");
                if (data != null && data.length > 0) {
                    item_id = data[0];
                }
                if (item_id.equals("::product_id::") && in.getParameters() != null && in.getParameters().get("product_id") != null) {
                    item_id = item_id.replace("::product_id::", (CharSequence) in.getParameters().get("product_id"));
                }
            } else {
                item_id = "-1";
            }

            List<Product> products = new ArrayList<>();

            if (maINArr != null) {
                // One template is reused for every entry; each product gets its own Gson copy
                // further down.
                Product template = productTemplate();
                for (int i = 0; i < maINArr.length(); i++) {
                    JsonMap product = maINArr.getJsonMap(i);

                    product.put("type", "product");

                    String productId = item_id;
                    if (item_id != null) {
                        product.get("id");
                        product.get("external_fees");
                        // The fee list is scanned in order, and the first fee whose
                        // payment_provider_id is 17, 15 or 20 puts its external_id into the
                        // entry's sku key, which later overrides the generated SKU.
                        JsonArray externalFees = product.getJsonArray("external_fees");

                        for (int j = 0; j < externalFees.length(); j++) {
                            JsonMap externalFee = (JsonMap) externalFees.get(j);
                            externalFee.get("external_id");
                            externalFee.get("payment_provider_id");
                            Integer storeCode = AppConstants.storeId;
                            if (((int) externalFee.get("payment_provider_id")) == 17 || ((int) externalFee.get("payment_provider_id")) == 15 || ((int) externalFee.get("payment_provider_id")) == 20) {
                                product.put("sku", externalFee.get("external_id"));
                                break;
                            }
                        }
                        // Product ids join item id and fee id, e.g. "77_5"; the purchase branch of
                        // executeRequest splits this form back apart.
                        productId = item_id + "_" + product.get("id");
                        product.get("sku");
                    }

                    Product currentProduct = gson.fromJson(gson.toJson(template), Product.class);
                    currentProduct.setId(productId);
                    // The generated SKU starts from the remote config's Android SKU, or from this
                    // default prefix when none is configured.
                    StringBuilder sku = new StringBuilder("com.example.store");
                    String androidIDsConfigSku = (String) ConfigLoader.serviceStream().map(RemoteConfig::getAndroidSku).orElse(null);
                    if (androidIDsConfigSku != null) {
                        sku = new StringBuilder(androidIDsConfigSku);
                    }



                    product.get("description");
                    currentProduct.setName(String.valueOf(product.get("description")));

                    // The product's permission is its own id; subscriptions are switched to "PR"
                    // below when the SVOD-only flag is set.
                    currentProduct.updatePermissions(new HashSet<>(Arrays.asList(productId)));



                    product.get("access_type");

                    product.getJsonMap("access_type").get("name");
                    currentProduct.setPurchaseType((String) product.getJsonMap("access_type").get("name"));

                    if ((String.valueOf(product.getJsonMap("access_type").get("name")).equals("subscription") && (Boolean) ConfigLoader.serviceStream().map(RemoteConfig::isJwplayerForceSvodOnlyPermissions).orElse(Boolean.FALSE))) {
                        currentProduct.updatePermissions(new HashSet<>(Arrays.asList("PR")));
                    }
                    product.getJsonMap("access_type").get("period");
                    String period = String.valueOf(product.getJsonMap("access_type").get("period"));

                    product.getJsonMap("access_type").get("quantity");
                    // Billing periods are normalised: month with quantity 12 becomes year; day
                    // with quantity 30 or 31 becomes month, 7 becomes week, 2 becomes 2day and 365
                    // becomes year. Any other day count stays day, and other periods are kept as
                    // they are.
                    int quantity = ((int) product.getJsonMap("access_type").get("quantity"));
                    if (period.equals("month") && quantity == 12) {
                        period = "year";
                    } else if (period.equals("day") && quantity > 1) {
                        if (quantity == 30 || quantity == 31) {
                            period = "month";
                        } else if (quantity == 7) {
                            period = "week";
                        } else if (quantity == 2) {
                            period = "2day";
                        } else if (quantity == 365) {
                            period = "year";
                        }
                    }

                    // Each period maps to a tier segment, e.g. month gives premium30 and year
                    // gives premium365; any unlisted period also falls back to premium30.
                    sku.append(".");
                    String month;
                    if (period.equals("month")) {
                        month = "premium30";
                    } else if (period.equals("year")) {
                        month = "premium365";
                    } else if (period.equals("week")) {
                        month = "premium7";
                    } else if (period.equals("day")) {
                        month = "premium1";
                    } else if (period.equals("2day")) {
                        month = "premium2";
                    } else {
                        month = "premium30";
                    }
                    sku.append(month);
                    String productName = (currentProduct.getName() != null) ? currentProduct.getName() : "";

                    product.get("amount");
                    // The price text keeps the exact amount while the SKU uses its ceiling: amount
                    // 4.99 gives "$4.99" and ".price5".
                    String amount = String.valueOf(product.get("amount"));
                    int priceRounded = ((int) Math.ceil(Double.valueOf(amount)));

                    String price;
                    String description;
                    String trialInfo = "";
                    price = ("$" + amount);


                    sku.append(".");
                    sku.append("price");
                    sku.append((long) priceRounded);


                    // With a trial, the trial length is converted to days (month times 30, year
                    // times 365, week times 7, day unchanged) and appended to the SKU. The price
                    // text becomes FREE and the real price moves into the note. Example: a 1 month
                    // trial on a 4.99 monthly fee gives SKU
                    // com.example.store.premium30.price5.trial30, term "1-month trial" and note
                    // "Then $4.99/month".
                    if (product.map.containsKey("trial_period")) {

                        product.get("trial_period");
                        product.getJsonMap("trial_period").get("quantity");
                        product.getJsonMap("trial_period").get("period");
                        // the quantity may come as a number or as a string
                        Object trialPeriodQuantity = product.getJsonMap("trial_period").get("quantity");
                        int trialPeriodQuantityInt = 0;
                        try {
                            if (trialPeriodQuantity instanceof Number) {
                                trialPeriodQuantityInt = ((Number) trialPeriodQuantity).intValue();
                            } else {
                                trialPeriodQuantityInt = Integer.parseInt((String) trialPeriodQuantity);
                            }

                        } catch (Exception e) {
                            // A quantity that is neither a number nor an integer string ends the
                            // whole transformation with a JSONException.
                            throw new JSONException("JSONObject[" + JsonMap.quote("quantity") +
                                    "] is not an int.");
                        }

                        if (product.getJsonMap("trial_period").getString("period").equals("month")) {
                            trialPeriodQuantityInt = trialPeriodQuantityInt * 30;
                        } else if (product.getJsonMap("trial_period").getString("period").equals("year")) {
                            trialPeriodQuantityInt = trialPeriodQuantityInt * 365;
                        } else if (product.getJsonMap("trial_period").getString("period").equals("week")) {
                            trialPeriodQuantityInt = trialPeriodQuantityInt * 7;
                        }
                        trialInfo = (product.getJsonMap("trial_period").get("quantity") + "-" +
                                (product.getJsonMap("trial_period").get("period") + " trial"));
                        description = "Then " + price + "/" + period;
                        price = "FREE";
                        sku.append(".");
                        sku.append("trial");
                        sku.append((long) trialPeriodQuantityInt);
                    } else {
                        // Without a trial the price text is the product name, two line breaks and
                        // e.g. "$4.99/month", marked as complex price text, with an empty note and
                        // term.
                        price = productName + System.lineSeparator() + System.lineSeparator() + price + "/" + period;
                        description = "";
                        currentProduct.setComplexPriceText(true);
                    }

                    // A store SKU found in the external fees replaces the generated SKU entirely.
                    if (product.map.containsKey("sku")) {
                        sku = new StringBuilder(String.valueOf(product.get("sku")));
                    }

                    currentProduct.setNote(description);
                    currentProduct.setPrice(price);
                    currentProduct.setTerm(trialInfo);
                    currentProduct.setSku(sku.toString());
                    products.add(currentProduct);
                }
            }

            // Serialised as a JSON array of products, "[]" when the reply was not an array.
            return gson.toJson(products);
        } else if (type.equalsIgnoreCase("get_media_unlock")) {
            // Builds a product_offering envelope whose objects list holds one offering, and that
            // offering's packages list holds the actions map built below.
            JsonArray objects = new JsonArray();

            JsonMap inner = offeringTemplate();
            JsonMap actions = unlockTemplate();

            JsonMap inner2 = new JsonMap();
            inner2.put("type", "product_offering");
            inner2.put("startIndex", "0");

            boolean on_static_path;
            CODESContentObject promo = object;
            // Logged-out users get every key of the logged-out unlock template copied into
            // actions, and the offering is built from it.
            if (!UserSession.isLoggedIn()) {
                on_static_path = true;

                JsonMap options = loggedOutUnlockTemplate();
                Iterator<String> orig_keys = options.keys();
                while (orig_keys.hasNext()) {
                    String nk = orig_keys.next();

                    try {
                        actions.put(nk, options.get(nk));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (mainOBJ != null && mainOBJ.map.containsKey("id")) {
                // A logged-in user with an id in the reply takes no static path, so the envelope
                // is returned with no objects and zero counts.
                on_static_path = false;
                mainOBJ.get("id");


            } else {
                // Logged in without an id in the reply: only when there was no body at all is a
                // local checkout built from the purchase manager's available products.
                on_static_path = true;

                if (mainOBJ == null) {
                    actions.put("packages", new JsonArray(Collections.<String>emptyList()));

                    // offer the currently loaded packages locally
                    List<Product> packages = App.instance.component.purchaseManager().availableProducts;


                    // The products are serialised with Gson and each is tagged type product, the
                    // same tag used for entries in get_product_details.
                    JsonArray ott = new JsonArray(gson.toJson(
                            packages));

                    for (int i = 0; i < ott.length(); i++) {
                        ott.getJsonMap(i).put("type", "product");
                    }

                    actions.put("packages", ott);
                    actions.put("prompt", App.instance.getApplicationContext().getResources().getString(R.string.media_unlock_premium_checkout));

                    JsonMap cancel = new JsonMap();
                    cancel.put("link", "local://cancel");
                    cancel.put("text", "Cancel");

                    JsonArray cancelBin = new JsonArray(Arrays.asList(cancel));
                    actions.put("options", cancelBin);

                    actions.put("notice", App.instance.getApplicationContext().getResources().getString(R.string.media_unlock_premium_notice));
                    actions.put("restoreText", App.instance.getApplicationContext().getResources().getString(R.string.media_unlock_premium_restore));


                    actions.put("hasActivePaymentProfile", false);
                    String domain = ConfigLoader.serviceStream().map(RemoteConfig::getWebsiteLink).orElse(null);
                    // The website link from the remote config fills all four placeholders of the
                    // terms string.
                    actions.put("terms", String.format(App.instance.getApplicationContext().getResources().getString(R.string.media_unlock_premium_terms), domain,domain,domain,domain));
                }
            }
            // On the static path the content object passed in is shown as the featured item and
            // its primary id is attached, when one was given.
            if (on_static_path) {
                if (promo != null) {
                    JsonArray featured = new JsonArray();
                    JsonMap pair = new JsonMap(gson.toJson(promo));
                    featured.list.add(pair);
                    actions.put("featured", featured);
                    actions.put("primaryId", object.getPrimaryId());
                }

                if (((Boolean) ConfigLoader.serviceStream().map(RemoteConfig::isJwplayerForceSvodPremiumCheckout).orElse(Boolean.FALSE)) && UserSession.isLoggedIn()) {
                    // logged in users only get the upgrade option in front of the existing ones
                    actions.get("packages");
                    actions.map.remove("packages");

                    actions.get("prompt");
                    actions.map.remove("prompt");
                    actions.get("notice");
                    actions.map.remove("notice");
                    actions.get("terms");
                    actions.map.remove("terms");

                    JsonArray options = actions.getJsonArray("options");


                    actions.put("notice", App.instance.getApplicationContext().getResources().getString(R.string.play_premium_only_description));

                    JsonMap update = new JsonMap();
                    update.put("text", App.instance.getApplicationContext().getResources().getString(R.string.upgrade));
                    update.put("link", "nav://premium");

                    JsonArray newOptions = new JsonArray();
                    newOptions.list.add(update);
                    for (Object action : options.list) {
                        newOptions.list.add(action);
                    }
                    actions.put("options", newOptions);
                }


            // This block is still inside the on_static_path check, so only static-path offerings
            // fill objects.
            inner.put("packages", new JsonArray(Arrays.asList(
                    actions
            )));
                objects = new JsonArray(Arrays.asList(
                        inner
                ));
            }

            // The objects key is written only when there is an offering, and both counts are 1 or
            // 0.
            if (objects.length() > 0) {
                inner2.put("objects", objects);
            }

            inner2.put("num_results", objects.length());
            inner2.put("totalResults", objects.length());
            return inner2.toString();
        } else if (type.equalsIgnoreCase("purchase")) {

            // Reports success without reading the reply, attaches the logged-in user with "PR"
            // added to their permissions, and returns one synthetic subscription purchase.
            JsonMap inner = new JsonMap();
            inner.put("purchase_success", true);

            if (UserSession.isLoggedIn()) {
                UserSession session = UserSession.INSTANCE;
                if (session != null) {
                    session.asLiveData();
                    if (session.asLiveData().isPresent()) {

                        UserInfo loggedIn = session.asLiveData().get();

                        Set<String> permissions = new HashSet<>();
                        if (loggedIn.getPermissions() != null) {
                            permissions = loggedIn.getPermissions();
                        }
                        // newPermission is the same set object as the user's permissions, so
                        // adding "PR" changes that set before updatePermission is called.
                        Set<String> newPermission = permissions;
                        if (!permissions.contains("PR")) {
                            newPermission.add("PR");
                        }
                        loggedIn.updatePermission(newPermission);
                        inner.put("user", new JsonMap(loggedIn));

                    }
                }
            }

            // The SKU of the observed product, or an empty string when there is none.
            String purchaseValue = "";
            if (App.instance.component.purchaseManager().observeProducts().isPresent()) {
                if (App.instance.component.purchaseManager().observeProducts().isPresent()
                        && ((Product) App.instance.component.purchaseManager().observeProducts().get()).getSku() != null) {
                    purchaseValue = ((Product) App.instance.component.purchaseManager().observeProducts().get()).getSku();
                }
            }
            // The purchase always carries only the "PR" permission and the subscription type,
            // whatever was actually bought.
            PurchaseResponse.Purchase p = new PurchaseResponse.Purchase();
            Set<String> newPermission = new HashSet<>();

            newPermission.add("PR");
            p.setPermissions(newPermission);
            p.setPurchaseType("subscription");
            p.setSku(purchaseValue);
            List<PurchaseResponse.Purchase> shit_to_not_lose_this_in_mem = Arrays.asList(p);
            inner.put("purchases",
                    new JsonArray(shit_to_not_lose_this_in_mem
                    ));
            return inner.toString();
        }

        // Reached for unlisted types such as favorites and recent_get, and by branches whose
        // required body shape was missing.
        return response;
    }

}
