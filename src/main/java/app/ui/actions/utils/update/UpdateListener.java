package app.ui.actions.utils.update;

/**
 * Follows the download of an app update.
 */
public interface UpdateListener {

    /**
     * The download has ended: status 1 when the package is there to install, 0 when it failed.
     */
    void onUpdateComplete(int status);

    /**
     * Percent of the package downloaded so far.
     */
    void onDownloadProgress(int progress);
}
