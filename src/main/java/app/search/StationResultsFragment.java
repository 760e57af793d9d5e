package app.search;

import com.prinorix.app.App;

import app.network.ContentRequestService;
import app.network.DataListener;
import app.network.RequestRouter;
import app.network.request.ResponseHandler;
import app.network.request.SearchRequest;

/**
 * Result row that loads station matches for its key.
 */
public class StationResultsFragment extends RowListFragment {

    @Override
    public void loadItems(int page) {
        // Unlike the other rows, the router is not checked for null here.
        if (((ContentRequestService) App.instance.component.router).hasRequestFactory()) {
            String searchKey = key;
            if (searchKey != null) {
                RequestRouter router = App.instance.component.router;
                DataListener listener = this::onRowsLoaded;
                ContentRequestService service = (ContentRequestService) router;
                // Always asks for offset 0, so paging beyond the first page returns the same
                // results.
                SearchRequest request = service.createSearchRequest(searchKey, null, null, 0, "search_station");
                service.enqueue("search_station", request, new ResponseHandler<>(listener, request.resultType));
            }
        }
    }
}
