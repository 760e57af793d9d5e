/*
 * This interface describes one cast target device: whether it is ready, its capability checks, an
 * app id setter, and optional media player, media control and volume control handles.
 */
package cast.connect;

import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.VolumeControl;

import java8.util.Optional;

public interface CastDeviceApi {

    boolean isReady();

    Optional<MediaPlayer> getMediaPlayer();

    Optional<MediaControl> getMediaControl();

    Optional<VolumeControl> getVolumeControl();

    boolean hasCapability(String capability);

    void setAppId(String appId);
}
