/*
 * Loads the captured video into the PlaybackPresenter it is given; any other input fails the cast.
 */
package app.playback.presenter;

import com.prinorix.entity.Video;

public final class VideoSetter implements java8.util.function.Consumer {
    public final Video video;

    public VideoSetter(Video video) {
        this.video = video;
    }

    @Override
    public final void accept(Object obj) {
        ((PlaybackPresenter) obj).load(this.video);
    }
}
