/*
 * Maps media session transport commands (pause, play, fast forward and rewind) onto the service's
 * current presenter. Each handler fetches the presenter when the command arrives and, if there is
 * one, hands it to a shared stateless consumer picked for that command. With no presenter the
 * command is dropped.
 */
package app.playback.presenter;

import android.support.v4.media.session.MediaSessionCompat;

import com.prinorix.playback.helpers.PlaybackServiceImpl;

public class PlaybackSessionCallback extends MediaSessionCompat.Callback {
    public final PlaybackServiceImpl service;

    public PlaybackSessionCallback(PlaybackServiceImpl service) {
        this.service = service;
    }

    @Override
    public void onPause() {
        // getPresenter returns an Optional; orElse(null) with the null check acts as an ifPresent.
        java8.util.Optional presenter = this.service.getPresenter();
        OptionalMapper action = OptionalMapper.instance;
        Object value = presenter.orElse(null);
        if (value != null) {
            action.accept(value);
        }
    }

    @Override
    public void onPlay() {
        java8.util.Optional presenter = this.service.getPresenter();
        RecyclerMapper action = RecyclerMapper.instance;
        Object value = presenter.orElse(null);
        if (value != null) {
            action.accept(value);
        }
    }

    /**
     * Fast forward and rewind carry no amount here, so the consumer alone decides any seek.
     */
    @Override
    public void onFastForward() {
        java8.util.Optional presenter = this.service.getPresenter();
        ThumbnailMapper action = ThumbnailMapper.instance;
        Object value = presenter.orElse(null);
        if (value != null) {
            action.accept(value);
        }
    }

    @Override
    public void onRewind() {
        java8.util.Optional presenter = this.service.getPresenter();
        ThumbnailFallback action = ThumbnailFallback.instance;
        Object value = presenter.orElse(null);
        if (value != null) {
            action.accept(value);
        }
    }
}
