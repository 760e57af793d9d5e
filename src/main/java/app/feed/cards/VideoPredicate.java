package app.feed.cards;

import com.prinorix.entity.Video;
import com.prinorix.entity.util.VideoMetadata;

import j.a.j0.n_2;

public final class VideoPredicate implements n_2 {
    public static final VideoPredicate INSTANCE = new VideoPredicate();
    @Override
    public final boolean test(Object object) {
        VideoMetadata videoMetadata = (VideoMetadata)object;
        int n = MetadataHolder.screenWidth;
        // Passes only metadata that is a Video; the screen width read above takes no part in the
        // result.
        return videoMetadata instanceof Video;
    }
}
