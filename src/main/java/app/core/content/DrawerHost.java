package app.core.content;

import com.prinorix.entity.Video;

/**
 * Whether the channel drawer comes with a video in the player: it does for linear (channel)
 * streams, which then keep the player's home button and detail texts out of its way.
 */
public final class DrawerHost {

    private DrawerHost() {
    }

    public static boolean isEnabledFor(Video video) {
        return video != null && video.checkVideoType("linear");
    }
}
