package app.network.request;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Callback of a request whose answer nobody reads, such as an analytics event: failures are
 * logged and the response is closed.
 */
public class EmptyCallback implements Callback {

    @Override
    public void onFailure(Call call, IOException e) {
        timber.log.Timber.w(e, "request to %s failed", call.request().url());
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (!response.isSuccessful()) {
            timber.log.Timber.w("request to %s failed: %d", call.request().url(), response.code());
        }
        response.close();
    }
}
