package app.playback.rules;

import com.prinorix.entity.Video;

import app.playback.control.VideoCueSupport;

/**
 * Rules on where content may keep playing.
 */
public final class PlaybackRules {

    private PlaybackRules() {
    }

    /**
     * Content keeps playing when its screen goes away only when background playback is allowed
     * for it, as for seekable cue content (audio, or video with background audio enabled).
     */
    public static boolean canPlayInBackground(Video video) {
        return VideoCueSupport.supportsBackgroundPlayback(video);
    }
}
