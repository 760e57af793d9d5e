package app.job.payload;

/**
 * Told that the data it watches changed; force asks it to act even if it thinks nothing did.
 */
public interface Listener {
    void onChanged(boolean force);
}
