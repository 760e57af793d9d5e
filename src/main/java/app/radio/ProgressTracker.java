package app.radio;

import android.os.Handler;
import android.widget.TextView;

import app.radio.station.RadioBaseFragment;

import timber.log.Timber;

/**
 * Polls the player every 500 ms on the handler's thread to update the station's time text and
 * progress bar.
 */
public class ProgressTracker implements Runnable {

    public RadioPlayer player;
    public Handler handler = null;
    public ProgressObserver observer;
    public long position;
    public long duration;

    public ProgressTracker() {
    }

    public void setPlayer(RadioPlayer player) {

        Timber.d("setRadioPlayer: " + player);
        this.player = player;
    }

    public void stop() {

        Timber.d("stop");
        if (handler != null) {
            handler.removeCallbacks(this);
            handler = null;
        }
    }

    void start(long duration) {

        Timber.d("start");
        position = 0;
        this.duration = duration;
        // stop() first removes any earlier pending run, so two polling loops never run at once.
        stop();
        // new Handler() binds to the calling thread's Looper, so start must be called on a thread
        // that has one.
        handler = new Handler();
        handler.postDelayed(this, 500);
    }

    @Override
    public void run() {

        if (player != null) {
            try {
                // Integer division happens before ceil, so positions truncate: 2999 ms gives 2
                // seconds. A missing player or any error counts as 0.
                position = (int) Math.ceil(player.getCurrentPosition() / 1000);
            } catch (Exception e) {
                position = 0;
            }
        } else {
            position = 0;
        }
        // The loop ends once position reaches duration; with a duration of 0 it ends after the
        // first tick.
        if (position >= duration) {
            stop();
        } else {
            handler.postDelayed(this, 500);
        }
        // The observer must be a RadioStationBase, or this cast throws.
        if (observer != null) {
            RadioBaseFragment station = (RadioBaseFragment) observer;
            TextView timeView = station.elapsedText;
            int seconds = (int) position;
            timeView.setText(station.formatTime(seconds));
            station.progressBar.setProgress(seconds);
        }
    }

    public void setObserver(ProgressObserver observer) {

        Timber.d("setObserver: " + observer);
        this.observer = observer;
    }

    public interface ProgressObserver {
    }
}
