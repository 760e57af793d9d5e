/*
 * Completes a section load for the leaderboard. A non-null section becomes the fragment's section
 * and title, the title is shown, and content reloads only when the section has items. A null
 * section or a failed request changes nothing. Progress is hidden either way.
 */
package app.profile.ui;

import com.prinorix.network.exception.DataRequestException;

import app.config.Section;
import app.network.MessagesListener;
import app.network.ResponseResult;

final class SectionLoadCallback2 implements MessagesListener {
    private final LeaderboardFragment fragment;

    SectionLoadCallback2(LeaderboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ResponseResult response) {
        try {
            final Section section = (Section) response.getOrThrow();

            if (section != null) {
                fragment.section = section;
                fragment.title = section.getTitle();
                fragment.updateTitle();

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
