package app.network.request;

import com.prinorix.network.content.MessagesContent;

import app.network.ResponseResult;

/**
 * Hands parsed content to the listener of a content callback.
 */
public class SuccessResponse<T extends MessagesContent> implements Runnable {

    public final ContentCallback<T> callback;
    public final T content;

    public SuccessResponse(ContentCallback<T> callback, T content) {
        this.callback = callback;
        this.content = content;
    }

    @Override
    public void run() {
        callback.listener.onResponse(new ResponseResult<>(content, null));
    }
}
