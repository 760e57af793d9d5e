package app.util.purchase;

import com.prinorix.network.content.BooleanContent;
import com.prinorix.network.exception.DataRequestException;

import app.network.MessagesListener;
import app.network.ResponseResult;

/**
 * Logs the outcome of registering the device for push messages.
 */
public final class PushRegistrationCallback implements MessagesListener<BooleanContent> {

    @Override
    public void onResponse(ResponseResult<BooleanContent> result) {
        try {
            result.getOrThrow();
            timber.log.Timber.d("push device registered");
        } catch (DataRequestException e) {
            timber.log.Timber.w("push device registration failed: %s", e.getMessage());
        }
    }
}
