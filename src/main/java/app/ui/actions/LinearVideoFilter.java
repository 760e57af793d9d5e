/*
 * Function, shared through instance, that maps a video to the result of checking whether its type
 * is linear.
 */
package app.ui.actions;

import com.prinorix.entity.Video;

import java8.util.function.Function;

public final class LinearVideoFilter implements Function {
    @Override
    public final Object apply(Object o) {
        Video video = (Video) o;
        return video.checkVideoType("linear");
    }

    public static final LinearVideoFilter instance = new LinearVideoFilter();
}
