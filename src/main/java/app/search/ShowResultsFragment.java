package app.search;

import com.prinorix.app.App;

import app.network.ContentRequestService;
import app.network.DataListener;
import app.network.RequestRouter;
import app.network.request.ResponseHandler;
import app.network.request.SearchRequest;

/**
 * Result row that loads show matches for its key.
 */
public class ShowResultsFragment extends RowListFragment {

    @Override
    public void loadItems(int page) {
        RequestRouter router = App.instance.component.router;
        // Without a router the request is skipped and the row stays empty.
        if (router != null) {
            String searchKey = key;
            if (searchKey != null) {
                DataListener listener = this::onRowsLoaded;
                ContentRequestService service = (ContentRequestService) router;
                // Always asks for offset 0 whatever page is requested.
                SearchRequest request = service.createSearchRequest(searchKey, null, null, 0, "search_show");
                service.enqueue("search_show", request, new ResponseHandler<>(listener, request.resultType));
            }
        }
    }
}
