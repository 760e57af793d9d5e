package cast.connect;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.device.ConnectableDeviceListener;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.service.CastService;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.capability.WebAppLauncher;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.sessions.WebAppSession;
import com.connectsdk.service.sessions.WebAppSessionListener;
import com.prinorix.app.App;
import com.prinorix.entity.RadioStation;
import com.prinorix.entity.Video;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.main.media.ui.PlaybackScreen;
import app.radio.MediaRadioPlayer;
import app.radio.RadioPlayer;
import app.radio.RadioState;
import app.radio.StreamManager;
import app.radio.station.RadioStationFragment;
import java8.util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's cast session on ConnectSDK devices. It discovers devices, offers them in a picker,
 * connects to the one picked (with its pairing), launches the app's receiver on it and sends it
 * messages and commands, and casts media through a {@link CastPlayer}. Listeners hear of
 * connecting, pairing, connection, failure and end.
 */
public class CastSessionImpl implements CastSessionApi, CastDeviceApi {

    public static final int STATE_IDLE = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;

    public final Context context;
    public final List<CastSessionListener> listeners = new CopyOnWriteArrayList<>();
    public final List<String> pendingMessages = new ArrayList<>();
    public final CastSessionHost host = new CastSessionHost();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ConnectableDevice device;
    public boolean nonCastDevice;
    public int connectionState = STATE_IDLE;
    public boolean pairingPending;
    public boolean discovering;
    public String applicationId;
    public WebAppSession webAppSession;
    public CastPlayer player;

    public final ConnectableDeviceListener deviceListener = new ConnectableDeviceListener() {
        @Override
        public void onDeviceReady(ConnectableDevice readyDevice) {
            connectionState = STATE_CONNECTED;
            pairingPending = false;
            host.session = readyDevice;
            launchReceiver(readyDevice);
            // The receiver gets the user's token first, once it runs.
            App.instance.refreshLoginState();
            for (CastSessionListener listener : listeners) {
                listener.onPlaybackChanged();
            }
        }

        @Override
        public void onDeviceDisconnected(ConnectableDevice lostDevice) {
            endSession(lostDevice);
            for (CastSessionListener listener : listeners) {
                listener.onMediaPlayerReady();
            }
        }

        @Override
        public void onPairingRequired(ConnectableDevice pairingDevice, DeviceService service, DeviceService.PairingType pairingType) {
            pairingPending = true;
            for (CastSessionListener listener : listeners) {
                if (pairingType == DeviceService.PairingType.PIN_CODE) {
                    listener.onDeviceConnected();
                } else {
                    listener.onDeviceDisconnected();
                }
            }
        }

        @Override
        public void onConnectionFailed(ConnectableDevice failedDevice, ServiceCommandError error) {
            timber.log.Timber.w("Cast connection failed: %s", error.getMessage());
            endSession(failedDevice);
            for (CastSessionListener listener : listeners) {
                listener.onVolumeChanged();
            }
        }
    };

    /**
     * Holds the device of the running session, so a posted disconnect ends that one.
     */
    public static final class CastSessionHost {
        public ConnectableDevice session;
    }

    public CastSessionImpl(Context context) {
        this.context = context;
        DiscoveryManager.init(context);
    }

    @Override
    public void addListener(CastSessionListener castSessionListener) {
        if (!listeners.contains(castSessionListener)) {
            listeners.add(castSessionListener);
        }
    }

    @Override
    public void removeListener(CastSessionListener castSessionListener) {
        listeners.remove(castSessionListener);
    }

    /**
     * A list of the devices found so far; picking one connects to it.
     */
    @Override
    public Dialog createPickerDialog(Activity activity, int theme) {
        startDiscovery();
        List<ConnectableDevice> devices = new ArrayList<>(DiscoveryManager.getInstance().getCompatibleDevices().values());
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, devices));
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(theme).setView(list).create();
        list.setOnItemClickListener(new DeviceSelectListener(this, dialog));
        return dialog;
    }

    @Override
    public Fragment createControllerFragment() {
        return new PlaybackScreen();
    }

    /**
     * The station screen while a station's track plays, else the controller of the cast video.
     */
    @Override
    public Fragment createNowPlayingFragment() {
        if (RadioState.getCurrentTrack() != null) {
            Fragment fragment = new RadioStationFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }
        return createVideoFragment(RadioState.getCurrentVideo(), false);
    }

    @Override
    public Fragment createVideoFragment(Video video, boolean startPlayback) {
        PlaybackScreen screen = new PlaybackScreen();
        Bundle args = new Bundle();
        args.putSerializable("param_video", video);
        args.putBoolean("param_autoplay", startPlayback);
        screen.setArguments(args);
        return screen;
    }

    @Override
    public Fragment createRadioFragment(RadioStation radioStation) {
        RadioStationFragment fragment = new RadioStationFragment();
        Bundle args = new Bundle();
        args.putSerializable("param_station", radioStation);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Radio plays on this device; while casting, the device gets the stream through loadUrl.
     */
    @Override
    public RadioPlayer createPlaybackHandle(MediaRadioPlayer.ServiceHost serviceHost) {
        return new MediaRadioPlayer(serviceHost);
    }

    /**
     * With a cast session running, the local player stops and the session keeps playing; the
     * callback then runs and true is answered.
     */
    @Override
    public boolean playWhenReady(RadioPlayer radioPlayer, Runnable runnable) {
        if (!isSessionActive()) {
            return false;
        }
        if (radioPlayer != null && radioPlayer.isPlaying()) {
            radioPlayer.stop();
        }
        if (runnable != null) {
            runnable.run();
        }
        return true;
    }

    /**
     * Ends the session on the main thread; the device then reports that it disconnected.
     */
    @Override
    public void disconnect() {
        if (host.session != null) {
            handler.post(new DisconnectTask(host));
        } else if (device != null) {
            device.disconnect();
        }
    }

    @Override
    public boolean hasActiveDevice() {
        return device != null;
    }

    @Override
    public boolean isConnected() {
        return connectionState == STATE_CONNECTED;
    }

    @Override
    public boolean isDiscovering() {
        return discovering;
    }

    @Override
    public boolean isSessionActive() {
        return isConnected() && webAppSession != null;
    }

    @Override
    public void clearSession() {
        if (webAppSession != null) {
            webAppSession.disconnectFromWebApp();
            webAppSession = null;
        }
        pendingMessages.clear();
    }

    /**
     * While the device waits for its pairing code this is the code; otherwise it is media to cast.
     */
    @Override
    public void loadUrl(String url) {
        if (device == null) {
            return;
        }
        if (pairingPending) {
            device.sendPairingKey(url);
            return;
        }
        MediaPlayer mediaPlayer = getMediaPlayer().orElse(null);
        if (mediaPlayer == null) {
            timber.log.Timber.w("The cast device cannot play media");
            return;
        }
        if (player == null) {
            player = new CastPlayer();
        }
        RadioState.setStreamManager(player);
        Video video = RadioState.getCurrentVideo();
        String title = video == null ? "" : video.getName();
        mediaPlayer.playMedia(url, url.contains(".m3u8") ? "application/x-mpegurl" : "video/mp4", title, "", null,
                false, new CastLaunchListener(player));
    }

    /**
     * Connects again to the device picked last, or looks for devices when there is none.
     */
    @Override
    public void reconnect() {
        if (device != null && !device.isConnected()) {
            connectionState = STATE_CONNECTING;
            for (CastSessionListener listener : listeners) {
                listener.onConnecting();
            }
            device.connect();
        } else if (device == null) {
            startDiscovery();
        }
    }

    @Override
    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    @Override
    public void startDiscovery() {
        DiscoveryManager.getInstance().start();
        discovering = true;
    }

    @Override
    public void stopDiscovery() {
        DiscoveryManager.getInstance().stop();
        discovering = false;
    }

    /**
     * Stops looking for devices and forgets a device that never connected.
     */
    @Override
    public void release() {
        stopDiscovery();
        if (device != null && !isConnected()) {
            device.removeListener(deviceListener);
            device = null;
            connectionState = STATE_IDLE;
            pairingPending = false;
        }
    }

    /**
     * Sends the message to the receiver; before it runs, the message waits and goes out once it
     * does.
     */
    @Override
    public void sendMessage(String message) {
        if (webAppSession != null) {
            webAppSession.sendMessage(message, null);
        } else {
            pendingMessages.add(message);
        }
    }

    /**
     * Sends the command to the running receiver; without one it is dropped.
     */
    @Override
    public void sendCommand(String command) {
        if (webAppSession != null) {
            webAppSession.sendMessage(command, null);
        } else {
            timber.log.Timber.w("No cast receiver for %s", command);
        }
    }

    @Override
    public boolean isReady() {
        return webAppSession != null;
    }

    @Override
    public Optional<MediaPlayer> getMediaPlayer() {
        return Optional.ofNullable(device).map(MediaPlayerExtractor.INSTANCE);
    }

    @Override
    public Optional<MediaControl> getMediaControl() {
        return Optional.ofNullable(device).map(MediaControlExtractor.INSTANCE);
    }

    @Override
    public Optional<VolumeControl> getVolumeControl() {
        return Optional.ofNullable(device).map(VolumeControlExtractor.INSTANCE);
    }

    @Override
    public boolean hasCapability(String capability) {
        return Boolean.TRUE.equals(Optional.ofNullable(device).map(new CapabilityPredicate(capability)).orElse(false));
    }

    /**
     * Receiver commands such as "state://playpause" go to the running receiver.
     */
    @Override
    public void setAppId(String appId) {
        sendCommand(appId);
    }

    /**
     * Launches the receiver app, the one set here or else the Cast services' (ServiceConfigurator
     * sets it from the configuration); what the receiver answers goes to the stream manager.
     */
    private void launchReceiver(ConnectableDevice readyDevice) {
        WebAppLauncher launcher = readyDevice.getCapability(WebAppLauncher.class);
        String appId = applicationId != null ? applicationId : CastService.applicationID;
        if (launcher == null || appId == null || nonCastDevice) {
            return;
        }
        launcher.launchWebApp(appId, new WebAppLauncher.LaunchListener() {
            @Override
            public void onSuccess(WebAppSession session) {
                webAppSession = session;
                session.setWebAppSessionListener(new ReceiverMessageListener());
                for (String message : new ArrayList<>(pendingMessages)) {
                    session.sendMessage(message, null);
                }
                pendingMessages.clear();
            }

            @Override
            public void onError(ServiceCommandError error) {
                timber.log.Timber.w("Receiver launch failed: %s", error.getMessage());
            }
        });
    }

    /**
     * Hands each state the receiver sends back, a JSON object, to the stream manager on the main
     * thread: the station screen or the cast player's screen shows it.
     */
    final class ReceiverMessageListener implements WebAppSessionListener {
        @Override
        public void onReceiveMessage(WebAppSession session, final Object message) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    StreamManager manager = RadioState.getStreamManager();
                    try {
                        if (manager != null && session == webAppSession) {
                            manager.setRemoteContent(new JSONObject(String.valueOf(message)));
                        }
                    } catch (JSONException e) {
                        timber.log.Timber.w("Receiver message not understood: %s", message);
                    }
                }
            });
        }
    }

    private void endSession(ConnectableDevice endedDevice) {
        endedDevice.removeListener(deviceListener);
        if (endedDevice == device) {
            device = null;
        }
        host.session = null;
        webAppSession = null;
        connectionState = STATE_IDLE;
        pairingPending = false;
    }
}
