/*
 * Consumer that, for each playback session listener it receives, asks AdRequestManager to insert
 * cues for a fixed list of packages.
 */
package app.playback;

import java8.util.function.Consumer;

import java.util.List;

public final class CueInsertConsumer implements Consumer<AdRequestManager.PlaybackSessionListener> {

    public final AdRequestManager presenter;
    public final List<String> packages;

    public CueInsertConsumer(AdRequestManager presenter, List<String> packages) {
        this.presenter = presenter;
        this.packages = packages;
    }

    @Override
    public void accept(AdRequestManager.PlaybackSessionListener observer) {
        // The same packages list is passed on every call, so the list seen is whatever it holds at
        // call time.
        presenter.insertCues(packages, observer);
    }
}
