/*
 * A shared stateless function that returns a ConnectableDevice's MediaControl capability; the
 * single INSTANCE serves every caller.
 */
package cast.connect;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.capability.MediaControl;

import java8.util.function.Function;

public final class MediaControlExtractor implements Function {
    public static final MediaControlExtractor INSTANCE = new MediaControlExtractor();

    @Override
    public final Object apply(Object o) {
        return ((ConnectableDevice) o).getCapability(MediaControl.class);
    }
}
