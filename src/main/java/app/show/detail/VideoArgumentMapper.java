package app.show.detail;

import com.prinorix.entity.Video;

import j.a.j0.g_2;

import java.io.Serializable;

/**
 * Casts a serialized argument to Video; anything that is not a Video throws ClassCastException.
 */
public final class VideoArgumentMapper implements g_2 {

    public static final VideoArgumentMapper instance = new VideoArgumentMapper();

    @Override
    public final Object apply(Object obj) {
        Serializable argument = (Serializable) obj;
        return (Video) argument;
    }
}
