/*
 * Handles the result of a content request by routing its first item, if it passes a filter built
 * from the router. An optional modifier string is stamped onto that item before routing, and
 * request failures are only logged.
 */
package app.ui.actions;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.network.content.DataContent;
import com.prinorix.network.exception.DataRequestException;

import app.deeplink.Router;
import app.network.DataListener;
import app.network.DataResponse;

import java8.util.Optional;

import java.util.Objects;

import timber.log.Timber;

public final class ContentFetchCallback implements DataListener {

    public final MainRouter player;
    public final String modifier;

    public ContentFetchCallback(MainRouter player, String modifier) {
        this.player = player;
        this.modifier = modifier;
    }

    @Override
    public final void onResult(DataResponse response) {
        MainRouter router = player;
        String mod = modifier;
        Objects.requireNonNull(router);

        try {
            // getOrThrow raises DataRequestException for a failed response, and Optional.filter
            // keeps the first item only when the ContentFilter built from the router accepts it.
            Optional item = ((DataContent) response.getOrThrow()).getFirstItem().filter(new ContentFilter(router));
            if (item.isPresent()) {
                CODESContentObject content = (CODESContentObject) item.get();
                // A null or empty modifier leaves the item's own modifier unchanged.
                if (mod != null && mod.length() > 0) {
                    content.setModifier(mod);
                }
                Router.routeObject(content);
            }
        } catch (ClassCastException | DataRequestException e) {
            // A failed request or a payload of an unexpected type is logged, and nothing is
            // routed.
            Timber.e(e);
        }

    }

}
