package app.ui.actions.util.timer;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import app.download.ui.ViewUtils;

/**
 * A stopwatch on screen: while running, its tick shows the time since {@link #startSeconds} in
 * the text view, as "m:ss" or "h:mm:ss", and comes again a second later.
 */
public class ElapsedTimer {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final TextView view;
    public long startSeconds;
    public boolean running;
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long now = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
            view.setText(ViewUtils.formatSeconds((int) (now - startSeconds)));
            handler.postDelayed(this, 1000L);
        }
    };

    public ElapsedTimer(TextView view) {
        this.view = view;
    }
}
