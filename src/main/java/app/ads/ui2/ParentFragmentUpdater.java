package app.ads.ui2;

import app.playback2.SimplePlaybackFragment;

import j.a.j0.Consumer;

/**
 * Ends playback on the parent playback fragment.
 */
final class ParentFragmentUpdater implements Consumer<SimplePlaybackFragment> {

    static final ParentFragmentUpdater INSTANCE = new ParentFragmentUpdater();

    @Override
    public void accept(SimplePlaybackFragment parent) {
        parent.finishPlayback();
    }
}
