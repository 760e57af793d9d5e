/*
 * Holds app-wide radio state in a lazily created singleton: the current track, the current video
 * and the active StreamManager, all read and written through static accessors. setStreamManager
 * releases the previous manager when it is a RadioManager that another manager is replacing, so at
 * most one RadioManager stays bound to the service and registered for broadcasts through this
 * path.
 */
package app.radio;

import com.prinorix.entity.RadioTrack;
import com.prinorix.entity.Video;

import timber.log.Timber;

public class RadioState {

    public static RadioState instance;
    public RadioTrack currentTrack;

    public Video currentVideo;
    public StreamManager streamManager;

    public static RadioTrack getCurrentTrack() {

        Timber.d("getCurrentTrack: %s", getInstance().currentTrack);
        return getInstance().currentTrack;
    }

    public static Video getCurrentVideo() {

        return getInstance().currentVideo;
    }

    public static void setCurrentVideo(Video currentVideo) {

        getInstance().currentVideo = currentVideo;
    }

    public static void setCurrentTrack(RadioTrack currentTrack) {

        Timber.d("setCurrentTrack: %s", currentTrack);
        getInstance().currentTrack = currentTrack;
    }

    public static StreamManager getStreamManager() {

        return getInstance().streamManager;
    }

    public static void setStreamManager(StreamManager streamManager) {

        Timber.d("setStreamManager: %s", streamManager);
        StreamManager old = getInstance().streamManager;
        // Setting the same manager again keeps it bound, and a predecessor that is not a
        // RadioManager is replaced without cleanup.
        if (old instanceof RadioManager && old != streamManager) {
            ((RadioManager) old).release();
        }
        getInstance().streamManager = streamManager;
    }

    public static RadioState getInstance() {
        if (instance == null) {
            instance = new RadioState();
        }
        return instance;
    }
}
