/*
 * Prepares a video for recording. If its rendition download is neither finished nor in progress,
 * it shows a spinner dialog on the session's host and starts the download. Otherwise it opens the
 * rendition right away. Nothing happens when the session has no task.
 */
package app.video.recording;

import android.app.ProgressDialog;
import android.content.Context;

import com.prinorix.app.App;
import com.estrellatv.R;

import app.media.pipeline.payload.VideoPayload;

import timber.log.Timber;

public final class RecordingDownloadTask implements Runnable {

    public final VideoLauncher session;

    public RecordingDownloadTask(VideoLauncher session) {
        this.session = session;
    }

    @Override
    public void run() {
        VideoPayload task = session.task;
        if (task != null) {
            String videoId = task.getVideoId();
            if (!App.instance.component.downloads.isRenditionVideoDownloadedOrLoading(videoId)) {
                Timber.d("download for recording started %s", new Object[]{videoId});

                // The dialog is created once per session and reused on later runs.
                if (session.progressDialog == null) {
                    // Requires host to be a Context, or this cast throws.
                    session.progressDialog = new ProgressDialog((Context) session.host);
                }

                session.progressDialog.setTitle(R.string.preparing_for_recording);
                session.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                session.progressDialog.show();

                App.instance.component.downloads.startDownloadForRecording(task.getVideo());
            } else {
                Timber.d("download for recording exist %s", new Object[]{videoId});
                session.openRendition();
            }
        }
    }

}
