package app.network.request;

import com.prinorix.network.content.MessagesContent;
import com.prinorix.network.exception.DataRequestException;

import app.network.ResponseResult;

/**
 * Hands a failed request's error to the listener of a content callback.
 */
public class ErrorResponse<T extends MessagesContent> implements Runnable {

    public final ContentCallback<T> callback;
    public final DataRequestException error;

    public ErrorResponse(ContentCallback<T> callback, DataRequestException error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        callback.listener.onResponse(new ResponseResult<>(null, error));
    }
}
