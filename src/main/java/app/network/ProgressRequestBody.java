/*
 * Request body that streams a file and reports upload progress, in whole percent, to the activity
 * held by the given ActivityHolder, on that activity's UI thread.
 */
package app.network;

import app.video.recording.ActivityHolder;
import app.video.recording.ProgressUpdater;

import com.prinorix.videorecording.ui.VideoPreviewActivity;

import java.io.File;
import java.io.IOException;

import okhttp3.RequestBody;

import okio.BufferedSink;

public class ProgressRequestBody extends RequestBody {
    public final File file;
    public final ActivityHolder listener;
    public final String mediaType;

    public ProgressRequestBody(File file, String mediaType, ActivityHolder listener) {
        this.file = file;
        this.mediaType = mediaType;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        // Read from disk on each call, so it matches the file as it is at the moment OkHttp asks.
        return file.length();
    }

    @Override
    public okhttp3.MediaType contentType() {
        return okhttp3.MediaType.parse(mediaType);
    }

    // copies the file in chunks and reports the upload progress on the UI thread
    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
        long length = file.length();
        okio.Source source = okio.Okio.source(file);
        long totalWritten = 0L;
        try {
            long read;
            // Reads at most 32768 bytes at a time straight into the sink's buffer. An empty file
            // reaches end of input at once, so the division below never sees a zero length.
            while ((read = source.read(bufferedSink.getBuffer(), 32768L)) != -1L) {
                totalWritten += read;
                bufferedSink.flush();
                // Computed in long to avoid overflow: after 32768 of 100,000 bytes this gives 32.
                int progress = (int) (100L * totalWritten / length);
                VideoPreviewActivity activity = listener.activity;
                activity.runOnUiThread(new ProgressUpdater(activity, progress));
            }
        } catch (Throwable e) {
            try {
                source.close();
            } catch (Throwable closeError) {
                e.addSuppressed(closeError);
            }
            throw e;
        }
        source.close();
    }
}
