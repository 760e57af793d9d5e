/*
 * Result row that loads one page of game search results for its key. It builds a search_game
 * request for that page through the content service and sends the reply to onRowsLoaded.
 */
package app.search;

import com.prinorix.app.App;

import app.component.AppComponents;
import app.network.ContentRequestService;
import app.network.DataListener;
import app.network.request.ApiResponseCallback;
import app.network.request.ApiRequest;

public class GameResultsFragment extends RowListFragment {

    @Override
    public void loadItems(int page) {
        AppComponents component = App.instance.component;
        // A missing component or router, or a router without a request factory, skips the page and
        // no callback ever runs.
        if (component != null && component.router != null && ((ContentRequestService) component.router).hasRequestFactory()) {
            String searchKey = key;
            if (searchKey != null) {
                DataListener listener = this::onRowsLoaded;
                ContentRequestService service = (ContentRequestService) App.instance.component.router;
                ApiRequest request = service.buildKeyedRequest(searchKey, null, null, page, "search_game");
                service.dispatchRequest("search_game", request, new ApiResponseCallback<>(listener, request.spec));
            }
        }
    }
}
