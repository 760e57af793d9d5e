/*
 * Maps a Video to the result of checking its type against "linear", for use in Optional chains.
 */
package app.playback.presenter;

import com.prinorix.entity.Video;

public final class LinearVideoFunction implements java8.util.function.Function {
    public static final LinearVideoFunction instance = new LinearVideoFunction();

    @Override
    public final Object apply(Object obj) {
        return ((Video) obj).checkVideoType("linear");
    }
}
