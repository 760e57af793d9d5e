package tracker.state;

import android.content.Context;

/**
 * What the tracker knows of the app it runs in: its context, when it started, whether it runs as
 * an instant app and whether it is in the foreground.
 */
public final class AppState {

    /**
     * The time budget of the tracker's jobs for this run, in milliseconds.
     */
    public final long name;
    public final Context context;
    public final long startMillis;
    public final boolean instantApp;
    public volatile boolean active;

    public AppState(Context context, long name, long startMillis, boolean instantApp) {
        this.context = context;
        this.name = name;
        this.startMillis = startMillis;
        this.instantApp = instantApp;
    }

    public boolean isActive() {
        return active;
    }
}
