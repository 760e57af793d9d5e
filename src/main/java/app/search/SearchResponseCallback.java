/*
 * Completes a SearchSectionFragment search: on success the returned Section and its title go onto
 * the fragment, the toolbar is refreshed and rows load; a failure is only printed.
 */
package app.search;

import com.prinorix.network.exception.DataRequestException;

import app.network.MessagesListener;
import app.network.ResponseResult;
import app.config.Section;

public final class SearchResponseCallback implements MessagesListener {
    private final SearchSectionFragment owner;

    @Override
    public final void onResponse(ResponseResult result) {
        SearchSectionFragment fragment = this.owner;
        try {
            fragment.title = (fragment.section = (Section) result.getOrThrow()).getTitle();
            fragment.clearToolBar();
            fragment.loadRows();
        } catch (DataRequestException e) {
            e.printStackTrace();
        } finally {
            // Progress is hidden whether the request succeeded or failed.
            fragment.hideProgress();
        }
    }

    public SearchResponseCallback(SearchSectionFragment owner) {
        this.owner = owner;
    }
}
