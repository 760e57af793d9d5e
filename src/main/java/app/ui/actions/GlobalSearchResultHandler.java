/*
 * Handles the result of a global search request. It takes the first content item, can attach the
 * stored modifier, marks the item as coming from global TV search and routes to it.
 */
package app.ui.actions;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.network.content.DataContent;
import com.prinorix.network.exception.DataRequestException;

import app.deeplink.Router;
import app.network.DataListener;
import app.network.DataResponse;

import timber.log.Timber;

public final class GlobalSearchResultHandler implements DataListener {
    public final String modifier;

    public GlobalSearchResultHandler(String modifier) {
        this.modifier = modifier;
    }

    @Override
    public final void onResult(DataResponse dataResponse) {
        String modifier = this.modifier;
        try {
            // getOrThrow throws DataRequestException on a failed request, and a response that is
            // not DataContent, or an item that is not a CODESContentObject, throws
            // ClassCastException; both are only logged below.
            Object obj = ((DataContent) dataResponse.getOrThrow()).getFirstItem().orElse(null);
            // An empty result routes nowhere.
            if (obj != null) {
                CODESContentObject contentObject = (CODESContentObject) obj;
                // A null or empty modifier leaves the object's own modifier unchanged.
                if (modifier != null) {
                    if (modifier.length() > 0) {
                        contentObject.setModifier(modifier);
                    }
                }
                contentObject.setFromGlobalTVSearch(true);
                // Section 0 is routed before the object, so the object is opened after the section
                // change.
                Router.routeSection(0);
                Router.routeObject(contentObject);
            }
        } catch (DataRequestException | ClassCastException e) {
            Timber.e(e);
        }
    }
}
