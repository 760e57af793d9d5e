/*
 * Row of book search results: loadItems requests the given page of "search_book" results for the
 * query key and passes the response to onRowsLoaded.
 */
package app.search;

import com.prinorix.app.App;

import app.component.AppComponents;
import app.network.ContentRequestService;
import app.network.DataListener;
import app.network.request.ApiRequest;
import app.network.request.ApiResponseCallback;

public class SearchBookRowFragment extends RowListFragment {

    @Override
    public void loadItems(final int page) {
        AppComponents component = App.instance.component;
        // The component, its router, its request factory and the key must all be present. If any
        // check fails, nothing is requested and no callback ever fires.
        if (component != null && component.router != null
                && ((ContentRequestService) component.router).hasRequestFactory() && key != null) {
            ContentRequestService requestService = App.instance.component.router;
            DataListener listener = this::onRowsLoaded;
            ApiRequest request = requestService.buildKeyedRequest(key, null, null, page, "search_book");
            requestService.dispatchRequest("search_book", request, new ApiResponseCallback<>(listener, request.spec));
        }
    }
}
