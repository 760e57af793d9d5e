package app.network.request;

import com.prinorix.entity.CODESObject;
import com.prinorix.network.content.DataContent;
import com.prinorix.network.exception.DataRequestException;

import app.network.DataListener;
import app.network.DataResponse;
import app.network.cache.DiskCache;

import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Like its parent, and also keeps each successful answer in the disk cache under its address, so
 * the next request for it can be served from there.
 */
public class CacheAwareCallback<T extends CODESObject> extends ApiResponseCallback<T> {

    public final DiskCache cache;

    public CacheAwareCallback(DataListener<T> listener, DiskCache cache) {
        super(listener, null);
        this.cache = cache;
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            String url = response.request().url().toString();
            String body = ResponseReader.readBody(response);
            DataContent<T> content = parse(url, body);
            cache.writeLock.lock();
            try {
                cache.write(url, body);
            } finally {
                cache.writeLock.unlock();
            }
            deliver(new DataResponse<>(content, null));
        } catch (IOException | DataRequestException | JsonParseException e) {
            deliver(new DataResponse<>(ResponseReader.toError(e)));
        } finally {
            response.close();
        }
    }
}
