package app.playback.presenter;

/**
 * The cue that played is done: the ad manager hears it, which moves the presenter on to the next
 * cue or to the content.
 */
public final class CompleteCueConsumer implements java8.util.function.Consumer {
    public final PlaybackPresenter presenter;

    public CompleteCueConsumer(PlaybackPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        presenter.eventBus.notifyListener(presenter.adsManager);
    }
}
