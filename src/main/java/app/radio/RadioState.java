package app.radio;

import com.prinorix.entity.RadioTrack;
import com.prinorix.entity.Video;

import t.a.a;

/**
 * Process-wide radio state, created lazily on first use with no locking.
 */
public class RadioState {

    /**
     * Every static accessor goes through getInstance(), so it never sees a null instance.
     */
    public static RadioState instance;
    public RadioTrack currentTrack;

    public Video currentVideo;
    public StreamManager streamManager;

    public static RadioTrack getCurrentTrack() {

        a.d.a("getCurrentTrack: %s", getInstance().currentTrack);
        return getInstance().currentTrack;
    }

    public static Video getCurrentVideo() {

        return getInstance().currentVideo;
    }

    public static void setCurrentVideo(Video currentVideo) {

        getInstance().currentVideo = currentVideo;
    }

    public static void setCurrentTrack(RadioTrack currentTrack) {

        a.d.a("setCurrentTrack: %s", currentTrack);
        getInstance().currentTrack = currentTrack;
    }

    /**
     * May return a different manager than the caller holds. RadioManager reads this one on track
     * end and on logout.
     */
    public static StreamManager getStreamManager() {

        return getInstance().streamManager;
    }

    public static void setStreamManager(StreamManager streamManager) {

        a.d.a("setStreamManager: %s", streamManager);
        getInstance().streamManager = streamManager;
    }

    public static RadioState getInstance() {
        if (instance == null) {
            instance = new RadioState();
        }
        return instance;
    }
}
