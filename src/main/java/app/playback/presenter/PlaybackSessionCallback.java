package app.playback.presenter;

import android.support.v4.media.session.MediaSessionCompat;

import com.prinorix.playback.helpers.PlaybackServiceImpl;

/**
 * Media session callback that forwards each command to the current presenter through a fixed
 * action.
 */
public class PlaybackSessionCallback extends MediaSessionCompat.Callback {
    public final PlaybackServiceImpl service;

    public PlaybackSessionCallback(PlaybackServiceImpl service) {
        this.service = service;
    }

    @Override
    public void h() {
        j.a.t_2 presenter = this.service.getPresenter();
        OptionalMapper action = OptionalMapper.instance;
        Object value = presenter.a;
        if (value != null) {
            action.accept(value);
        }
    }

    @Override
    public void i() {
        j.a.t_2 presenter = this.service.getPresenter();
        RecyclerMapper action = RecyclerMapper.instance;
        Object value = presenter.a;
        if (value != null) {
            action.accept(value);
        }
    }

    @Override
    public void f() {
        j.a.t_2 presenter = this.service.getPresenter();
        ThumbnailMapper action = ThumbnailMapper.instance;
        Object value = presenter.a;
        if (value != null) {
            action.accept(value);
        }
    }

    @Override
    public void r() {
        j.a.t_2 presenter = this.service.getPresenter();
        ThumbnailFallback action = ThumbnailFallback.instance;
        Object value = presenter.a;
        if (value != null) {
            action.accept(value);
        }
    }
}
