package app.network.request;

import android.os.Handler;
import android.os.Looper;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.network.exception.DataRequestException;

import app.auth.api.BaseFeedLoader;
import app.auth.api.FeedBuilder;
import app.config.PlistUtils;
import app.config.RequestSpec;
import app.network.ApiClient;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import java8.util.function.Consumer;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * What the response callbacks share: reading a response body, letting the feed adapter reshape
 * it, turning a failed status into the server's error, and running results on the main thread.
 */
final class ResponseReader {

    /**
     * Runs each result on the main thread, as the screens that receive them expect.
     */
    static final Consumer<Runnable> MAIN_THREAD = new Handler(Looper.getMainLooper())::post;

    static final Gson GSON = PlistUtils.buildGson();

    private ResponseReader() {
    }

    /**
     * The body of a successful response; a failed status throws the server's error, or one that
     * names the address and status.
     */
    static String readBody(Response response) throws IOException, DataRequestException {
        ResponseBody body = response.body();
        String text = body == null ? "" : body.string();
        if (!response.isSuccessful()) {
            ApiClient.ErrorHolder holder = null;
            try {
                holder = GSON.fromJson(text, ApiClient.ErrorHolder.class);
            } catch (JsonParseException ignored) {
                // not an error object; the status is reported instead
            }
            throw (holder != null ? holder : new ApiClient.ErrorHolder()).toServerException(response);
        }
        return text;
    }

    /**
     * In the feed adapter mode the feed builder reshapes the response of the request first.
     */
    static String adapt(RequestSpec spec, String body, CODESContentObject object) {
        BaseFeedLoader loader = App.instance.component.feedLoader;
        if (loader instanceof FeedBuilder) {
            return ((FeedBuilder) loader).resolveCues(spec, body, object);
        }
        return body;
    }

    static DataRequestException toError(Exception e) {
        return e instanceof DataRequestException ? (DataRequestException) e : new DataRequestException(e);
    }
}
