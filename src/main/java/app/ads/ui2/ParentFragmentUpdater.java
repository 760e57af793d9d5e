/*
 * Finishes playback on the playback fragment it receives, through one stateless shared instance.
 */
package app.ads.ui2;

import app.playback2.SimplePlaybackFragment;

import java8.util.function.Consumer;

final class ParentFragmentUpdater implements Consumer<SimplePlaybackFragment> {

    static final ParentFragmentUpdater INSTANCE = new ParentFragmentUpdater();

    @Override
    public void accept(SimplePlaybackFragment parent) {
        parent.finishPlayback();
    }
}
