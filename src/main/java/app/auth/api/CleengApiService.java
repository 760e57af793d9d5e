/*
 * Adapts a subscription back end to the app's generic in-player service. createRequests defines
 * the named remote actions, whose endpoints and headers carry ::user_id:: and ::auth_token::
 * placeholders. executeRequest wraps each call in an EndpointRequest and first checks the stored
 * token expiry. When the token is close to expiring, it enqueues a refresh_token call and hands
 * the pending EndpointRequest to a TokenRefreshCallback instead of running it; the shared
 * refreshing flag stops nested refreshes. transformResponse turns each raw body into the app's own
 * shape: a user object, a permission list, a product list or a media-unlock offering.
 * fetchProducts chains request, transform and Gson parsing into Product objects.
 */
package app.auth.api;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.cues.Product;
import com.prinorix.helpers.json.JSONException;
import com.estrellatv.R;
import com.google.gson.JsonSyntaxException;

import app.bootstrap.AppConstants;
import app.playback.ConfigLoader;
import app.config.LoginMethod;
import app.config.PlistUtils;
import app.config.RemoteAction;
import app.config.RemoteConfig;
import app.config.RequestSpec;
import app.config.ScreenConfig;
import app.content.plist.form.FormPage;
import app.config2.MediaConfig;
import app.network.ApiCallbacks;
import app.network.request.ApiRequest;
import app.pairs.DefaultHolder;
import app.pairs.PairTypeTokenF;
import app.playback.access.UserSession;
import app.media.PreferencesHelper;
import app.core.util.json.JsonArray;
import app.core.util.json.JsonMap;
import app.core.util.json.JsonParser;

import java.io.IOException;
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

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class CleengApiService extends AbstractInPlayerService {

    /**
     * Read only when createRequests runs, so changing currency or locale later does not alter
     * register actions that were already built.
     */
    public String currency = "USD";
    public String locale = "en_US";
    /**
     * EndpointRequest.execute adds this as the "publisherId" parameter of every RemoteAction
     * request, overriding any parameter with that name.
     */
    public String publisherId;
    /**
     * When non-empty, subscription offers whose id is not in this list are dropped in the
     * get_products transform. A null or empty list keeps every offer, and non-subscription offers
     * are never filtered.
     */
    public List<String> allowedProductIds = new ArrayList<>();
    /**
     * Added to the current epoch seconds to stamp token_expiration on auth responses. For example,
     * at time 1,000,000 the stored expiry is 1,000,900, and executeRequest starts refreshing at
     * 1,000,870.
     */
    public long tokenLifetimeSeconds = 900L;

    /**
     * Returns a new LoginMethod of type "standard" on each call.
     */
    @Override
    public LoginMethod defaultConfig() {
        LoginMethod config = new LoginMethod();
        config.setType("standard");
        return config;
    }

    /**
     * Starts from the inherited pages and overlays the pages parsed from the bundled asset. An
     * asset page replaces an inherited page with the same key, and any read or parse exception is
     * logged, leaving only the inherited pages.
     */
    @Override
    public Map<String, FormPage> loadForms(ScreenConfig form) {
        Map<String, FormPage> forms = super.loadForms(form);

        // Lets read in our form content
        DefaultHolder holder = new DefaultHolder();

        // Stays null if the asset cannot be opened or parsed, and only the inherited pages are then
        // returned.
        Map<String, FormPage> _forms = null;
        AssetManager assetManager = App.instance.getAssets();
        try {
            InputStream inputStream = assetManager.open("cleeng_forms/forms.txt");
            // Load the config into a stream

            int size;
            try (inputStream) {
                {
                    // Read the forms file and parse it
                    size = inputStream.available();
                    byte[] buffer = new byte[size];
                    // Read the file and store it in the buffer
                    inputStream.read(buffer);
                    inputStream.close();
                    // The whole buffer is decoded as UTF-8 JSON and mapped to a string-keyed map
                    // of FormPage, using the type token built from holder.
                    com.google.gson.Gson gson = PlistUtils.buildGson();
                    Type pairTypeToken = new PairTypeTokenF(holder).getType();
                    Map<String, FormPage> _formsFound = gson.fromJson(new String(buffer, StandardCharsets.UTF_8), pairTypeToken);
                    _forms = _formsFound;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (_forms != null) {
            forms.putAll(_forms);
        }
        return forms;
    }


    /**
     * Reports (false, null) when the user is logged out, the get_products spec is missing, the
     * transport fails, the status is not successful, the transform yields null, parsing throws, or
     * the list is empty. Only a non-empty list reports true.
     */
    @Override
    public void fetchProducts(ApiCallbacks.ProductsCallback callback) {
        RequestSpec spec = getRequestSpecs().get("get_products");
        ApiRequest apiRequest = getApiClient()
                .newRequest(spec);

        // Checked before executeRequest, so a logged-out user never reaches the network.
        if (!UserSession.isLoggedIn() || spec == null) {
            callback.onProductsLoaded(false, null);
            return;
        }

        this.executeRequest(apiRequest, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onProductsLoaded(false, null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    if (callback != null) {
                        callback.onProductsLoaded(false, null);
                    }
                    return;
                }

                // The get_products transform rewrites the offers array into the app's Product
                // JSON, so the Gson call below parses the transformed text, not the raw body.
                String result = transformResponse(spec, response.body().string(), null);
                if (result == null) {
                    callback.onProductsLoaded(false, null);
                    return;
                }

                try {
                    // The anonymous TypeToken subclass keeps the generic ArrayList<Product> type
                    // so that Gson can build typed elements.
                    List<Product> products = gson.fromJson(result, new com.google.gson.reflect.TypeToken<ArrayList<Product>>() {
                    }.getType());
                    if (products != null && products.size() > 0) {
                        if (callback != null) {
                            callback.onProductsLoaded(true, products);
                        }
                    } else {
                        if (callback != null) {
                            callback.onProductsLoaded(false, null);
                        }
                    }
                } catch (JsonSyntaxException | ClassCastException e) {
                    e.printStackTrace();
                    callback.onProductsLoaded(false, null);
                }
            }
        }, true);
    }

    /**
     * Builds a fresh map of actions on each call, keyed by action type. EndpointRequest.execute
     * fills ::user_id:: for the user and get_user_permissions actions.
     */
    @Override
    public Map<String, RemoteAction> createRequests() {
        HashMap<String, RemoteAction> requests = new HashMap<>();

        RemoteAction remoteAction = new RemoteAction();
        remoteAction.setMethod("POST");
        remoteAction.setType("login");
        remoteAction.setEndpoint("auths");
        remoteAction.setParameters(Collections.emptyMap());
        requests.put("login", remoteAction);

        remoteAction = new RemoteAction();
        remoteAction.setMethod("POST");
        remoteAction.setType("register");
        remoteAction.setEndpoint("customers");
        // The register map holds locale, network country and currency, and it is stored as the
        // action's parameters, not as headers. Its values are captured when this method runs.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("locale", locale);
        headers.put("country", App.instance.getNetworkCountry());
        headers.put("currency", currency);
        remoteAction.setParameters(headers);
        requests.put("register", remoteAction);

        remoteAction = new RemoteAction();
        remoteAction.setMethod("GET");
        remoteAction.setType("user");
        remoteAction.setEndpoint("customers/::user_id::");
        headers = new HashMap<>();
        headers.put("Authorization", "Bearer ::auth_token::");
        remoteAction.setHeaders(headers);
        remoteAction.setParameters(Collections.emptyMap());
        // From here on, keys come from getType(), so each key always equals its action's type.
        requests.put(remoteAction.getType(), remoteAction);

        remoteAction = new RemoteAction();
        remoteAction.setMethod("POST");
        remoteAction.setType("refresh_token");
        remoteAction.setEndpoint("auths/refresh_token");
        remoteAction.setParameters(Collections.emptyMap());
        requests.put(remoteAction.getType(), remoteAction);

        remoteAction = new RemoteAction();
        remoteAction.setMethod("GET");
        remoteAction.setType("get_user_permissions");
        remoteAction.setEndpoint("customers/::user_id::/subscriptions");
        headers = new HashMap<>();
        headers.put("Authorization", "Bearer ::auth_token::");
        remoteAction.setHeaders(headers);
        remoteAction.setParameters(Collections.emptyMap());
        requests.put(remoteAction.getType(), remoteAction);

        remoteAction = new RemoteAction();
        remoteAction.setMethod("GET");
        remoteAction.setType("get_products");
        remoteAction.setEndpoint("offers");
        remoteAction.setParameters(Collections.emptyMap());
        headers = new HashMap<>();
        headers.put("Authorization", "Bearer ::auth_token::");
        remoteAction.setHeaders(headers);
        requests.put(remoteAction.getType(), remoteAction);

        remoteAction = new RemoteAction();
        remoteAction.setMethod("GET");
        remoteAction.setType("get_media_unlock");
        remoteAction.setEndpoint("getmediaunlock");
        remoteAction.setParameters(Collections.emptyMap());
        requests.put(remoteAction.getType(), remoteAction);

        return requests;
    }

    @Override
    public MediaConfig loadMediaConfig(ScreenConfig config) {
        return super.loadMediaConfig(config);
    }

    /**
     * Set to true in executeRequest just before a refresh call is enqueued. While it is true,
     * every request runs directly without an expiry check, so the refresh call itself cannot
     * trigger another refresh.
     */
    public boolean refreshing = false;

    /**
     * Order of checks: logged out or already refreshing means run now; no stored refresh token or
     * expiry means run now; otherwise compare the clock with the expiry. Only an expiring token
     * with a refresh spec defers the request to TokenRefreshCallback.
     */
    @Override
    public void executeRequest(ApiRequest apiRequest, Callback callback, boolean async) {
        EndpointRequest endpointRequest = new EndpointRequest(this, apiRequest, async, callback);
        if (!UserSession.isLoggedIn() || refreshing) {
            endpointRequest.execute();
            return;
        }

        String refreshToken = PreferencesHelper.getString("refresh_token");
        // Empty stored strings count as missing, so a cleared preference behaves like an absent
        // one.
        refreshToken = TextUtils.isEmpty(refreshToken) ? null : refreshToken;
        String exp = PreferencesHelper.getString("token_expiration");
        exp = TextUtils.isEmpty(exp) ? null : exp;
        if (refreshToken == null || exp == null) {
            endpointRequest.execute();
            return;
        }

        // Refresh the auth token once it is within 30 seconds of expiring
        int time = (int) (System.currentTimeMillis() / 1000);
        // With stored expiry "1000900", a request at second 1000869 runs directly, while one at
        // 1000870 or later triggers the refresh.
        if (time >= Integer.parseInt(exp) - 30) {
            timber.log.Timber.d("Auth Token Expired.  Refreshing Token...", new Object[0]);
            RequestSpec spec = getRequestSpecs().get("refresh_token");
            ApiRequest request = getApiClient().newRequest(spec);
            if (spec != null) {
                // The stored refresh token travels as the "refreshToken" parameter. The refresh
                // call goes straight to the API client, not through executeRequest.
                request.params.put("refreshToken", refreshToken);
                refreshing = true;
                TokenRefreshCallback callback1 = new TokenRefreshCallback(this, endpointRequest, spec);
                getApiClient().enqueue(request, callback1);
                return;
            } else {
                // Cannot refresh the token, so logout of the app
                App.instance.logout();
            }
        }

        // Reached when the token is still fresh, and also after logout when no refresh spec
        // exists, so the original request still runs.
        endpointRequest.execute();
    }

    /**
     * With a null spec or type, the raw body is returned untouched. Otherwise the body is parsed
     * once into either a top-level map or a top-level array, and the branch is chosen by the spec
     * type.
     */
    @Override
    public String transformResponse(RequestSpec spec, String rawResponse, CODESContentObject contentObject) {
        String response = rawResponse;
        if (spec == null || spec.getType() == null) {
            return response;
        }


        JsonMap jsonObj = null;
        JsonArray jsonArr = null;

        if (response != null) {
            Object json = new JsonParser(response).nextValue();
            if (json instanceof JsonMap) {
                jsonObj = (JsonMap) json;
            } else if (json instanceof JsonArray) {
                jsonArr = (JsonArray) json;
            }
        }

        String type = spec.getType();
        // Base object for the auth branch. For refresh_token with a present session, it is
        // replaced by the serialized current session, so existing user fields survive and only
        // tokens and expiry are overwritten.
        JsonMap _jsonObj = userTemplate();

        String error = null;
        // A non-empty "error" value keeps the body from being unwrapped from responseData.
        if (jsonObj != null && jsonObj.values.containsKey("error")) {
            jsonObj.get("error");

            if (jsonObj.get("error").toString().length() > 0) {
                error = jsonObj.get("error").toString();
            }
        }
        if (error == null && jsonObj != null && jsonObj.values.containsKey("responseData")) {
            jsonObj.get("responseData");

            // A responseData map replaces jsonObj. Otherwise the value goes to jsonArr and jsonObj
            // stays as the outer wrapper.
            if (jsonObj.get("responseData") instanceof JsonMap) {
                jsonObj = jsonObj.getObject("responseData");
            } else {
                jsonArr = jsonObj.getArray("responseData");
            }
        }

        // Handle a Login Request as a special case...
        if (jsonObj != null && (type.equalsIgnoreCase("login") || type.equalsIgnoreCase("register") || type.equalsIgnoreCase("user") || type.equalsIgnoreCase("refresh_token"))) {

            if (UserSession.isLoggedIn()) {
                UserSession holder = UserSession.INSTANCE;

                if (holder.getValue() != null && holder.asLiveData().isPresent() && type.equals("refresh_token")) {
                    _jsonObj = new JsonMap(gson.toJson(holder.asLiveData()));
                }
            }

            if (jsonObj.values.containsKey("jwt")) {
                jsonObj.get("jwt");
                _jsonObj.put("auth_token", jsonObj.get("jwt"));
            }
            if (jsonObj.values.containsKey("refreshToken")) {
                jsonObj.get("refreshToken");
                _jsonObj.put("refresh_token", jsonObj.get("refreshToken"));
            }

            _jsonObj.put("token_expiration", String.valueOf(System.currentTimeMillis() / 1000 + tokenLifetimeSeconds));

            String uid = null;
            if (jsonObj.values.containsKey("customerId")) {
                jsonObj.get("customerId");
                uid = jsonObj.get("customerId").toString();
            } else if (jsonObj.values.containsKey("id")) {
                jsonObj.get("id");
                uid = jsonObj.get("id").toString();
            }
            if (uid != null) {
                _jsonObj.put("uid", uid);
                _jsonObj.put("id", uid);
                _jsonObj.put("primary_id", uid);
            }
            if (jsonObj.values.containsKey("email")) {
                jsonObj.get("email");
                _jsonObj.put("email", jsonObj.get("email"));
                _jsonObj.put("username", jsonObj.get("email"));
                _jsonObj.put("screen_name", jsonObj.get("email"));
            } else if (spec.getParameters() != null && spec.getParameters().get("email") != null) {
                _jsonObj.put("email", spec.getParameters().get("email"));
                _jsonObj.put("username", spec.getParameters().get("email"));
                _jsonObj.put("screen_name", spec.getParameters().get("email"));
            }
            // A profile fetch overwrites the token fields, including the new expiry set above,
            // with the values already stored. The fresh lifetime therefore applies only to login,
            // register and refresh.
            if (type.equals("user")) {
                _jsonObj.put("auth_token", App.instance.getAuthToken());
                String refreshToken = PreferencesHelper.getString("refresh_token");
                _jsonObj.put("refresh_token", TextUtils.isEmpty(refreshToken) ? null : refreshToken);
                String tokenExpiration = PreferencesHelper.getString("token_expiration");
                _jsonObj.put("token_expiration", !TextUtils.isEmpty(tokenExpiration) ? tokenExpiration : null);
            }
            _jsonObj.put("type", "user");
            response = _jsonObj.toString();

        } else if (type.equalsIgnoreCase("get_user_permissions") && jsonObj != null) {
            ArrayList<String> permissions = new ArrayList<>();
            jsonObj.get("items");
            if (jsonObj.get("items") instanceof JsonArray) {
                JsonArray arr = jsonObj.getArray("items");
                Integer i = AppConstants.DEFAULT_ACCESS_LEVEL;

                if (arr.length() > 0) {
                    permissions.add("PR");
                }
                return permissions.toString();
            }

        } else if (type.equalsIgnoreCase("get_products")) {

            ArrayList<Product> products = new ArrayList<>();

            if (jsonArr != null && jsonArr.length() > 0) {
                Product baseProduct = productTemplate();

                for (int i = 0; i < jsonArr.length(); i++) {
                    // Siphon off all the variables from the JSON
                    JsonMap _obj = jsonArr.getObject(i);
                    Product product = gson.fromJson(gson.toJson(baseProduct), Product.class);
                    product.setId(_obj.get("longId").toString());
                    String sku = "com.example.app";
                    StringBuilder _sku = new StringBuilder();
                    _sku.append(sku);

                    String bundleId = ConfigLoader.serviceStream()
                            .map(RemoteConfig::getBundleId)
                            .orElse(null);
                    if (bundleId != null) {
                        _sku = new StringBuilder(bundleId);
                    }
                    _obj.get("title");

                    product.setName(String.valueOf(_obj.get("title")));
                    product.updatePermissions(new HashSet<>(Arrays.asList("PR")));

                    _obj.get("type");
                    product.setPurchaseType(_obj.get("type").toString());

                    String term = "";
                    String period = "month";


                    if (product.getPurchaseType().equals("subscription")) {
                        // Filtering happens before the term and price work, and it applies only to
                        // subscriptions.
                        if (allowedProductIds != null && allowedProductIds.size() > 0 && !allowedProductIds.contains(product.getId())) {
                            continue;
                        }
                    } else {
                        // Any non-subscription type is rewritten to "consumable", and its
                        // permission becomes its own id instead of "PR".
                        product.setPurchaseType("consumable");
                        product.updatePermissions(new HashSet<>(Arrays.asList(product.getId())));
                    }


                    if (_obj.values.containsKey("billingCycle")) {
                        _obj.get("billingCycle");
                        _obj.getObject("billingCycle").get("periodUnit");
                        period = _obj.getObject("billingCycle").get("periodUnit").toString();

                        // Any unit not listed, such as "month", keeps "premium30".
                        String termString = "premium30";
                        if (period.equals("year")) {
                            termString = "premium365";
                        } else if (period.equals("week")) {
                            termString = "premium7";
                        } else if (period.equals("day")) {
                            termString = "premium1";
                        } else if ((period.equals("2day"))) {
                            termString = "premium2";
                        }

                        term = termString;
                        _sku.append(".").append(term);

                    }

                    JsonMap price = _obj.getObject("price");
                    price.get("amount");
                    String amount = String.valueOf(price.get("amount"));
                    double initPrice = Double.valueOf(amount);
                    // The SKU carries the rounded-up whole price, so an amount of 4.01 becomes
                    // "price5", while the displayed price keeps "4.01".
                    int amount2 = (int) Math.ceil(initPrice);
                    String priceLabel = "$" + amount;

                    _sku.append(".").append("price").append((long) amount2);

                    String note = "";
                    if (_obj.values.containsKey("title")) {

                        _obj.get("title");
                        // A title containing "trial" appends ".trial" and shows the price as
                        // "FREE". With 9.99 per year, the note reads "Then$9.99/year".
                        if (_obj.get("title").toString().toLowerCase().contains("trial")) {
                            _sku.append(".").append("trial");

                            note = "Then" + priceLabel + "/" + period;
                            amount = "FREE";
                        }
                    }

                    // An offer that supplies its own "sku" replaces the whole built SKU, including
                    // the prefix, term, price and trial parts.
                    if (_obj.values.containsKey("sku")) {
                        sku = String.valueOf(_obj.get("sku"));
                        _sku = new StringBuilder(sku);
                    }

                    product.setNote(note);
                    product.setPrice(amount);
                    // The stored term is empty; the computed term only feeds the SKU.
                    product.setTerm("");
                    product.setSku(_sku.toString());

                    products.add(product);
                }
            }
            // An empty array or no offers gives "[]", which fetchProducts then reports as a
            // failure.
            response = gson.toJson(products);

        } else if (type.equalsIgnoreCase("get_media_unlock")) {

            JsonArray packageObjects = new JsonArray();
            JsonMap object = offeringTemplate();
            JsonMap packageObject = unlockTemplate();
            JsonMap options = new JsonMap();
            options.put("type", "product_offering");
            options.put("startIndex", "0");

            boolean isValid = false;
            if (!UserSession.isLoggedIn()) {
                JsonMap _params = loggedOutUnlockTemplate();
                Iterator<String> keys = _params.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    try {
                        packageObject.put(key, _params.get(key));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                isValid = true;
            } else if (jsonObj != null && jsonObj.values.containsKey("id")) {

                jsonObj.get("id");
                isValid = false;
            } else {
                // A null body (no response) fills the package from the purchase manager's
                // available products, each tagged "product", plus the prompt, a cancel option,
                // notice, restore text and terms. A non-null body without "id" keeps the bare
                // unlock template.
                if (jsonObj == null) {
                    packageObject.put("packages", new JsonArray(Collections.emptyList()));

                    List<Product> temp = App.instance.component.purchaseManager().availableProducts;
                    JsonArray _param = new JsonArray(gson.toJson(temp));
                    JsonMap obj;
                    for (int i = 0; i < _param.length(); i++) {
                        obj = _param.getObject(i);
                        obj.put("type", "product");
                    }
                    packageObject.put("packages", _param);
                    packageObject.put("prompt", App.instance.getApplicationContext().getResources().getString(R.string.media_unlock_premium_checkout));

                    JsonMap option = new JsonMap();
                    option.put("link", "local://cancel");
                    option.put("text", App.instance.getApplicationContext().getResources().getString(R.string.cancel));
                    packageObject.put("options", new JsonArray(Arrays.asList(option)));
                    packageObject.put("notice", App.instance.getApplicationContext().getResources().getString(R.string.media_unlock_premium_notice));
                    packageObject.put("restoreText", App.instance.getApplicationContext().getResources().getString(R.string.media_unlock_premium_restore));
                    packageObject.put("hasActivePaymentProfile", false);

                    String email = ConfigLoader.serviceStream().map(RemoteConfig::getSupportEmailAddress).orElse(null);
                    String terms = App.instance.getApplicationContext().getResources().getString(R.string.media_unlock_premium_terms);
                    // The terms string receives the support address for all four of its format
                    // arguments.
                    terms = String.format(terms, email, email, email, email);
                    packageObject.put("terms", terms);
                }
                isValid = true;
            }

            if (isValid) {

                // When content is given, it is embedded as the single featured item and its
                // primary id is copied onto the package.
                if (contentObject != null) {

                    JsonArray featuredObjects = new JsonArray();
                    JsonMap featuredObject = new JsonMap(gson.toJson(contentObject));
                    featuredObjects.values.add(featuredObject);
                    packageObject.put("featured", featuredObjects);
                    packageObject.put("primaryId", contentObject.getPrimaryId());
                }

                object.put("packages", new JsonArray(Arrays.asList(packageObject)));
                packageObjects = new JsonArray(Arrays.asList(object));
            }

            // "objects" is present only for a valid result, and both counts are then 1, otherwise
            // 0.
            if (packageObjects.length() > 0) {
                options.put("objects", packageObjects);
            }

            options.put("num_results", packageObjects.length());
            options.put("totalResults", packageObjects.length());
            response = options.toString();
        }

        return response;
    }
}
