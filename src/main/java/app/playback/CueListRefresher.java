/*
 * Consumer that re-reads cues for fixed packages and reports them as loaded, or reports all cues
 * completed when none remain.
 */
package app.playback;

import com.prinorix.entity.cues.Cue;

import java8.util.function.Consumer;

import java.util.List;

public final class CueListRefresher implements Consumer<AdRequestManager.PlaybackSessionListener> {

    public final AdRequestManager presenter;
    public final List<String> packages;

    public CueListRefresher(AdRequestManager presenter, List<String> packages) {
        this.presenter = presenter;
        this.packages = packages;
    }

    @Override
    public void accept(AdRequestManager.PlaybackSessionListener observer) {
        // Queried anew on every accept, so results track the current state.
        List<Cue> refreshedList = presenter.findCues(packages);
        if (!refreshedList.isEmpty()) {
            // The first argument is always true here.
            observer.onCuesLoaded(true, refreshedList);
        } else {
            // An empty lookup result ends the session's cue handling through this callback
            // instead.
            observer.onAllCuesCompleted();
        }
    }
}
