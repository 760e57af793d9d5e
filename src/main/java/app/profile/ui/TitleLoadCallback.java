/*
 * Completes a section load for the hashtag screen. A non-null section is always stored. Its title
 * reaches the toolbar only if the fragment still has a view. A reload runs only for a section with
 * items. Errors are printed, and the progress indicator is hidden whatever the outcome.
 */
package app.profile.ui;

import com.prinorix.network.exception.DataRequestException;

import app.config.Section;
import app.network.MessagesListener;
import app.network.ResponseResult;

final class TitleLoadCallback implements MessagesListener {
    private final HashTagFragment fragment;
    TitleLoadCallback(HashTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ResponseResult response) {
        try {
            final Section section = (Section) response.getOrThrow();

            if (section != null) {
                fragment.section = section;
                String title = section.getTitle();
                if (fragment.getView() != null) {
                    fragment.title = title;
                    fragment.updateTitle();
                }

                if (!section.getItems().isEmpty()) {
                    fragment.reload();
                }
            }
        } catch (DataRequestException e) {
            e.printStackTrace();
        } finally {
            fragment.hideProgress();
        }
    }
}
