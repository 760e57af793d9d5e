/*
 * Receives the loaded profile Section, stores it on the fragment and refreshes the title. It
 * reloads content only when the section has items.
 */
package app.profile.ui;

import com.prinorix.network.exception.DataRequestException;

import app.config.Section;
import app.network.MessagesListener;
import app.network.ResponseResult;

public final class ProfileLoadListener implements MessagesListener {

    public final UserProfileFragment fragment;

    public ProfileLoadListener(UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ResponseResult d) {
        try {
            Section section = (Section) d.getOrThrow();
            if (section != null) {
                fragment.section = section;
                fragment.updateTitleFromUser();
                if (!section.getItems().isEmpty()) {
                    fragment.reload();
                }
            }
        } catch (DataRequestException e) {
            e.printStackTrace();
        } finally {
            // This runs in finally, so the progress indicator is hidden after success, after a
            // null section and after a failed request alike.
            fragment.hideProgress();
        }
    }
}
