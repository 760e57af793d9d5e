package app.auth.api;

import android.content.Context;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.cues.Product;
import com.estrellatv.R;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import app.config.LoginMethod;
import app.config.PlistUtils;
import app.config.RemoteAction;
import app.config.RequestSpec;
import app.config.ScreenConfig;
import app.config2.MediaConfig;
import app.content.plist.form.FormPage;
import app.core.util.json.JsonArray;
import app.core.util.json.JsonMap;
import app.network.ApiCallbacks;
import app.network.ApiClient;
import app.network.request.ApiRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Base of the subscription providers (InPlayer, Cleeng) that stand in for the app's backend in the
 * feed adapter mode: it sends the request types the provider supports to the provider's API and
 * turns the provider's answers back into the app's response format.
 */
public abstract class AbstractInPlayerService {

    public String providerName;
    /**
     * The request types this provider answers instead of the app's backend.
     */
    public List<String> supportedRequests = Collections.emptyList();
    /**
     * Base address of the provider's API.
     */
    public String baseUrl;
    /**
     * Reads and writes the app's response format (snake_case field names).
     */
    public final Gson gson = PlistUtils.buildGson();

    private Map<String, RemoteAction> requestSpecs;

    /**
     * The provider's request specs by request type.
     */
    public abstract Map<String, RemoteAction> createRequests();

    /**
     * Sends a request of a supported type to the provider, now on this thread or queued.
     */
    public abstract void executeRequest(ApiRequest request, Callback callback, boolean async);

    /**
     * Rewrites the provider's answer to a request into the app's response format; content is the
     * item the request is about, if any.
     */
    public abstract String transformResponse(RequestSpec spec, String response, CODESContentObject content);

    public Map<String, RemoteAction> getRequestSpecs() {
        if (requestSpecs == null) {
            requestSpecs = createRequests();
        }
        return requestSpecs;
    }

    public ApiClient getApiClient() {
        return App.instance.component.controller;
    }

    /**
     * The login method the provider's accounts use: e-mail and password.
     */
    public LoginMethod defaultConfig() {
        LoginMethod config = new LoginMethod();
        config.setType("standard");
        return config;
    }

    /**
     * The forms of the provider; subclasses add their own pages to the returned map.
     */
    public Map<String, FormPage> loadForms(ScreenConfig model) {
        return new HashMap<>();
    }

    /**
     * The services (media settings) of the screen config, which override the bundled ones.
     */
    public MediaConfig loadMediaConfig(ScreenConfig model) {
        if (model != null && model.getServices() != null) {
            return model.getServices();
        }
        return new MediaConfig();
    }

    /**
     * Loads the provider's products: "get_products" lists the package ids and
     * "get_product_details" gives each package's products. The callback gets false when nothing
     * could be loaded.
     */
    public void fetchProducts(ApiCallbacks.ProductsCallback callback) {
        RequestSpec spec = getRequestSpecs().get("get_products");
        if (spec == null) {
            callback.onProductsLoaded(false, null);
            return;
        }
        executeRequest(getApiClient().newRequest(spec), new TransformCallback(spec) {
            @Override
            void onTransformed(String body) {
                List<String> ids = parse(body, new TypeToken<ArrayList<String>>() {});
                if (ids == null || ids.isEmpty()) {
                    callback.onProductsLoaded(false, null);
                } else {
                    fetchProductDetails(ids, callback);
                }
            }

            @Override
            void onFailed() {
                callback.onProductsLoaded(false, null);
            }
        }, true);
    }

    private void fetchProductDetails(List<String> ids, ApiCallbacks.ProductsCallback callback) {
        RequestSpec spec = getRequestSpecs().get("get_product_details");
        if (spec == null) {
            callback.onProductsLoaded(false, null);
            return;
        }
        List<Product> products = Collections.synchronizedList(new ArrayList<>());
        AtomicInteger pending = new AtomicInteger(ids.size());
        for (String id : ids) {
            ApiRequest request = getApiClient().newRequest(spec);
            request.params.put("product_id", id);
            executeRequest(request, new TransformCallback(productDetailsSpec(spec, id)) {
                @Override
                void onTransformed(String body) {
                    List<Product> loaded = parse(body, new TypeToken<ArrayList<Product>>() {});
                    if (loaded != null) {
                        products.addAll(loaded);
                    }
                    countDown();
                }

                @Override
                void onFailed() {
                    countDown();
                }

                /**
                 * The callback runs once, after the last package answered.
                 */
                void countDown() {
                    if (pending.decrementAndGet() == 0) {
                        callback.onProductsLoaded(!products.isEmpty(), products.isEmpty() ? null : new ArrayList<>(products));
                    }
                }
            }, true);
        }
    }

    /**
     * The details spec with the product id in its endpoint, which is where the transformation
     * reads the id from.
     */
    private RequestSpec productDetailsSpec(RequestSpec spec, String id) {
        RemoteAction action = gson.fromJson(gson.toJson(spec), RemoteAction.class);
        if (action.getEndpoint() != null) {
            action.setEndpoint(action.getEndpoint().replace("::product_id::", id));
        }
        return action;
    }

    private <T> T parse(String body, TypeToken<T> type) {
        try {
            return body == null ? null : gson.fromJson(body, type.getType());
        } catch (JsonParseException e) {
            timber.log.Timber.w(e, "unreadable %s answer", providerName);
            return null;
        }
    }

    /**
     * The user object the provider's login, register and user answers are turned into.
     */
    public JsonMap userTemplate() {
        JsonMap user = new JsonMap();
        user.put("type", "user");
        return user;
    }

    /**
     * The product each of the provider's offers is filled into.
     */
    public Product productTemplate() {
        JsonMap product = new JsonMap();
        product.put("type", "product");
        return gson.fromJson(product.toString(), Product.class);
    }

    /**
     * The cue that carries a product offering, as the app shows premium offers.
     */
    public JsonMap offeringTemplate() {
        JsonMap cue = new JsonMap();
        cue.put("type", "cue");
        cue.put("cue_type", "product_offering");
        cue.put("num_iterations", 1);
        cue.put("seek", "0");
        cue.put("parent_id", "0");
        cue.put("parent_type", "category");
        return cue;
    }

    /**
     * The product offering that unlocks an item.
     */
    public JsonMap unlockTemplate() {
        JsonMap offering = new JsonMap();
        offering.put("type", "product_offering");
        return offering;
    }

    /**
     * What a signed-out user is offered to unlock an item: to log in or register first.
     */
    public JsonMap loggedOutUnlockTemplate() {
        Context context = App.instance.getApplicationContext();
        JsonMap login = new JsonMap();
        login.put("text", context.getString(R.string.media_unlock_login));
        login.put("link", "form://login");
        JsonMap cancel = new JsonMap();
        cancel.put("text", context.getString(R.string.cancel));
        cancel.put("link", "local://cancel");
        JsonMap offering = new JsonMap();
        offering.put("prompt", context.getString(R.string.media_unlock_login_prompt));
        offering.put("options", new JsonArray(Arrays.asList(login, cancel)));
        return offering;
    }

    /**
     * Reads a provider answer and transforms it into the app's format for the given spec.
     */
    abstract class TransformCallback implements Callback {
        final RequestSpec spec;

        TransformCallback(RequestSpec spec) {
            this.spec = spec;
        }

        abstract void onTransformed(String body);

        abstract void onFailed();

        @Override
        public void onFailure(Call call, IOException e) {
            onFailed();
        }

        @Override
        public void onResponse(Call call, Response response) {
            try (ResponseBody body = response.body()) {
                if (!response.isSuccessful() || body == null) {
                    onFailed();
                } else {
                    onTransformed(transformResponse(spec, body.string(), null));
                }
            } catch (IOException e) {
                onFailed();
            }
        }
    }
}
