/*
 * Hands a loaded section to the search fragment's setSection. A failed request is printed and
 * leaves the screen unchanged. The progress indicator is hidden in both cases.
 */
package app.profile.ui;

import com.prinorix.network.exception.DataRequestException;

import app.config.Section;
import app.network.MessagesListener;
import app.network.ResponseResult;

final class SectionDataCallback implements MessagesListener {
    private final SearchSectionFragment fragment;

    SectionDataCallback(SearchSectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ResponseResult response) {
        try {
            fragment.setSection((Section) response.getOrThrow());
        } catch (DataRequestException e) {
            e.printStackTrace();
        } finally {
            fragment.hideProgress();
        }
    }
}
