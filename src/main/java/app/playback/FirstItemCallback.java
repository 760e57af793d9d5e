/*
 * Handles the search result for a launch link: it takes the first item of the returned content,
 * passes it through ModifierApplier with the link's last path segment, and pushes it onto the
 * Router stack.
 */
package app.playback;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.network.content.DataContent;
import com.prinorix.network.exception.DataRequestException;

import app.deeplink.Router;
import app.network.DataListener;
import app.network.DataResponse;

public final class FirstItemCallback implements DataListener {

    public final String pathSegment;
    public final ConfigLoader.DoneCallback completion;

    public FirstItemCallback(final String pathSegment, final ConfigLoader.DoneCallback callback) {
        this.pathSegment = pathSegment;
        completion = callback;
    }

    @Override
    public void onResult(final DataResponse response) {
        // Request errors and a response that is not DataContent are logged rather than thrown, so
        // completion still runs in the finally block.
        try {
            final Object item = ((DataContent) response.getOrThrow())
                    .getFirstItem().map(new ModifierApplier(pathSegment)).orElse(null);
            if (item != null)
                Router.pushObject((CODESContentObject) item);
        } catch (DataRequestException | ClassCastException e) {
            timber.log.Timber.e(e);
        } finally {
            ((ConfigLoadCallback) completion).onLoaded();
        }
    }
}
