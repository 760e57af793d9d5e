/*
 * A shared stateless function that returns a ConnectableDevice's MediaPlayer capability; the
 * single INSTANCE serves every caller.
 */
package cast.connect;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.capability.MediaPlayer;

import java8.util.function.Function;

public final class MediaPlayerExtractor implements Function {
    public static final MediaPlayerExtractor INSTANCE = new MediaPlayerExtractor();

    @Override
    public final Object apply(Object o) {
        return ((ConnectableDevice) o).getCapability(MediaPlayer.class);
    }
}
