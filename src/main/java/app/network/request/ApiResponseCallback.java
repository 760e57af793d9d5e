package app.network.request;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.CODESObject;
import com.prinorix.network.content.DataContent;
import com.prinorix.network.exception.DataRequestException;

import app.auth.api.BaseFeedLoader;
import app.config.RequestSpec;
import app.network.DataListener;
import app.network.DataResponse;

import com.google.gson.JsonParseException;

import java.io.IOException;

import java8.util.function.Consumer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Parses a response into a page of content objects and hands it, or the error, to a data
 * listener on the main thread.
 */
public class ApiResponseCallback<T extends CODESObject> implements Callback {

    public final DataListener<T> listener;
    public final RequestSpec spec;
    /**
     * The item the request is about, which the feed adapter may need to build the answer.
     */
    public final CODESContentObject object;
    public Consumer<Runnable> handler = ResponseReader.MAIN_THREAD;

    public ApiResponseCallback(DataListener<T> listener, RequestSpec spec) {
        this(listener, spec, null);
    }

    public ApiResponseCallback(DataListener<T> listener, RequestSpec spec, CODESContentObject object) {
        this.listener = listener;
        this.spec = spec;
        this.object = object;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        deliver(new DataResponse<>(new DataRequestException(e)));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            handleResponse(response.request().url().toString(), ResponseReader.readBody(response));
        } catch (IOException | DataRequestException e) {
            deliver(new DataResponse<>(ResponseReader.toError(e)));
        } finally {
            response.close();
        }
    }

    /**
     * Parses the body of the answer from the given address and delivers the result.
     */
    public void handleResponse(String url, String body) {
        try {
            deliver(new DataResponse<>(parse(url, body), null));
        } catch (JsonParseException | DataRequestException e) {
            deliver(new DataResponse<>(ResponseReader.toError(e)));
        }
    }

    /**
     * The feed adapter reshapes and reads its feeds itself; the app's backend answers in the app's
     * format.
     */
    @SuppressWarnings("unchecked")
    protected DataContent<T> parse(String url, String response) throws DataRequestException {
        String body = ResponseReader.adapt(spec, response, object);
        BaseFeedLoader loader = App.instance.component.feedLoader;
        DataContent<T> content = loader != null
                ? loader.parseDataContent(body, DataContent.class)
                : ResponseReader.GSON.fromJson(body, DataContent.class);
        if (content == null) {
            throw new DataRequestException("empty response from " + url);
        }
        return content;
    }

    protected void deliver(DataResponse<T> response) {
        handler.accept(() -> listener.onResult(response));
    }
}
