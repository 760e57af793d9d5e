/*
 * A shared stateless function that returns a ConnectableDevice's VolumeControl capability; the
 * single INSTANCE serves every caller.
 */
package cast.connect;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.capability.VolumeControl;

import java8.util.function.Function;

public final class VolumeControlExtractor implements Function {
    public static final VolumeControlExtractor INSTANCE = new VolumeControlExtractor();

    @Override
    public final Object apply(Object o) {
        return ((ConnectableDevice) o).getCapability(VolumeControl.class);
    }
}
