/*
 * A consumer that DeviceSelectListener applies to the remote config for a picked device. It walks
 * the device's services, pushes the configured receiver ids into the Connect SDK service classes,
 * and sets the owner's nonCastDevice flag.
 */
package cast.connect;

import android.text.TextUtils;

import app.config.RemoteConfig;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.CastService;
import com.connectsdk.service.DIALService;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.MultiScreenService;

import java8.util.function.Consumer;

public final class ServiceConfigurator implements Consumer {
    public final CastSessionImpl owner;
    public final ConnectableDevice device;

    public ServiceConfigurator(CastSessionImpl owner, ConnectableDevice device) {
        this.owner = owner;
        this.device = device;
    }

    /** Applies the configured receiver ids to the device's services and records its kind. */
    @Override
    public final void accept(Object obj) {
        CastSessionImpl owner = this.owner;
        ConnectableDevice device = this.device;
        RemoteConfig remoteConfig = (RemoteConfig) obj;
        // The flag is overwritten for each matching service, so the last Cast, MultiScreen or DIAL
        // service in the list decides it; for example, a Cast service followed by a DIAL service
        // leaves it true.
        for (DeviceService service : device.getServices()) {
            if (service instanceof CastService) {
                if (!TextUtils.isEmpty(remoteConfig.getCastApplicationId())) {
                    // setApplicationID is static, so the id applies to CastService as a whole, not
                    // just this device; an empty id leaves the previous value in place.
                    CastService.setApplicationID(remoteConfig.getCastApplicationId());
                }
                owner.nonCastDevice = false;
                continue;
            }
            if (service instanceof MultiScreenService) {
                // The MultiScreen ids are set only as a pair: if either one is empty, neither is
                // changed.
                if (!TextUtils.isEmpty(remoteConfig.getMultiScreenApplicationId())
                        && !TextUtils.isEmpty(remoteConfig.getMultiScreenChannelId())) {
                    MultiScreenService.setApplicationID(remoteConfig.getMultiScreenApplicationId());
                    MultiScreenService.setChannelID(remoteConfig.getMultiScreenChannelId());
                }
                owner.nonCastDevice = true;
                continue;
            }
            // A DIAL service gets no id, only the flag.
            if (service instanceof DIALService) {
                owner.nonCastDevice = true;
            }
        }
    }
}
