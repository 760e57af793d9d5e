/*
 * Result row that loads one page of show search results for its key, sending a search_show request
 * through the content service and passing the reply to onRowsLoaded.
 */
package app.search;

import com.prinorix.app.App;

import app.network.ContentRequestService;
import app.network.DataListener;
import app.network.ApiCallbacks;
import app.network.request.ApiResponseCallback;
import app.network.request.ApiRequest;

public class ShowResultsFragment extends RowListFragment {

    @Override
    public void loadItems(int page) {
        ApiCallbacks router = App.instance.component.router;
        // Only the router's presence is checked here, not its request factory; a null key also
        // skips the page.
        if (router != null) {
            String searchKey = key;
            if (searchKey != null) {
                DataListener listener = this::onRowsLoaded;
                ContentRequestService service = (ContentRequestService) router;
                ApiRequest request = service.buildKeyedRequest(searchKey, null, null, page, "search_show");
                service.dispatchRequest("search_show", request, new ApiResponseCallback<>(listener, request.spec));
            }
        }
    }
}
