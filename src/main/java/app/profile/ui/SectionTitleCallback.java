/*
 * Completes a section load for the post screen. A non-null section is stored, but the title is
 * copied and shown only while the fragment still has a view, so a reply that arrives after the
 * view is gone skips the title. A reload follows only when the section has items. Failures are
 * printed, and progress is hidden in every case.
 */
package app.profile.ui;

import com.prinorix.network.exception.DataRequestException;

import app.config.Section;
import app.network.MessagesListener;
import app.network.ResponseResult;

final class SectionTitleCallback implements MessagesListener {
    private final PostFragment fragment;

    SectionTitleCallback(PostFragment fragment) {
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
