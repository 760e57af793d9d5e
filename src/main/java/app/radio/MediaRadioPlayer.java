/*
 * Plays a stream URL through an Android MediaPlayer and reports each change of state to its
 * hosting service. load starts asynchronous preparation, onPrepared starts playback, pause, resume
 * and stop move between states, and onCompletion resets the player. The state field holds the last
 * State code set here and guards each transition. preparing covers the time between prepareAsync
 * and onPrepared, when state alone does not show pending work. dispatchState turns each code into
 * one callback on the listener, which it casts to RadioService.
 */
package app.radio;

import android.media.MediaPlayer;

import com.prinorix.radio.RadioService;

import java.io.IOException;

public class MediaRadioPlayer implements RadioPlayer, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    public MediaPlayer player;
    public int state;
    /**
     * Must be a RadioService whenever it is non-null, since every dispatched state casts it.
     */
    public ServiceHost listener;
    private boolean preparing;

    public MediaRadioPlayer(ServiceHost listener) {
        player = new MediaPlayer();
        player.setOnBufferingUpdateListener(this);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        this.listener = listener;
    }

    /**
     * Does nothing without a listener, and codes outside State reach the default branch and are
     * dropped.
     */
    public final void dispatchState(int state) {
        if (listener != null) {
            switch (state) {
                case State.STARTED:
                    if (player != null && RadioState.getStreamManager() != null) {
                        // getDuration is in milliseconds, and dividing by 1000 truncates, so a
                        // 180500 ms track adds 180 seconds to the running total.
                        RadioState.getStreamManager().setElapsedTime(RadioState.getStreamManager().getElapsedTime() + (player.getDuration() / 1000));
                    }
                    ((RadioService) listener).onStarted();
                    break;
                case State.IDLE:
                    ((RadioService) listener).onIdle();
                    break;
                case State.PAUSED:
                    ((RadioService) listener).onPaused();
                    break;
                case State.RESUMED:
                    ((RadioService) listener).onResumed();
                    break;
                case State.COMPLETED:
                    ((RadioService) listener).onCompleted();
                    break;
                case State.ERROR:
                    ((RadioService) listener).onError();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void pause() {
        // Only a playing state can pause; in any other state the call is ignored.
        if (this.state == State.STARTED || this.state == State.RESUMED) {
            state = State.PAUSED;
            player.pause();
            dispatchState(State.PAUSED);
        }
    }

    @Override
    public void resume() {
        // Only PAUSED resumes, and RESUMED stays distinct from STARTED so the listener gets
        // onResumed rather than onStarted.
        if (this.state == State.PAUSED) {
            player.start();
            state = State.RESUMED;
            dispatchState(State.RESUMED);
        }
    }

    @Override
    public void stop() {
        // Acts when the player is not idle or while a prepareAsync is pending, so a stop during
        // preparation still resets the player.
        if (this.state != State.IDLE || preparing) {
            // MediaPlayer.stop is only called from a playing state; reset alone returns the player
            // to idle from the other states.
            if (this.state == State.STARTED || this.state == State.RESUMED) {
                player.stop();
            }
            preparing = false;
            player.reset();
            state = State.IDLE;
            dispatchState(State.IDLE);
        }
    }

    @Override
    public void load(String dataSource, String s1, String s2, String s3) {
        // resume acts only when the state is PAUSED.
        resume();

        try {
            player.setDataSource(dataSource);
            player.prepareAsync();
            // Set only after prepareAsync returns, so a call that throws leaves preparing
            // unchanged.
            preparing = true;
        } catch (IllegalArgumentException | IllegalStateException ex) {
            dispatchState(State.ERROR);
        } catch (IOException ex1) {
            // After an IOException the source is tried once more with ?song.mp3 appended, so a
            // source s becomes s?song.mp3; any failure of this second try reports ERROR.
            try {
                dataSource = dataSource.concat("?song.mp3");
                player.setDataSource(dataSource);
                player.prepareAsync();
                preparing = true;
            } catch (IllegalArgumentException | IllegalStateException ex2) {
                dispatchState(State.ERROR);
            } catch (IOException ex3) {
                dispatchState(State.ERROR);
            }
        }
    }

    @Override
    public boolean isPlaying() {
        // Reads only this class's state field, not MediaPlayer.isPlaying.
        return this.state == State.STARTED || this.state == State.RESUMED;
    }

    @Override
    public int getCurrentPosition() {
        return this.player.getCurrentPosition();
    }

    @Override
    public void release(PlayerObserver observer) {
        // The MediaPlayer cannot be used after release, and no state is dispatched to the listener
        // here.
        if (player.isPlaying()) {
            player.stop();
        }
        state = State.IDLE;
        player.release();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.stop();
        // The player is reset at once, so it needs a new source through load before it can play
        // again.
        mediaPlayer.reset();
        state = State.COMPLETED;
        dispatchState(State.COMPLETED);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Cleared before start so that a later stop decides by state alone.
        preparing = false;
        mediaPlayer.start();
        state = State.STARTED;
        dispatchState(State.STARTED);
    }

    // Player states reported to the service
    static final class State {
        static final int STARTED = 200;
        static final int IDLE = 201;
        static final int ERROR = 203;
        static final int COMPLETED = 204;
        static final int PAUSED = 205;
        static final int RESUMED = 206;
    }

    public interface ServiceHost {
    }
}
