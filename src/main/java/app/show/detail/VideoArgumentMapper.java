/*
 * Function that casts a Serializable argument to Video. Null passes through, and any other type
 * throws ClassCastException.
 */
package app.show.detail;

import com.prinorix.entity.Video;

import java8.util.function.Function;

import java.io.Serializable;

public final class VideoArgumentMapper implements Function {

    public static final VideoArgumentMapper instance = new VideoArgumentMapper();

    @Override
    public final Object apply(Object obj) {
        Serializable argument = (Serializable) obj;
        return (Video) argument;
    }
}
