package app.main.media.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prinorix.app.App;
import com.prinorix.entity.Video;
import com.estrellatv.R;

import app.download.ui.ViewUtils;
import app.network.ContentRequestService;
import app.player.WatchProgressCache;
import app.radio.RadioState;
import app.radio.StreamManager;
import app.radio.station.CastFragment;
import app.radio.station.FindViewByIdFunction;
import app.radio.station.VideoResponseCallback;
import app.radio.station.VisibilityConsumer;
import cast.connect.CastPlayer;
import cast.connect.PlaybackCallback;

import java.util.Locale;

import org.json.JSONObject;

/**
 * The remote-player screen shown while a video plays on a cast device. The cast player reports
 * the device's play state and position into it; its controls play, pause and seek the remote
 * stream, and when a video ends with autoplay on, the next one is fetched and cast.
 */
public class PlaybackScreen extends CastFragment implements PlaybackCallback, View.OnClickListener {

    public static final int STATE_STARTED = 100;
    public static final int STATE_FINISHED = 102;
    public static final int STATE_ERROR = 103;
    public static final int STATE_PAUSED = 104;
    public static final int STATE_PLAYING = 105;

    /**
     * Seconds moved by the rewind and forward controls.
     */
    public static final int SEEK_STEP_SECONDS = 10;
    public static final long STATE_POLL_MILLIS = 1000L;

    /**
     * The control views whose visibility follows shouldHideControls.
     */
    public static final int[] CONTROL_IDS = {R.id.cast_play_btn, R.id.cast_rewind_btn, R.id.cast_forward_btn};

    public final Handler handler = new Handler(Looper.getMainLooper());
    public Video currentVideo;
    public boolean autoPlay;
    public boolean seeking;
    public boolean syncPosition;
    public long lastPosition = -1L;

    public TextView titleText;
    public TextView elapsedText;
    public TextView durationText;
    public SeekBar progressBar;
    public SeekBar volumeBar;
    public ImageView playButton;
    public View loadingView;

    /**
     * Keeps the cast position as the video's watch progress, so local playback resumes there.
     */
    public final PositionSync positionSync = new PositionSync() {
        @Override
        public void update(long positionMillis) {
            if (currentVideo != null) {
                WatchProgressCache.recordWatchProgress(currentVideo, positionMillis);
            }
        }
    };

    /**
     * Asks the device for its state once a second while a video is cast; the answer arrives in
     * applyRemoteState.
     */
    public final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (castManager != null && castManager.isConnected() && currentVideo != null) {
                castManager.sendCommand("state://retrieve");
                handler.postDelayed(this, STATE_POLL_MILLIS);
            }
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            currentVideo = (Video) getArguments().getSerializable("param_video");
            autoPlay = getArguments().getBoolean("param_autoplay");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_cast_playback, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        titleText = view.findViewById(R.id.cast_title);
        elapsedText = view.findViewById(R.id.cast_elapsed);
        durationText = view.findViewById(R.id.cast_duration);
        progressBar = view.findViewById(R.id.cast_progress);
        volumeBar = view.findViewById(R.id.cast_volume);
        playButton = view.findViewById(R.id.cast_play_btn);
        loadingView = view.findViewById(R.id.cast_loading);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    elapsedText.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seeking = false;
                seekTo(seekBar.getProgress());
            }
        });
        if (currentVideo != null) {
            playVideo(currentVideo, autoPlay);
        } else {
            resetControls();
        }
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(progressUpdater);
        super.onDestroyView();
    }

    /**
     * A destroyed screen no longer takes the cast player's reports, so it is not kept alive.
     */
    @Override
    public void onDestroy() {
        StreamManager manager = RadioState.getStreamManager();
        if (manager instanceof CastPlayer && ((CastPlayer) manager).callback == this) {
            ((CastPlayer) manager).callback = null;
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Seconds as minutes and two-digit seconds, for example 185 gives "3:05".
     */
    public String formatTime(int seconds) {
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    public void setButtonImage(ImageView button, int resId) {
        if (button != null) {
            button.setImageResource(resId);
        }
    }

    public void showLoading(boolean loading) {
        if (loadingView != null) {
            loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Controls are hidden while there is nothing to control: no video, or no connected device.
     */
    public boolean shouldHideControls() {
        return currentVideo == null || castManager == null || !castManager.isConnected();
    }

    /**
     * Shows or hides the controls, and makes the shown ones answer taps.
     */
    public void resetControls() {
        View root = getView();
        if (root == null) {
            return;
        }
        FindViewByIdFunction finder = new FindViewByIdFunction(root);
        VisibilityConsumer consumer = new VisibilityConsumer(this);
        for (int id : CONTROL_IDS) {
            Object control = finder.apply(id);
            if (control != null) {
                consumer.accept(control);
            }
        }
    }

    /**
     * Shows the video and, with autoPlay, casts it at once.
     */
    public void playVideo(Video video, boolean autoPlay) {
        currentVideo = video;
        this.autoPlay = autoPlay;
        RadioState.setCurrentVideo(video);
        syncPosition = true;
        lastPosition = -1L;
        titleText.setText(video.getName());
        int duration = (int) video.getDuration();
        progressBar.setMax(duration);
        progressBar.setProgress(0);
        elapsedText.setText(formatTime(0));
        durationText.setText(formatTime(duration));
        setButtonImage(playButton, R.drawable.ic_video_play);
        resetControls();
        if (autoPlay) {
            startStream(video);
        }
    }

    /**
     * Hands the video's stream to the cast device; the cast player then reports to this screen.
     */
    public void startStream(Video video) {
        showLoading(true);
        castManager.loadUrl(video.getPlaybackUrl());
        // The cast player may be made by loadUrl; it reports the launch to this screen.
        StreamManager manager = RadioState.getStreamManager();
        if (manager instanceof CastPlayer) {
            ((CastPlayer) manager).callback = this;
        }
    }

    @Override
    public void togglePlayback() {
        StreamManager manager = RadioState.getStreamManager();
        if (manager != null) {
            manager.toggle();
        }
    }

    public void seekTo(int seconds) {
        StreamManager manager = RadioState.getStreamManager();
        if (manager instanceof CastPlayer) {
            ((CastPlayer) manager).seek(Math.max(0, seconds));
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cast_play_btn) {
            if (!isActionLocked("playpause")) {
                togglePlayback();
            }
        } else if (id == R.id.cast_rewind_btn) {
            seekTo(progressBar.getProgress() - SEEK_STEP_SECONDS);
        } else if (id == R.id.cast_forward_btn) {
            seekTo(progressBar.getProgress() + SEEK_STEP_SECONDS);
        }
    }

    /**
     * The cast player's state reports, which may come from its own threads; they are applied on
     * the main thread.
     */
    public void onPlaybackState(final int state) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                applyPlaybackState(state);
            }
        });
    }

    public void applyPlaybackState(int state) {
        switch (state) {
            case STATE_STARTED:
                showLoading(false);
                setButtonImage(playButton, R.drawable.ic_video_pause);
                handler.removeCallbacks(progressUpdater);
                // Polling runs only while the screen has a view; onDestroyView stops it.
                if (getView() != null) {
                    handler.post(progressUpdater);
                }
                break;
            case STATE_PLAYING:
                setButtonImage(playButton, R.drawable.ic_video_pause);
                break;
            case STATE_PAUSED:
                setButtonImage(playButton, R.drawable.ic_video_play);
                break;
            case STATE_FINISHED:
                handler.removeCallbacks(progressUpdater);
                setButtonImage(playButton, R.drawable.ic_video_play);
                if (autoPlay && currentVideo != null) {
                    ((ContentRequestService) App.instance.component.router).sendNextEvent(currentVideo,
                            String.valueOf(progressBar.getProgress()), null, null, new VideoResponseCallback(this));
                }
                break;
            case STATE_ERROR:
                handler.removeCallbacks(progressUpdater);
                showLoading(false);
                setButtonImage(playButton, R.drawable.ic_video_play);
                if (getActivity() != null) {
                    ViewUtils.showMessage(getActivity(), R.string.network_problems);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Applies the state the device answered: its "video" object, or the answer itself, with the
     * title, duration and progress in seconds, and whether it plays.
     */
    public void applyRemoteState(JSONObject content) {
        final JSONObject state = content.optJSONObject("video") != null ? content.optJSONObject("video") : content;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (getView() == null) {
                    return;
                }
                if (state.has("title")) {
                    titleText.setText(state.optString("title"));
                }
                int duration = state.optInt("duration", progressBar.getMax());
                int progress = state.optInt("progress", progressBar.getProgress());
                progressBar.setMax(duration);
                durationText.setText(formatTime(duration));
                if (!seeking) {
                    progressBar.setProgress(progress);
                    elapsedText.setText(formatTime(progress));
                }
                if (state.has("is_playing")) {
                    setButtonImage(playButton, state.optBoolean("is_playing") ? R.drawable.ic_video_pause : R.drawable.ic_video_play);
                }
            }
        });
    }

    /**
     * Receives the cast position, rounded to 20 ms steps, while syncPosition is on.
     */
    public interface PositionSync {
        void update(long positionMillis);
    }
}
