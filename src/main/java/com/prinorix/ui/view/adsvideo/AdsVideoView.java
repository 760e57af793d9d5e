package com.prinorix.ui.view.adsvideo;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.player.ui.controller.MediaControllerView;
import timber.log.Timber;

/**
 * Plays an ad's video file with the platform MediaPlayer on a surface. It follows the states of
 * a video view: the state the player is in (currentState) and the one asked for (targetState),
 * so that a start asked for before the file is prepared runs once it is, and a paused screen can
 * suspend the player and resume it at seekWhenPrepared.
 */
public class AdsVideoView extends SurfaceView implements MediaControllerView.PlayerControl, SurfaceHolder.Callback {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_SUSPEND = 6;
    public static final int STATE_RESUME = 7;
    public static final int STATE_SUSPEND_UNSUPPORTED = 8;

    public int currentState = STATE_IDLE;
    public int targetState = STATE_IDLE;
    public int stateWhenSuspended;
    public int seekWhenPrepared;
    /**
     * While locked the controller can't pause the ad.
     */
    public boolean locked;
    public MediaPlayer mediaPlayer;
    public Uri uri;
    public SurfaceHolder surfaceHolder;
    public MediaControllerView mediaController;
    public MediaPlayer.OnPreparedListener preparedListener;
    public MediaPlayer.OnErrorListener errorListener;

    public AdsVideoView(Context context) {
        this(context, null);
    }

    public AdsVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    public void setMediaController(MediaControllerView controller) {
        mediaController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            controller.setEnabled(isInPlaybackState());
        }
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * Prepares the file once both the address and the surface exist.
     */
    public final void openVideo() {
        if (uri == null || surfaceHolder == null) {
            return;
        }
        releasePlayer(false);
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .build());
            mediaPlayer.setOnPreparedListener(this::onPrepared);
            mediaPlayer.setOnCompletionListener(player -> {
                currentState = STATE_PLAYBACK_COMPLETED;
                targetState = STATE_PLAYBACK_COMPLETED;
            });
            mediaPlayer.setOnErrorListener(this::onError);
            mediaPlayer.setDataSource(getContext(), uri);
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.prepareAsync();
            currentState = STATE_PREPARING;
        } catch (Exception e) {
            Timber.w(e, "Unable to open ad video %s", uri);
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public final void onPrepared(MediaPlayer player) {
        currentState = STATE_PREPARED;
        if (preparedListener != null) {
            preparedListener.onPrepared(player);
        }
        if (mediaController != null) {
            mediaController.setEnabled(true);
        }
        if (seekWhenPrepared != 0) {
            player.seekTo(seekWhenPrepared);
        }
        if (targetState == STATE_PLAYING) {
            startPlayback();
        }
    }

    public final boolean onError(MediaPlayer player, int what, int extra) {
        Timber.d("ad video error %d, %d", what, extra);
        currentState = STATE_ERROR;
        targetState = STATE_ERROR;
        return errorListener != null && errorListener.onError(player, what, extra);
    }

    public void startPlayback() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        }
        targetState = STATE_PLAYING;
    }

    public void play() {
        startPlayback();
    }

    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
        }
        targetState = STATE_PAUSED;
    }

    /**
     * Continues after the screen was paused: a suspended player goes on where it was, a released
     * one is prepared again and seeks back.
     */
    public void resumePlayback() {
        if (currentState == STATE_SUSPEND && mediaPlayer != null) {
            currentState = stateWhenSuspended;
            targetState = stateWhenSuspended;
            if (stateWhenSuspended == STATE_PLAYING) {
                mediaPlayer.start();
            }
        } else if (currentState == STATE_SUSPEND_UNSUPPORTED) {
            targetState = STATE_PLAYING;
            openVideo();
        }
    }

    public void releasePlayer(boolean clearTargetState) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            if (clearTargetState) {
                targetState = STATE_IDLE;
            }
        }
    }

    public boolean isInPlaybackState() {
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    /**
     * True from the moment the ad was asked to play until it ended or failed.
     */
    public boolean isPlaybackActive() {
        return targetState == STATE_PLAYING || currentState == STATE_PLAYING || currentState == STATE_PAUSED;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public int getDuration() {
        return isInPlaybackState() ? mediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null && currentState == STATE_SUSPEND) {
            mediaPlayer.setDisplay(holder);
            resumePlayback();
        } else {
            openVideo();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mediaPlayer != null && targetState == STATE_PLAYING && currentState != STATE_PLAYING) {
            startPlayback();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (currentState != STATE_SUSPEND) {
            releasePlayer(true);
        }
    }
}
