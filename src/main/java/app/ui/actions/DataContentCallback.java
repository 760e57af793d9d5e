/*
 * Handles a content request result by opening its first item with a VideoOpener bound to the held
 * activity. An empty result opens nothing, and a failed request is only logged.
 */
package app.ui.actions;

import com.prinorix.network.content.DataContent;
import com.prinorix.network.exception.DataRequestException;
import com.prinorix.ui.CODESMainActivity;

import app.network.DataListener;
import app.network.DataResponse;

import java8.util.Optional;

import java.util.Objects;

import timber.log.Timber;

public final class DataContentCallback implements DataListener {

    public final CODESMainActivity activity;

    public DataContentCallback(CODESMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(DataResponse response) {
        CODESMainActivity target = activity;
        int requestCode = CODESMainActivity.REQUEST_CODE;
        Objects.requireNonNull(target);

        try {
            // getOrThrow raises DataRequestException when the request failed, which skips straight
            // to the log below.
            Optional firstItem = ((DataContent) response.getOrThrow()).getFirstItem();
            VideoOpener opener = new VideoOpener(target);
            Object item = firstItem.orElse(null);
            // An empty response gives null here, so the opener is never called with a missing
            // item.
            if (item != null) {
                opener.accept(item);
            }
        } catch (DataRequestException e) {
            Timber.e(e);
        }

    }

}
