/*
 * Receives a loaded Section for a CategorySectionFragment and stores it on the fragment. It then
 * updates the toolbar title while the fragment still has a view, and reloads only when the section
 * has items. The section is stored first, so the title update and reload see the new one. Progress
 * is hidden whether the load succeeds, returns null or fails.
 */
package app.profile.ui;

import app.config.Section;
import app.network.MessagesListener;
import app.network.ResponseResult;

import com.prinorix.network.exception.DataRequestException;

public final class SectionLoadCallback implements MessagesListener {
    public final CategorySectionFragment fragment;

    public SectionLoadCallback(CategorySectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(ResponseResult result) {
        CategorySectionFragment listener = fragment;
        try {
            Section section = (Section) result.getOrThrow();
            if (section != null) {
                // update the section
                listener.section = section;
                // update the title with real content information
                String sectionTitle = section.getTitle();
                // Without a view, the title is not set at all and the toolbar is left alone.
                if(listener.getView() != null) {
                    listener.title = sectionTitle;
                    listener.clearToolBar();
                }
                if (!section.getItems().isEmpty()) {
                    listener.reload();
                }
            }
        } catch (DataRequestException e) {
            e.printStackTrace();
        } finally {
            listener.hideProgress();
        }
    }
}
