package app.core.ui.util.update;

/**
 * Told whether the update check found a newer version of the app.
 */
public interface UpdateCheckCallback {

    void onResult(boolean available);
}
