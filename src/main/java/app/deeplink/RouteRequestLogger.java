/*
 * A shared network listener that logs a route request's response value at debug level, or prints
 * the stack trace when getOrThrow throws DataRequestException.
 */
package app.deeplink;

import com.prinorix.network.exception.DataRequestException;

import app.network.MessagesListener;
import app.network.ResponseResult;

import timber.log.Timber;

public final class RouteRequestLogger implements MessagesListener {
    public static final RouteRequestLogger INSTANCE = new RouteRequestLogger();

    @Override
    public void onResponse(ResponseResult result) {
        try {
            Timber.d("Route Request Definition Sent: %s", result.getOrThrow());
        } catch (DataRequestException e) {
            e.printStackTrace();
        }
    }
}
