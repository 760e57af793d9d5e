package app.playback.presenter;

import android.text.TextUtils;

import com.prinorix.entity.Video;

/**
 * True when the video's playback URL has been prepared.
 */
public final class VideoReadyFunction implements java8.util.function.Function {
    public static final VideoReadyFunction instance = new VideoReadyFunction();

    @Override
    public final Object apply(Object obj) {
        return Boolean.valueOf(!TextUtils.isEmpty(((Video) obj).getPlaybackUrl()));
    }
}
