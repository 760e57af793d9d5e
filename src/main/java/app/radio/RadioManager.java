/*
 * Drives radio playback from the UI side by sending start, stop and toggle intents to RadioService
 * and reacting to the state broadcasts it sends back. The constructor binds the service through
 * the application context, passes its player to a ProgressTracker and registers StateReceiver;
 * release undoes both. StateReceiver turns RADIO_* codes into playing-flag and view updates and
 * starts or stops the tracker. When a track ends it may ask for the next one through
 * requestAdvance, whose RadioRequestCallback calls startTrack, or, past the free-access limits,
 * show a still-listening dialog. retryCount and elapsedTime are the throttling state that reset
 * clears.
 */
package app.radio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.prinorix.app.App;
import com.prinorix.entity.RadioTrack;
import com.prinorix.radio.RadioService;
import com.estrellatv.R;

import app.playback.access.FreeAccessLimits;
import app.bootstrap.AppConstants;
import app.playback.ConfigLoader;
import app.config.VideoConfig;
import app.config2.MediaConfig;
import cast.connect.CastSessionApi;
import app.radio.station.RadioDialogListener;
import app.radio.station.RadioStationFragment;
import app.message.dialog.DialogChoiceCallback;
import app.message.dialog.WeakNegativeDialogListener;
import app.message.dialog.WeakPositiveDialogListener;
import app.network.ContentRequestService;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import timber.log.Timber;

public class RadioManager implements StreamManager {

    /**
     * Actions sent to RadioService; START carries the EXTRA_* values filled in by startTrack.
     */
    private static final String ACTION_RADIO_START = "com.prinorix.radio.action_radio_start";
    private static final String ACTION_RADIO_STOP = "com.prinorix.radio.action_radio_stop";
    private static final String ACTION_RADIO_TOGGLE = "com.prinorix.radio.action_radio_toggle";
    /**
     * Broadcast action that carries a RADIO_* code under EXTRA_RADIO_STATE; StateReceiver listens
     * for it.
     */
    private static final String ACTION_RADIO_STATE_CHANGED = "com.prinorix.radio.action_radio_state_changed";
    private static final String EXTRA_RADIO_STATE = "radio_state";
    private static final String EXTRA_DATA_SOURCE = "radio_data_source";
    private static final String EXTRA_ALBUM = "radio_album";
    private static final String EXTRA_ARTIST = "radio_artist";
    private static final String EXTRA_ARTWORK = "radio_thumb";
    /**
     * Request name passed to requestRadioTrack by requestAdvance.
     */
    private static final String RADIO_ADVANCE = "radio_advance";
    /**
     * Key used by getUserKey when the routing config yields no radio provider.
     */
    private static final String DEFAULT_RADIO_HASH = "toongoggles";

    /**
     * Codes read from EXTRA_RADIO_STATE; codes not listed here, including the -1 default for a
     * missing extra, are ignored.
     */
    private static final int RADIO_END = 100;
    private static final int RADIO_STARTED = 101;
    private static final int RADIO_STOP = 102;
    private static final int RADIO_ABORT = 104;
    private static final int RADIO_PAUSE = 105;
    private static final int RADIO_RESUME = 106;

    /**
     * Last playing state reported by broadcast, written by updatePlayingState and cleared by
     * dispose.
     */
    public boolean playing;
    /**
     * Accumulated playback seconds: MediaRadioPlayer adds each started track's duration, and reset
     * zeroes it. A track end advances only while it is below the free-access window.
     */
    public long elapsedTime;
    /**
     * Attached screen, or null when none is attached; every use casts it to RadioStationFragment.
     */
    public RadioView view;
    public boolean restarting;
    /**
     * Number of track ends since the last reset; each one is counted before it is compared with
     * the limit.
     */
    public int retryCount;
    public Context context;
    public ProgressTracker progressTracker;
    /**
     * Null until onServiceConnected, and null again after a disconnect.
     */
    public RadioService.ServiceBinder serviceBinder;
    public StateReceiver stateReceiver;
    private ServiceConnection serviceConnection;
    /**
     * Makes release unbind and unregister at most once.
     */
    private boolean released;

    public RadioManager(Context context) {
        this.context = context;
        progressTracker = new ProgressTracker();

        // BIND_AUTO_CREATE creates the service if it is not running, and binding through the
        // application context ties the binding to the app rather than to one screen.
        Intent startIntent = new Intent(context, RadioService.class);
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(final ComponentName arg0, final IBinder binder) {
                serviceBinder = (RadioService.ServiceBinder) binder;
                // The tracker reads positions from the service's player, so the player is handed
                // over as soon as the binder arrives.
                progressTracker.setPlayer(serviceBinder.getService().player);
            }

            @Override
            public void onServiceDisconnected(final ComponentName arg0) {
                serviceBinder = null;
            }
        };
        this.context.getApplicationContext().bindService(startIntent, serviceConnection, Context.BIND_AUTO_CREATE);

        // The service's state changes, and logout, denied permission or interruption, arrive as
        // broadcasts.
        stateReceiver = new StateReceiver();
        IntentFilter filter = new IntentFilter(ACTION_RADIO_STATE_CHANGED);
        filter.addAction("com.prinorix.radio.RadioSettings.LOGOUT");
        filter.addAction("com.prinorix.radio.RadioSettings.PERMISSION_DENIED");
        filter.addAction("com.prinorix.radio.RadioSettings.INTERRUPTED");
        // From API 33 a receiver flag is required; RECEIVER_NOT_EXPORTED keeps out broadcasts from
        // other apps.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            this.context.getApplicationContext().registerReceiver(stateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.context.getApplicationContext().registerReceiver(stateReceiver, filter);
        }
    }

    /**
     * Shows a modal dialog with a centered title and message on the view's activity, only when a
     * view is attached and its activity is not finishing. Its buttons reach the view's
     * RadioDialogListener through a weak reference. Whether or not a dialog appears, it then
     * broadcasts ACTION_RADIO_TOGGLE.
     */
    @SuppressWarnings("ConstantConditions")
    public static void showStillListeningDialog(RadioManager radioManager) {
        if (null != radioManager.view) {
            RadioStationFragment view = (RadioStationFragment) radioManager.view;
            Activity activity = view.getActivity();
            RadioDialogListener listener = new RadioDialogListener(view);
            if (null != activity && !activity.isFinishing()) {
                int padding = 10;
                TextView title = new TextView(activity);
                title.setText(R.string.hey);
                title.setPadding(padding, padding, padding, padding);
                title.setGravity(Gravity.CENTER);
                title.setTextSize(23);

                TextView info = new TextView(activity);
                info.setText(R.string.radio_listening);
                info.setPadding(padding, padding, padding, padding);
                info.setGravity(Gravity.CENTER);
                info.setTextSize(18);

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setCustomTitle(title);
                builder.setView(info);

                // Both buttons share one weak reference, so the dialog does not hold the listener,
                // and through it the fragment, strongly.
                WeakReference<DialogChoiceCallback> listenerWeakReference = new WeakReference<>(listener);
                builder.setPositiveButton(R.string.radio_still_listening, new WeakPositiveDialogListener(listenerWeakReference));
                builder.setNegativeButton(R.string.cancel, new WeakNegativeDialogListener(listenerWeakReference));
                // Not cancelable, so the dialog closes only through one of its two buttons.
                builder.setCancelable(false);
                builder.create().show();
            }
        }
        // Sent as a broadcast, unlike toggle(), which sends the same action to the service as a
        // start intent.
        radioManager.context.sendBroadcast(new Intent(ACTION_RADIO_TOGGLE));
    }

    /**
     * Stores the flag and, when a view is attached, sets the play icon to switch_on or switch_off
     * and passes the flag to updateLikeButton; a null playIcon skips only the icon.
     */
    public static void updatePlayingState(RadioManager radioManager, boolean isPlaying) {
        radioManager.playing = isPlaying;
        if (radioManager.view != null) {
            RadioStationFragment fragment = (RadioStationFragment) radioManager.view;
            if (radioManager.playing) {
                if (null != fragment.playIcon)
                    fragment.playIcon.setImageResource(R.drawable.switch_on);
            } else {
                if (null != fragment.playIcon)
                    fragment.playIcon.setImageResource(R.drawable.switch_off);
            }
            fragment.updateLikeButton(radioManager.playing);
        }
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    /**
     * Clears the retry count, elapsed seconds and restarting flag, so the next track end is
     * counted from zero.
     */
    @Override
    public void reset() {
        retryCount = 0;
        elapsedTime = 0;
        restarting = false;
    }

    /**
     * Asks the service to stop, clears the playing flag and throttling state, and drops the
     * current track. The binding and receiver stay in place, since only release removes them.
     */
    @Override
    public void dispose(boolean clearState) {
        Timber.d("dispose");
        context.startService(new Intent(context, RadioService.class).setAction(ACTION_RADIO_STOP));
        playing = false;
        reset();
        RadioState.setCurrentTrack(null);
    }

    /**
     * Unbinds the service and unregisters the receiver, once. RadioState calls it when another
     * manager takes this one's place; dispose does not, as a disposed manager is used again.
     */
    public void release() {
        if (!released) {
            released = true;
            context.getApplicationContext().unbindService(serviceConnection);
            context.getApplicationContext().unregisterReceiver(stateReceiver);
        }
    }

    /**
     * Returns true at once when no service is bound; otherwise returns the negation of the cast
     * session's playWhenReady on the service player, which also receives onComplete.
     */
    @Override
    public boolean closeSession(Runnable onComplete) {
        Timber.d("close session");
        return serviceBinder == null || !App.instance.component.getCastSession().playWhenReady(serviceBinder.getService().player, onComplete);
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(long time) {
        elapsedTime = time;
    }

    public void setRemoteContent(JSONObject content) {
        Timber.d("setRemoteContent");
        if (null != view) {
            ((RadioStationFragment) view).applyRadioState(content);
        }
    }

    public void toggle() {
        context.startService(new Intent(context, RadioService.class).setAction(ACTION_RADIO_TOGGLE));
    }

    @Override
    public boolean isServiceBound() {
        // False until onServiceConnected has run and also while the service has no player.
        return serviceBinder != null && serviceBinder.getService().player != null;
    }

    public void stop() {
        context.startService(new Intent(context, RadioService.class).setAction(ACTION_RADIO_STOP));
    }

    @Override
    public int getNotificationIcon() {
        return R.drawable.ic_navigation_radio;
    }

    /**
     * Reads the radio provider through MediaConfig.getRadio then VideoConfig.getProvider; if any
     * step yields nothing, DEFAULT_RADIO_HASH is returned.
     */
    public final String getUserKey() {
        Object key = ConfigLoader.observeRouting().map(MediaConfig::getRadio)
                .map(VideoConfig::getProvider)
                .orElse(null);
        return (String) (key == null ? DEFAULT_RADIO_HASH : key);
    }

    /**
     * True only when the cast session is connected but no session is active.
     */
    public final boolean isNetworkReady() {
        CastSessionApi session = App.instance.component.getCastSession();
        return session.isConnected() && !session.isSessionActive();
    }

    /**
     * Asks the router for the next track of the given station, passing the user key, the starting
     * flag and isNetworkReady; the answer goes to a RadioRequestCallback for this manager.
     */
    public void requestAdvance(String id, boolean starting) {
        Integer defaultValue = AppConstants.defaultValue;
        ((ContentRequestService) App.instance.component.router).requestRadioTrack(RADIO_ADVANCE,
                id, getUserKey(), starting, isNetworkReady(), new RadioRequestCallback(this));
    }

    public void setObserver(ProgressTracker.ProgressObserver observer) {
        this.progressTracker.setObserver(observer);
    }

    /**
     * The argument must be a RadioTrack; its URL, name, artist and thumbnail go to the service in
     * one ACTION_RADIO_START intent.
     */
    public void startTrack(Object trackObject) {
        RadioTrack track = (RadioTrack) trackObject;
        context.startService(new Intent(context, RadioService.class)
                .setAction(ACTION_RADIO_START)
                .putExtra(EXTRA_DATA_SOURCE, track.getTrackUrl())
                .putExtra(EXTRA_ALBUM, track.getName())
                .putExtra(EXTRA_ARTIST, track.getArtist())
                .putExtra(EXTRA_ARTWORK, track.getThumbnailUrl())
        );
    }

    /**
     * Handles state codes differently depending on whether a view is attached: with a view it
     * updates the UI and the tracker for each code; without one it acts only on RADIO_END and
     * RADIO_STARTED.
     */
    public class StateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Intents with a null or empty action are ignored.
            if (intent != null && !TextUtils.isEmpty(intent.getAction())) {

                if (intent.getAction().equals(ACTION_RADIO_STATE_CHANGED)) {

                    int state = intent.getIntExtra(EXTRA_RADIO_STATE, -1);
                    Timber.d("radio state changed: %s", state);

                    if (null != view) {
                        switch (state) {
                            case RADIO_STARTED:
                                // Hands the tracker the bound service's current player before
                                // tracking starts.
                                progressTracker.setPlayer(serviceBinder.getService().player);
                                Timber.d("radio started %s", RadioState.getCurrentTrack());
                                // Without a current track the started state is neither shown nor
                                // tracked.
                                if (RadioState.getCurrentTrack() != null) {
                                    updatePlayingState(RadioManager.this, true);
                                    // The track duration is where the tracker stops, compared with
                                    // the position in whole seconds.
                                    progressTracker.start(RadioState.getCurrentTrack().getDuration());
                                }
                                break;
                            case RADIO_PAUSE:
                                updatePlayingState(RadioManager.this, false);

                                break;
                            case RADIO_END:

                                Timber.d("radio end");
                                // Acts only while the current stream manager reports playing, and
                                // that manager need not be this one.
                                if (RadioState.getStreamManager().isPlaying()) {
                                    // retryCount is incremented before the comparison, so with a
                                    // max count of 3 the first and second ends advance and the
                                    // third shows the dialog; elapsedTime must also be under the
                                    // window.
                                    if (++retryCount < FreeAccessLimits.INSTANCE.getMaxCount() &&
                                            elapsedTime < FreeAccessLimits.INSTANCE.getWindowSeconds()) {
                                        // Advances only while this manager's playing flag is set;
                                        // inside the limits the tracker is stopped in either case.
                                        if (playing) {
                                            restarting = false;
                                            requestAdvance(RadioState.getCurrentTrack().getStationId(), false);
                                        }
                                        progressTracker.stop();
                                    } else {
                                        showStillListeningDialog(RadioManager.this);
                                    }
                                }
                                // Every end leaves the UI in the not-playing state, whichever
                                // branch ran above.
                                updatePlayingState(RadioManager.this, false);

                                break;
                            case RADIO_STOP:
                            // Stop and abort are handled the same way.
                            case RADIO_ABORT:
                                progressTracker.stop();
                                updatePlayingState(RadioManager.this, false);
                                break;
                            case RADIO_RESUME:
                                updatePlayingState(RadioManager.this, true);
                                break;
                            default:
                        }
                    } else {
                        // Without a view, a track end counts only while playing, and playing is
                        // cleared first, so a further end broadcast is ignored until playing is
                        // set again.
                        if (state == RADIO_END) {
                            if (playing) {
                                playing = false;
                                if (++retryCount < FreeAccessLimits.INSTANCE.getMaxCount() &&
                                        elapsedTime < FreeAccessLimits.INSTANCE.getWindowSeconds()) {
                                    requestAdvance(RadioState.getCurrentTrack().getStationId(), false);
                                } else {
                                    showStillListeningDialog(RadioManager.this);
                                }
                            }
                        } else if (state == RADIO_STARTED) {
                            updatePlayingState(RadioManager.this, true);
                        }
                    }

                } else if ((intent.getAction().equals("com.prinorix.radio.RadioSettings.LOGOUT")) ||
                        (intent.getAction().equals("com.prinorix.radio.RadioSettings.PERMISSION_DENIED")) ||
                        (intent.getAction().equals("com.prinorix.radio.RadioSettings.INTERRUPTED"))) {
                    // Logout, denied permission and interruption all end playback through the
                    // current stream manager, which need not be this one.
                    updatePlayingState(RadioManager.this, false);
                    RadioState.getStreamManager().dispose(true);
                }
            }
        }
    }
}
