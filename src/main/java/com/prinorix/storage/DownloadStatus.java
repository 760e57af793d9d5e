package com.prinorix.storage;

import android.app.DownloadManager;

/**
 * The state of a download, as the system download manager reports it.
 */
public enum DownloadStatus {
    PENDING,
    RUNNING,
    PAUSED,
    SUCCESSFUL,
    FAILED;

    /**
     * Maps a DownloadManager.STATUS_* value; a download the system no longer knows has failed.
     */
    public static DownloadStatus fromDownloadManager(int status) {
        switch (status) {
            case DownloadManager.STATUS_PENDING:
                return PENDING;
            case DownloadManager.STATUS_RUNNING:
                return RUNNING;
            case DownloadManager.STATUS_PAUSED:
                return PAUSED;
            case DownloadManager.STATUS_SUCCESSFUL:
                return SUCCESSFUL;
            default:
                return FAILED;
        }
    }
}
