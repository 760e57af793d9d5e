/*
 * Function that tells whether a Video is of the linear type, used to decide if linear playback may
 * start.
 */
package app.ui.actions;

import com.prinorix.entity.Video;
import com.prinorix.ui.CODESMainActivity;

import java8.util.function.Function;

public final class LinearVideoFilter2 implements Function {

    public static final LinearVideoFilter2 INSTANCE = new LinearVideoFilter2();

    @Override public final Object apply(Object value) {
        Video video = (Video) value;
        int requestCode = CODESMainActivity.REQUEST_CODE;
        // The input must be a Video; the result is the video's own check for the "linear" type.
        return video.checkVideoType("linear");
    }

}
