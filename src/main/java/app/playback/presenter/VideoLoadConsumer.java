/*
 * Takes a Video and, when the service has a presenter, loads it there through a VideoSetter;
 * without a presenter the video is dropped.
 */
package app.playback.presenter;

import com.prinorix.entity.Video;
import com.prinorix.playback.helpers.PlaybackServiceImpl;

public final class VideoLoadConsumer implements java8.util.function.Consumer {
    public final PlaybackServiceImpl service;

    public VideoLoadConsumer(PlaybackServiceImpl playbackServiceImpl) {
        this.service = playbackServiceImpl;
    }

    @Override
    public final void accept(Object obj) {
        PlaybackServiceImpl playbackServiceImpl = this.service;
        // The presenter is looked up at each call, so one attached after construction still
        // receives the video.
        java8.util.Optional presenter = playbackServiceImpl.getPresenter();
        VideoSetter setter = new VideoSetter((Video) obj);
        Object value = presenter.orElse(null);
        if (value != null) {
            setter.accept(value);
        }
    }
}
