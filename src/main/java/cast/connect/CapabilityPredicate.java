/*
 * A function that maps a ConnectableDevice to a boxed Boolean saying whether it has the capability
 * given at construction.
 */
package cast.connect;

import com.connectsdk.device.ConnectableDevice;

import java8.util.function.Function;

public final class CapabilityPredicate implements Function {
    public final String capability;

    public CapabilityPredicate(String capability) {
        this.capability = capability;
    }

    @Override
    public final Object apply(Object o) {
        return ((ConnectableDevice) o).hasCapability(this.capability);
    }
}
