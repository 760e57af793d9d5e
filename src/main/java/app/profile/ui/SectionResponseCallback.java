/*
 * Handles the "get_section" reply for a StatsFragment. On success it stores the section and its
 * title and clears the toolbar, and it reloads only when the section has items. Request errors are
 * printed. The progress indicator is hidden in every case.
 */
package app.profile.ui;

import com.prinorix.network.exception.DataRequestException;

import app.config.Section;
import app.network.MessagesListener;
import app.network.ResponseResult;

import java.util.Objects;

public final class SectionResponseCallback implements MessagesListener {
    public final StatsFragment fragment;

    @Override
    public final void onResponse(ResponseResult responseResult) {
        StatsFragment statsFragment = this.fragment;
        int defaultValue = StatsFragment.DEFAULT_VALUE;
        Objects.requireNonNull(statsFragment);
        try {
            Section section = (Section) responseResult.getOrThrow();
            // A null section changes nothing, but progress is still hidden by the finally block.
            if (section != null) {
                statsFragment.section = section;
                statsFragment.title = section.getTitle();
                statsFragment.clearToolBar();
                // An empty section keeps its title but triggers no reload.
                if (!section.getItems().isEmpty()) {
                    statsFragment.reload();
                }
            }
        } catch (DataRequestException e) {
            e.printStackTrace();
        } finally {
            // Runs after success, after a caught DataRequestException, and also when some other
            // exception is thrown.
            statsFragment.hideProgress();
        }
    }

    public SectionResponseCallback(StatsFragment statsFragment) {
        this.fragment = statsFragment;
    }
}
