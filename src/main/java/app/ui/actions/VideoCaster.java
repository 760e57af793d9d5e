package app.ui.actions;

import com.prinorix.entity.Video;

import j.a.j0.g_2;

public final class VideoCaster implements g_2 {
    public static final VideoCaster instance = new VideoCaster();

    @Override
    public final Object apply(Object o) {
        return (Video) o;
    }
}
