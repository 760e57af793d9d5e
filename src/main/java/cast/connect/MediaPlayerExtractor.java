package cast.connect;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.capability.MediaPlayer;

import j.a.j0.g_2;

/**
 * Shared stateless mapper from a device to its MediaPlayer capability.
 */
public final class MediaPlayerExtractor implements g_2 {
    public static final MediaPlayerExtractor INSTANCE = new MediaPlayerExtractor();

    @Override
    public final Object apply(Object o) {
        return ((ConnectableDevice) o).getCapability(MediaPlayer.class);
    }
}
