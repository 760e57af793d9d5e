/*
 * Takes a URL string and, when the service has a presenter, gives that presenter to a new
 * ActionClickListener built from the string; without a presenter the string is dropped.
 */
package app.playback.presenter;

import com.prinorix.playback.helpers.PlaybackServiceImpl;

public final class PlaybackUrlConsumer implements java8.util.function.Consumer {
    public final PlaybackServiceImpl service;

    public PlaybackUrlConsumer(PlaybackServiceImpl playbackServiceImpl) {
        this.service = playbackServiceImpl;
    }

    @Override
    public final void accept(Object obj) {
        PlaybackServiceImpl playbackServiceImpl = this.service;
        java8.util.Optional presenter = playbackServiceImpl.getPresenter();
        // The input must be a String or this cast fails.
        ActionClickListener listener = new ActionClickListener((String) obj);
        Object value = presenter.orElse(null);
        if (value != null) {
            listener.accept(value);
        }
    }
}
