/*
 * Attaches the owning video fragment's player view to the cue controls it receives; the owner is
 * fixed at construction.
 */
package app.ads.ui2;

import app.playback.control.CueControls;

import java8.util.function.Consumer;

final class AttachViewConsumer implements Consumer<CueControls> {
    private final AdsVideoFragment owner;

    AttachViewConsumer(AdsVideoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void accept(CueControls cueControlsPresenter) {
        cueControlsPresenter.attachView(owner.playerView);
    }
}
