package app.network.request;

import com.prinorix.network.content.MessagesContent;
import com.prinorix.network.exception.DataRequestException;

import app.config.RequestSpec;
import app.network.MessagesListener;

import com.google.gson.JsonParseException;

import java.io.IOException;

import java8.util.function.Consumer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Parses a response into one content object of the given type and hands it, or the error, to a
 * messages listener on the main thread.
 */
public class ContentCallback<T extends MessagesContent> implements Callback {

    public final Class<T> type;
    public final MessagesListener<T> listener;
    public final RequestSpec spec;
    /**
     * Runs the result; the main thread unless a caller that waits for the result replaces it.
     */
    public Consumer<Runnable> handler = ResponseReader.MAIN_THREAD;

    public ContentCallback(Class<T> type, MessagesListener<T> listener, RequestSpec spec) {
        this.type = type;
        this.listener = listener;
        this.spec = spec;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        handler.accept(new ErrorResponse<>(this, new DataRequestException(e)));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            String body = ResponseReader.adapt(spec, ResponseReader.readBody(response), null);
            T content = ResponseReader.GSON.fromJson(body, type);
            if (content == null) {
                throw new DataRequestException("empty response from " + response.request().url());
            }
            handler.accept(new SuccessResponse<>(this, content));
        } catch (IOException | DataRequestException | JsonParseException e) {
            handler.accept(new ErrorResponse<>(this, ResponseReader.toError(e)));
        } finally {
            response.close();
        }
    }
}
