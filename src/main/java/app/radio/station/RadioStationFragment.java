/*
 * Shows one radio station and drives its playback through the stream manager held in the static
 * RadioState. onCreate makes sure that manager is a RadioManager. onViewCreated wires the buttons
 * and reads the station argument. With a cast session connected, it sends the station to the
 * remote device and starts a one-second poll. Otherwise it asks the content service for a track,
 * passing a RadioRequestCallback. onResume attaches the fragment to the manager as view and
 * observer, and onPause detaches it. Left, right and center keys move the highlight across the
 * like, play/pause and next buttons and click them.
 */
package app.radio.station;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.RadioStation;
import com.estrellatv.R;

import app.input.keys.KeyActionListener;
import app.input.keys.KeyEventDispatcher;
import app.media.ViewUtils;
import app.network.ApiCallbacks;
import app.network.ContentRequestService;
import app.radio.RadioManager;
import app.radio.RadioRequestCallback;
import app.radio.RadioState;
import app.radio.RadioView;
import app.ui.ClickBinder;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class RadioStationFragment extends RadioBaseFragment implements RadioView, KeyActionListener {
    public static final int STATE_IDLE = 0;

    public boolean active = false;
    public Handler handler = new Handler();
    public final KeyEventDispatcher presenter = new KeyEventDispatcher(this);
    public ImageView nextStationButton;
    public AppCompatCheckBox likeButton;
    /**
     * Highlighted button: 0 is like, 1 is play/pause, 2 is next station. The screen opens on
     * play/pause, and left/right keep the value within 0..2.
     */
    public Integer focusIndex = 1;
    public String thumbnailUrl;

    /**
     * Each run requests the remote state and then reposts itself, so one post starts a chain that
     * repeats every 1000 ms until the runnable is removed in resetPlayback or onDestroyView.
     */
    public final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            requestRadioState("retrieve");
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public boolean onDownPressed(View v) {
        return true;
    }

    @Override
    public boolean onUpPressed(View v) {
        return true;
    }

    @Override
    public boolean onCenterPressed(View v) {
        // Clicks whichever button is highlighted; with focusIndex 2 this clicks next station. Any
        // other value clicks nothing but still reports the key as handled.
        if (focusIndex == 0) {
            likeButton.performClick();
        } else if (focusIndex == 1) {
            playPauseButton.performClick();
        } else if (focusIndex == 2) {
            nextStationButton.performClick();
        }
        return true;
    }

    @Override
    public boolean onBackPressed(View v) {
        // Back is reported as unhandled, leaving it to the dispatcher's caller.
        return false;
    }

    @Override
    public boolean onRightPressed(View v) {
        // Stops at the last button: with focusIndex 2, right changes nothing and the alpha is not
        // recomputed.
        if (focusIndex < 2) {
            focusIndex++;
            updateFocusAlpha();
        }
        return true;
    }

    @Override
    public boolean onLeftPressed(View v) {
        if (focusIndex > 0) {
            focusIndex--;
            updateFocusAlpha();
        }
        return true;
    }

    @Override
    public boolean onMenuPressed(View v) {
        return false;
    }

    @Override
    public boolean onCaptionsPressed(View v) {
        return false;
    }

    @Override
    public boolean onAudioTrackPressed(View v) {
        return false;
    }

    @Override
    public boolean onCenterLongPressed(View v) {
        return false;
    }

    @Override
    public boolean onPlayPausePressed(View v) {
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Timber.d("onCreate");

        // Later code casts the shared manager to RadioManager, so a missing manager is created,
        // and a manager of another kind is disposed before being replaced.
        if (RadioState.getStreamManager() == null) {
            RadioState.setStreamManager(new RadioManager(getContext()));
        } else if (!(RadioState.getStreamManager() instanceof RadioManager)) {
            RadioState.getStreamManager().dispose(true);
            RadioState.setStreamManager(new RadioManager(getContext()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.layout_radio_station, container, false);
    }

    @Override
    public void onPause() {
        // If the manager has no bound service, the current track is cleared, and the manager is
        // disposed only when nothing is playing. Audio that is still playing therefore keeps going
        // after the screen is paused.
        if (!RadioState.getStreamManager().isServiceBound()) {
            RadioState.setCurrentTrack(null);
            if (!RadioState.getStreamManager().isPlaying()) {
                RadioState.getStreamManager().dispose(true);
            }
        }
        ((RadioManager) RadioState.getStreamManager()).view = null;
        ((RadioManager) RadioState.getStreamManager()).setObserver(null);
        super.onPause();
    }

    /**
     * A closed screen no longer polls the remote session.
     */
    @Override
    public void onDestroyView() {
        handler.removeCallbacks(pollRunnable);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        RadioState.getStreamManager().reset();

        // Reattaches this fragment as the manager's view and observer, undoing what onPause
        // cleared.
        RadioManager streamManager = (RadioManager) RadioState.getStreamManager();
        streamManager.view = this;
        streamManager.reset();
        ((RadioManager) RadioState.getStreamManager()).setObserver(this);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        ImageView background = view.findViewById(R.id.radio_background);
        background.setColorFilter(ContextCompat.getColor(view.getContext(), R.color.color_overlay_blur));
        background.setImageResource(R.drawable.bg_closet_menu);

        nextStationButton = view.findViewById(R.id.radio_next_station_btn);
        nextStationButton.setImageResource(R.drawable.ic_videos_next);
        nextStationButton.setOnClickListener(new SkipSongClickListener(this));
        ViewUtils.addRippleForeground(nextStationButton);

        likeButton = view.findViewById(R.id.radio_like_btn);
        // The like button is enabled only while the manager reports playback.
        updateLikeButton(RadioState.getStreamManager().isPlaying());

        CODESContentObject station = null;

        // The station passed in "param_station" takes priority for the name; without it, the name
        // falls back to the current track in RadioState.
        if (getArguments() != null) {
            station = (RadioStation) getArguments().getSerializable("param_station");
            if (station != null && getView() != null) {
                stationName = station.getName();
                updateInfoUI(getView());
            } else if (RadioState.getCurrentTrack() != null && getView() != null) {
                stationName = RadioState.getCurrentTrack().getName();
                updateInfoUI(getView());
            }
        }

        Timber.d("setUpTrack %s", station);

        // Without a usable station id, the loading state is shown. updateInfoUI(false) can still
        // show the current track if one exists and no cast session is connected.
        if (station == null || station.getId() == null) {
            updateInfoUI(false);
        } else {
            // Any running stream is stopped, and the screen reset, before the new station is
            // loaded. This also clears the like state.
            if (RadioState.getStreamManager().isPlaying()) {
                RadioState.getStreamManager().stop();
            }

            resetPlayback();
            likeButton.setChecked(false);

            if (App.instance.component.getCastSession().isConnected()) {
                // Remote playback: hand the station to the connected device and poll its state
                retryCount = 0;
                String id = station.getId();
                Timber.d("sendStationCommand: %s", id);
                if (remoteControl.isConnected()) {
                    remoteControl.sendCommand(new Uri.Builder().scheme("station").authority(id).build().toString());
                }
                // resetPlayback just removed any earlier chain, so this post starts exactly one
                // polling chain.
                handler.post(pollRunnable);
            } else {
                // Local playback asks for a "radio_play" track with the manager's user key.
                // Autoplay is requested only when the manager reports the network as ready, and
                // the result goes back to the manager through RadioRequestCallback.
                showProgress();
                RadioManager radioManager = (RadioManager) RadioState.getStreamManager();
                String id = station.getId();
                ApiCallbacks contentApi = App.instance.component.router;
                String sessionId = radioManager.getUserKey();
                boolean autoPlay = radioManager.isNetworkReady();
                RadioRequestCallback callback = new RadioRequestCallback(radioManager);
                ((ContentRequestService) contentApi).requestRadioTrack("radio_play", id, sessionId, false, autoPlay, callback);
            }
        }
    }

    /**
     * Stops polling, forgets the current track, zeroes the elapsed time and progress, hides the
     * controls, and shows the loading text with a retry scheduled. Callers that want polling must
     * post pollRunnable again afterwards.
     */
    public void resetPlayback() {
        Timber.d("clear");
        if (handler != null && pollRunnable != null) {
            handler.removeCallbacks(pollRunnable);
        }
        RadioState.setCurrentTrack(null);

        elapsedText.setText(formatTime(0));
        progressBar.setProgress(0);

        if (playPauseButton != null) {
            playPauseButton.setImageResource(R.drawable.ic_video_play);
        }

        setControlsVisible(false);
        artistText.setText(R.string.loading);
        scheduleRetry();
    }

    /**
     * INVISIBLE keeps each view's layout space, so the screen does not shift when controls appear.
     * artistText is left out because it carries the loading message while the controls are hidden.
     */
    public final void setControlsVisible(boolean visible) {
        int v = visible ? View.VISIBLE : View.INVISIBLE;
        if (playPauseButton != null) playPauseButton.setVisibility(v);
        if (nextStationButton != null) nextStationButton.setVisibility(v);
        if (likeButton != null) likeButton.setVisibility(v);
        if (progressBar != null) progressBar.setVisibility(v);
        if (elapsedText != null) elapsedText.setVisibility(v);
        if (durationText != null) durationText.setVisibility(v);
        if (titleText != null) titleText.setVisibility(v);
        if (albumText != null) albumText.setVisibility(v);
    }

    /**
     * Reads a response shaped like {"radio":{"state":"active",...}}. Only an "active" state fills
     * the screen; a missing "radio" object or any other state counts as an empty poll below.
     */
    public void applyRadioState(JSONObject response) {
        try {
            boolean isZero = true;
            if (response.has("radio")) {
                JSONObject radio = (JSONObject) response.get("radio");
                if (radio.has("state") && radio.get("state") != null && radio.get("state").toString().equalsIgnoreCase("active")) {
                    isZero = false;
                    setControlsVisible(true);

                    String artUrl = radio.get("thumbnail_url").toString();
                    // Polling runs every second, so the artwork is reloaded and resized only when
                    // its URL changes.
                    if (!artUrl.equals(thumbnailUrl)) {
                        thumbnailUrl = artUrl;
                        App.instance.component.getImageLoader().loadImage(artUrl, thumbnail, R.drawable.ic_blank_grid);
                        if (thumbnail.getLayoutParams() != null) {
                            int sizePx = (int) getResources().getDimension(R.dimen.radio_image_size);
                            thumbnail.getLayoutParams().width = sizePx;
                            thumbnail.getLayoutParams().height = sizePx;
                            thumbnail.requestLayout();
                        }
                    }

                    titleText.setText(radio.get("track_name").toString());
                    artistText.setText(String.format(getString(R.string.radio_artist_prefix), radio.get("artist_name").toString()));
                    albumText.setText(radio.get("album_name").toString());

                    artistText.setVisibility(View.VISIBLE);
                    titleText.setVisibility(View.VISIBLE);
                    albumText.setVisibility(View.VISIBLE);

                    // Values "nan", "infinity" or "false" are replaced before parsing. Duration
                    // falls back to 7200 and progress to 0. Decimal values are truncated to whole
                    // seconds. Any other value that is not a number is caught below, and the next
                    // poll tries again.
                    String durationStr = radio.get("duration").toString();
                    if (durationStr.equalsIgnoreCase("nan") || durationStr.equalsIgnoreCase("infinity") || durationStr.equalsIgnoreCase("false"))
                        durationStr = "7200";

                    String progressStr = radio.get("progress").toString();
                    if (progressStr.equalsIgnoreCase("nan") || progressStr.equalsIgnoreCase("infinity") || progressStr.equalsIgnoreCase("false"))
                        progressStr = "0";

                    // Values are parsed as doubles and truncated to whole seconds, e.g. duration
                    // "215.7" gives a maximum of 215 and progress "nan" gives 0.
                    progressBar.setMax((int) Double.parseDouble(durationStr));
                    elapsedText.setText(formatTime((int) Double.parseDouble(progressStr)));
                    durationText.setText(formatTime((int) Double.parseDouble(durationStr)));
                    progressBar.setProgress((int) Double.parseDouble(progressStr));

                    progressBar.setVisibility(View.VISIBLE);
                    elapsedText.setVisibility(View.VISIBLE);
                    durationText.setVisibility(View.VISIBLE);

                    // Shows the pause icon while the remote reports playing, and the play icon
                    // otherwise.
                    if (radio.get("is_playing").toString().equalsIgnoreCase("true")) {
                        if (playPauseButton != null) {
                            playPauseButton.setImageResource(R.drawable.ic_video_pause);
                        }
                    } else {
                        if (playPauseButton != null) {
                            playPauseButton.setImageResource(R.drawable.ic_video_play);
                        }
                    }

                    if (likeButton != null) {
                        likeButton.setChecked(radio.get("is_liked").toString().equalsIgnoreCase("true"));
                    }
                }
            }
            // Each inactive response adds one to retryCount and schedules a retry. From 0, the
            // eleventh inactive response in a row makes the count 11, which is over 10, so
            // showError runs, and it runs again on every later inactive response. A single active
            // response resets the count.
            if (isZero) {
                retryCount++;
                artistText.setText(R.string.loading);
                scheduleRetry();
                if (retryCount > 10) {
                    showError();
                }
            } else {
                retryCount = 0;
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every button is dimmed first, then the highlighted one is brightened. Any index other than 0
     * or 1 highlights next station.
     */
    public void updateFocusAlpha() {
        likeButton.setAlpha(0.5f);
        nextStationButton.setAlpha(0.5f);
        playPauseButton.setAlpha(0.5f);

        if (focusIndex == 0) {
            likeButton.setAlpha(1.f);
        } else if (focusIndex == 1) {
            playPauseButton.setAlpha(1.f);
        } else {
            nextStationButton.setAlpha(1.f);
        }
    }

    /**
     * Shows the loading state when there is no current track, when z is true, or when a cast
     * session is connected, since remote track data only arrives through polling. Otherwise it
     * fills the screen from the current track with progress at zero.
     */
    public void updateInfoUI(boolean z) {
        Timber.d("updateInfoUI: %s", RadioState.getCurrentTrack());

        if (RadioState.getCurrentTrack() == null || z || App.instance.component.getCastSession().isConnected()) {
            setControlsVisible(false);
            artistText.setText(R.string.loading);
            scheduleRetry();
        } else {
            setControlsVisible(true);
            App.instance.component.getImageLoader().loadImage(RadioState.getCurrentTrack().getThumbnailUrl(), thumbnail, R.drawable.ic_blank_grid);
            if (thumbnail.getLayoutParams() != null) {
                thumbnail.getLayoutParams().width = (int) getResources().getDimension(R.dimen.radio_image_size);
                thumbnail.getLayoutParams().height = (int) getResources().getDimension(R.dimen.radio_image_size);
                thumbnail.requestLayout();
            }

            titleText.setText(RadioState.getCurrentTrack().getName());
            artistText.setText(String.format(getString(R.string.radio_artist_prefix), RadioState.getCurrentTrack().getArtist()));
            albumText.setText(RadioState.getCurrentTrack().getAlbum());

            // The duration is cast to int, truncating any fraction, for both the bar maximum and
            // the duration text.
            progressBar.setMax((int) RadioState.getCurrentTrack().getDuration());
            progressBar.setProgress(0);
            elapsedText.setText(formatTime(0));
            durationText.setText(formatTime((int) RadioState.getCurrentTrack().getDuration()));
        }
        refreshControls();
    }

    public void updateLikeButton(boolean z) {
        Timber.d("updateLikeBtn %s", z);

        if (z) {
            likeButton.setEnabled(true);
            likeButton.isFocused();
            likeButton.setAlpha(1.f);

            // While the manager is restarting, taps go to a placeholder listener, and the button
            // is forced to the checked state.
            if (!((RadioManager) RadioState.getStreamManager()).restarting) {
                ClickBinder.bind(likeButton, new LikeTrackClickListener(this));
            } else {
                ClickBinder.bind(likeButton, PlaceholderViewListener.INSTANCE);
                likeButton.setChecked(true);
            }
        } else {
            // When nothing is playing, the button is disabled and dimmed, and its listener is left
            // as it was.
            likeButton.setEnabled(false);
            likeButton.setAlpha(0.5f);
        }
    }

    @Override
    public void togglePlayback() {
        // Starting playback needs a current track, so with none set the call does nothing; pausing
        // is always passed through to the manager.
        if (!RadioState.getStreamManager().isPlaying()) {
            if (RadioState.getCurrentTrack() != null) {
                RadioState.getStreamManager().toggle();
            }
        } else {
            RadioState.getStreamManager().toggle();
        }
    }
}
