package app.radio.station;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prinorix.entity.RadioTrack;
import com.estrellatv.R;

import app.download.ui.ViewUtils;
import app.radio.ProgressTracker;
import app.radio.RadioState;
import app.radio.StreamManager;
import cast.connect.CastSessionApi;

import java.util.Locale;

/**
 * Views and state shared by the radio screens: the track texts, artwork, progress and play
 * controls, the loading state with its bounded retries, and the commands sent to a remote
 * session. The progress tracker writes the elapsed time and progress into it.
 */
public abstract class RadioBaseFragment extends CastFragment implements ProgressTracker.ProgressObserver {

    /**
     * Retries of the loading state before an error is shown.
     */
    public static final int MAX_RETRIES = 10;
    public static final long RETRY_DELAY_MILLIS = 1000L;

    public ImageView playPauseButton;
    public ImageView playIcon;
    public ImageView thumbnail;
    public TextView stationNameText;
    public TextView titleText;
    public TextView artistText;
    public TextView albumText;
    public TextView elapsedText;
    public TextView durationText;
    public ProgressBar progressBar;
    public View loadingView;

    /**
     * The session that receives commands for remote playback; the same cast session as
     * castManager.
     */
    public CastSessionApi remoteControl;
    public String stationName;
    public int retryCount;
    public boolean playing;
    public boolean autoPlay;

    public final Handler retryHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs a scheduled retry: with a track it resets the count and refreshes the texts, without
     * one it counts the miss and shows the error once MAX_RETRIES is passed.
     */
    public final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isAdded() || getView() == null || (remoteControl != null && remoteControl.isConnected())) {
                return;
            }
            if (RadioState.getCurrentTrack() != null) {
                retryCount = 0;
                updateTrackInfo();
                refreshControls();
            } else if (++retryCount > MAX_RETRIES) {
                showError();
            } else {
                scheduleRetry();
            }
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        remoteControl = castManager;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        playPauseButton = view.findViewById(R.id.radio_play_pause_btn);
        playIcon = view.findViewById(R.id.radio_play_icon);
        thumbnail = view.findViewById(R.id.radio_thumbnail);
        stationNameText = view.findViewById(R.id.radio_station_name);
        titleText = view.findViewById(R.id.radio_title);
        artistText = view.findViewById(R.id.radio_artist);
        albumText = view.findViewById(R.id.radio_album);
        elapsedText = view.findViewById(R.id.radio_elapsed);
        durationText = view.findViewById(R.id.radio_duration);
        progressBar = view.findViewById(R.id.radio_progress);
        loadingView = view.findViewById(R.id.radio_loading);
        playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
        ViewUtils.addRippleForeground(playPauseButton);
    }

    @Override
    public void onPause() {
        retryHandler.removeCallbacks(retryRunnable);
        super.onPause();
    }

    /**
     * Seconds as minutes and two-digit seconds, for example 185 gives "3:05".
     */
    public String formatTime(int seconds) {
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Checks again after RETRY_DELAY_MILLIS whether a track arrived; a pending check is replaced.
     */
    public void scheduleRetry() {
        retryHandler.removeCallbacks(retryRunnable);
        retryHandler.postDelayed(retryRunnable, RETRY_DELAY_MILLIS);
    }

    /**
     * Ends the loading state and tells the user the station could not be reached.
     */
    public void showError() {
        retryHandler.removeCallbacks(retryRunnable);
        showLoading(false);
        if (getActivity() != null) {
            ViewUtils.showMessage(getActivity(), R.string.not_premium_title, R.string.network_problems);
        }
    }

    public void showProgress() {
        showLoading(true);
    }

    public void showLoading(boolean loading) {
        if (loadingView != null) {
            loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Reads the play state of the shared stream manager into the play controls, and ends the
     * loading state.
     */
    public void refreshControls() {
        StreamManager manager = RadioState.getStreamManager();
        playing = manager != null && manager.isPlaying();
        if (playPauseButton != null) {
            playPauseButton.setImageResource(playing ? R.drawable.ic_video_pause : R.drawable.ic_video_play);
        }
        if (playIcon != null) {
            playIcon.setImageResource(playing ? R.drawable.switch_on : R.drawable.switch_off);
        }
        showLoading(false);
    }

    /**
     * Shows the station name in the given root view.
     */
    public void updateInfoUI(View root) {
        TextView nameView = root.findViewById(R.id.radio_station_name);
        if (nameView != null) {
            nameView.setText(stationName);
        }
    }

    /**
     * Shows the current track's name, artist and album, or the loading text while none is known.
     */
    public void updateTrackInfo() {
        RadioTrack track = RadioState.getCurrentTrack();
        if (track == null) {
            artistText.setText(R.string.loading);
            return;
        }
        titleText.setText(track.getName());
        artistText.setText(String.format(getString(R.string.radio_artist_prefix), track.getArtist()));
        albumText.setText(track.getAlbum());
    }

    /**
     * Stops the stream and clears its state; the screen stays open.
     */
    public void stopPlayback() {
        retryHandler.removeCallbacks(retryRunnable);
        if (RadioState.getStreamManager() != null) {
            RadioState.getStreamManager().stopPlayback(true);
        }
        refreshControls();
    }

    /**
     * Stops the stream and leaves the station screen.
     */
    public void stopStation() {
        stopPlayback();
        if (isAdded()) {
            requireFragmentManager().popBackStack();
        }
    }

    /**
     * Asks the remote session for the radio state ("retrieve") or to act on it; the answer comes
     * back through the stream manager's setRemoteContent.
     */
    public void requestRadioState(String action) {
        if (remoteControl != null && remoteControl.isConnected()) {
            remoteControl.sendCommand("radio://" + action);
        }
    }
}
