/*
 * Result row that loads one page of station search results: given a router with a request factory
 * and a non-null key, it sends a search_station request and passes the reply to onRowsLoaded.
 */
package app.search;

import com.prinorix.app.App;

import app.network.ContentRequestService;
import app.network.DataListener;
import app.network.ApiCallbacks;
import app.network.request.ApiResponseCallback;
import app.network.request.ApiRequest;

public class StationResultsFragment extends RowListFragment {

    @Override
    public void loadItems(int page) {
        // As in the other rows, the router is checked for null here.
        if (App.instance.component.router != null
                && ((ContentRequestService) App.instance.component.router).hasRequestFactory()) {
            String searchKey = key;
            if (searchKey != null) {
                // The router is read again from the component after the checks; the callback pairs
                // the listener with the request's spec.
                ApiCallbacks router = App.instance.component.router;
                DataListener listener = this::onRowsLoaded;
                ContentRequestService service = (ContentRequestService) router;
                ApiRequest request = service.buildKeyedRequest(searchKey, null, null, page, "search_station");
                service.dispatchRequest("search_station", request, new ApiResponseCallback<>(listener, request.spec));
            }
        }
    }
}
