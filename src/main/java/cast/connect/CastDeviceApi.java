package cast.connect;

import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.VolumeControl;

import j.a.t_2;

/**
 * Device-side view of a cast session; capabilities are handed out as streams.
 */
public interface CastDeviceApi {

    boolean isReady();

    t_2<MediaPlayer> getMediaPlayer();

    t_2<MediaControl> getMediaControl();

    t_2<VolumeControl> getVolumeControl();

    boolean hasCapability(String capability);

    void setAppId(String appId);
}
