package app.ui.actions.utils.update;

import java.io.File;

import app.ui.actions.utils.download.DownloadTask;

/**
 * Ties a package download to the update manager and its listener: marks the download as running,
 * passes the progress on, keeps the downloaded file and reports the end.
 */
public final class UpdateDownloadTask implements DownloadTask.Listener {
    public final UpdateManager manager;
    public final UpdateListener listener;

    public UpdateDownloadTask(UpdateManager manager, UpdateListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onStarted() {
        manager.inProgress = true;
    }

    @Override
    public void onProgress(int percent) {
        listener.onDownloadProgress(percent);
    }

    @Override
    public void onFinished(File file) {
        manager.inProgress = false;
        manager.downloadedFile = file;
        listener.onUpdateComplete(file != null ? 1 : 0);
    }
}
