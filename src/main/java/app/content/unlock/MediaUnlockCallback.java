/*
 * Routes to the first item of the media unlock response, which MediaUnlockRunnable requests for
 * one content item.
 */
package app.content.unlock;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.network.content.DataContent;
import com.prinorix.network.exception.DataRequestException;

import app.deeplink.Router;
import app.network.DataListener;
import app.network.DataResponse;

public final class MediaUnlockCallback implements DataListener {
    public final CODESContentObject content;

    public MediaUnlockCallback(CODESContentObject codesContentObject) {
        this.content = codesContentObject;
    }

    /**
     * A failed request is caught as DataRequestException and only printed, so the user is not
     * routed anywhere.
     */
    @Override
    public final void onResult(DataResponse dataResponse) {
        Object obj = this.content;
        try {
            // falls back to the requested content when the response has no item
            CODESContentObject codesContentObject = (CODESContentObject) ((DataContent) dataResponse.getOrThrow()).getFirstItem().map(ToContentObject.INSTANCE).orElse(obj);
            Router.routeObject(codesContentObject);
        } catch (DataRequestException e) {
            e.printStackTrace();
        }
    }
}
