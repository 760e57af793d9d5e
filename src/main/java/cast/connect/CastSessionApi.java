package cast.connect;

import android.app.Activity;
import android.app.Dialog;

import androidx.fragment.app.Fragment;

import app.radio.MediaRadioPlayer;
import app.radio.RadioPlayer;

import com.prinorix.entity.RadioStation;
import com.prinorix.entity.Video;

/**
 * Cast session used across the app; a NoOpCastManager may stand in when the remote config has a
 * Vizbee id.
 */
public interface CastSessionApi {

    void addListener(CastSessionListener castSessionListener);

    Fragment createControllerFragment();

    Dialog createPickerDialog(Activity activity, int theme);

    Fragment createRadioFragment(RadioStation radioStation);

    RadioPlayer createPlaybackHandle(MediaRadioPlayer.ServiceHost serviceHost);

    Fragment createVideoFragment(Video video, boolean startPlayback);

    void disconnect();

    boolean hasActiveDevice();

    boolean isConnected();

    boolean isDiscovering();

    boolean isSessionActive();

    void clearSession();

    void loadUrl(String url);

    Fragment createNowPlayingFragment();

    void reconnect();

    void removeListener(CastSessionListener castSessionListener);

    void setApplicationId(String applicationId);

    boolean playWhenReady(RadioPlayer radioPlayer, Runnable runnable);

    void startDiscovery();

    void stopDiscovery();

    void release();

    /**
     * Sends a message to the receiver on the device, such as the user's token; it waits until the
     * receiver runs.
     */
    void sendMessage(String message);

    /**
     * Sends a command to the running receiver, such as a show to open.
     */
    void sendCommand(String command);

    /**
     * Callbacks for session changes; onConnecting fires before the device's connect call starts.
     */
    public interface CastSessionListener {
        void onDeviceConnected();

        void onDeviceDisconnected();

        void onMediaPlayerReady();

        void onVolumeChanged();

        void onPlaybackChanged();

        void onConnecting();
    }
}
