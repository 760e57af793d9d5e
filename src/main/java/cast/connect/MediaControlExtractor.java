package cast.connect;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.capability.MediaControl;

import j.a.j0.g_2;

/**
 * Shared stateless mapper from a device to its MediaControl capability.
 */
public final class MediaControlExtractor implements g_2 {
    public static final MediaControlExtractor INSTANCE = new MediaControlExtractor();

    @Override
    public final Object apply(Object o) {
        return ((ConnectableDevice) o).getCapability(MediaControl.class);
    }
}
