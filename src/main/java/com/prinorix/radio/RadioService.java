package com.prinorix.radio;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.estrellatv.R;

import app.download.ui.ViewUtils;
import app.event.BooleanHolder;
import app.radio.MediaRadioPlayer;
import app.radio.RadioPlayer;
import app.radio.RadioState;
import app.radio.ServiceStarter;

import org.greenrobot.eventbus.EventBus;

/**
 * Plays the radio stream in the background. RadioManager drives it with start, stop and toggle
 * intents (the notification's buttons and the toggle broadcast do the same), and every change of
 * the player's state is broadcast back as a radio state change.
 */
public class RadioService extends Service implements MediaRadioPlayer.ServiceHost {

    public static final String ACTION_RADIO_START = "com.prinorix.radio.action_radio_start";
    public static final String ACTION_RADIO_STOP = "com.prinorix.radio.action_radio_stop";
    public static final String ACTION_RADIO_TOGGLE = "com.prinorix.radio.action_radio_toggle";
    public static final String ACTION_RADIO_STATE_CHANGED = "com.prinorix.radio.action_radio_state_changed";
    public static final String EXTRA_RADIO_STATE = "radio_state";
    public static final String EXTRA_DATA_SOURCE = "radio_data_source";
    public static final String EXTRA_ALBUM = "radio_album";
    public static final String EXTRA_ARTIST = "radio_artist";
    public static final String EXTRA_ARTWORK = "radio_thumb";

    /**
     * The states RadioManager's receiver compares against.
     */
    public static final int RADIO_END = 100;
    public static final int RADIO_STARTED = 101;
    public static final int RADIO_STOP = 102;
    public static final int RADIO_ABORT = 104;
    public static final int RADIO_PAUSE = 105;
    public static final int RADIO_RESUME = 106;

    public static final int NOTIFICATION_ID = 101;
    public static final String CHANNEL_ID = "com.example.streamapp";

    public final ServiceBinder binder = new ServiceBinder();
    public RadioPlayer player;
    public Intent currentIntent;

    /**
     * Takes the toggle and stop broadcasts, such as the one the still-listening dialog sends.
     */
    public final BroadcastReceiver controlReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleAction(intent);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(ACTION_RADIO_TOGGLE);
        filter.addAction(ACTION_RADIO_STOP);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(controlReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(controlReceiver, filter);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleAction(intent);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(controlReceiver);
        if (player != null) {
            player.release(null);
            player = null;
        }
        super.onDestroy();
    }

    /**
     * A start releases the old player and hands the intent to a ServiceStarter, which takes the
     * cast session's player; stop and toggle act on the current player.
     */
    public void handleAction(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case ACTION_RADIO_START:
                ServiceStarter starter = new ServiceStarter(this, intent);
                if (player != null) {
                    player.release(starter);
                }
                starter.start();
                break;
            case ACTION_RADIO_STOP:
                if (player != null) {
                    player.stop();
                }
                stopForeground(true);
                break;
            case ACTION_RADIO_TOGGLE:
                if (player != null) {
                    if (player.isPlaying()) {
                        player.pause();
                    } else {
                        player.resume();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Loads the track that the intent carries. Without a cast device the session gives no player,
     * and the local MediaPlayer one is used.
     */
    public void start(Intent intent) {
        currentIntent = intent;
        if (player == null) {
            player = new MediaRadioPlayer(this);
        }
        player.load(intent.getStringExtra(EXTRA_DATA_SOURCE), intent.getStringExtra(EXTRA_ALBUM),
                intent.getStringExtra(EXTRA_ARTIST), intent.getStringExtra(EXTRA_ARTWORK));
        startForeground(NOTIFICATION_ID, buildNotification(false));
    }

    /**
     * The notification names the track and artist, with a play/pause and a stop button.
     */
    public Notification buildNotification(boolean paused) {
        ViewUtils.createNotificationChannel(this);
        Intent intent = currentIntent != null ? currentIntent : new Intent();
        int icon = RadioState.getStreamManager() != null
                ? RadioState.getStreamManager().getNotificationIcon() : R.drawable.ic_navigation_radio;
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(intent.getStringExtra(EXTRA_ALBUM))
                .setContentText(intent.getStringExtra(EXTRA_ARTIST))
                .setOngoing(!paused)
                .addAction(ViewUtils.buildNotificationAction(this, paused ? R.drawable.ic_video_play : R.drawable.ic_video_pause,
                        paused ? R.string.radio_play : R.string.radio_pause, ACTION_RADIO_TOGGLE))
                .addAction(ViewUtils.buildNotificationAction(this, R.drawable.ic_video_stop, R.string.radio_stop, ACTION_RADIO_STOP))
                .build();
    }

    public void updateNotification(boolean paused) {
        ViewUtils.getNotificationManagerOptional(this)
                .ifPresent(manager -> manager.notify(NOTIFICATION_ID, buildNotification(paused)));
    }

    public void broadcastState(int state) {
        sendBroadcast(new Intent(ACTION_RADIO_STATE_CHANGED).setPackage(getPackageName()).putExtra(EXTRA_RADIO_STATE, state));
    }

    /**
     * A started track also shows the now-playing icon (a BooleanHolder event); a stop or an error
     * hides it.
     */
    public void onStarted() {
        broadcastState(RADIO_STARTED);
        EventBus.getDefault().post(new BooleanHolder(true));
    }

    public void onIdle() {
        broadcastState(RADIO_STOP);
        EventBus.getDefault().post(new BooleanHolder(false));
    }

    public void onPaused() {
        updateNotification(true);
        broadcastState(RADIO_PAUSE);
    }

    public void onResumed() {
        updateNotification(false);
        broadcastState(RADIO_RESUME);
    }

    public void onCompleted() {
        broadcastState(RADIO_END);
    }

    public void onError() {
        stopForeground(true);
        broadcastState(RADIO_ABORT);
        EventBus.getDefault().post(new BooleanHolder(false));
    }

    /**
     * Gives a bound client the service, and through it the player.
     */
    public class ServiceBinder extends Binder {
        public RadioService getService() {
            return RadioService.this;
        }
    }
}
