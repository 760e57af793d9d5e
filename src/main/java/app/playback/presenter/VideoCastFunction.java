/*
 * Narrows a Serializable value to Video for Optional chains; any other type fails the cast with
 * ClassCastException.
 */
package app.playback.presenter;

import com.prinorix.entity.Video;

import java.io.Serializable;

public final class VideoCastFunction implements java8.util.function.Function {
    public static final VideoCastFunction instance = new VideoCastFunction();

    @Override
    public final Object apply(Object obj) {
        return (Video) ((Serializable) obj);
    }
}
