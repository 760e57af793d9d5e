/*
 * Consumer that looks up cues for fixed packages and tells the session listener either that cues
 * were added or that it is ready with none.
 */
package app.playback;

import com.prinorix.entity.cues.Cue;

import java8.util.function.Consumer;

import java.util.List;

public final class CueListLoader implements Consumer<AdRequestManager.PlaybackSessionListener> {

    public final AdRequestManager presenter;
    public final List<String> packages;

    public CueListLoader(AdRequestManager presenter, List<String> packages) {
        this.presenter = presenter;
        this.packages = packages;
    }

    @Override
    public void accept(AdRequestManager.PlaybackSessionListener observer) {
        // The lookup runs on every accept, so each listener sees the cues present at that moment.
        List<Cue> cueList = presenter.findCues(packages);
        if (!cueList.isEmpty()) {
            observer.onCuesAdded(cueList);
        } else {
            // An empty result takes this branch; onCuesAdded is never called with an empty list.
            observer.onCuesReady();
        }
    }
}
