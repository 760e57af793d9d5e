package app.ui.actions.utils.download;

import android.os.AsyncTask;

import com.prinorix.app.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import timber.log.Timber;

/**
 * Downloads a file in the background: execute(url, fileName) saves the URL's content under that
 * name in the app's files folder, tells the listener the percent done as it goes and, at the end,
 * the file or null when the download failed.
 */
public class DownloadTask extends AsyncTask<String, Integer, File> {

    /**
     * Follows one download.
     */
    public interface Listener {
        void onStarted();

        void onProgress(int percent);

        void onFinished(File file);
    }

    public final Listener listener;

    public DownloadTask(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onStarted();
    }

    @Override
    protected File doInBackground(String... params) {
        String url = params[0];
        File target = new File(App.instance.getFilesDir(), params[1]);
        Request request = new Request.Builder().url(url).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                Timber.w("download of %s failed with %d", url, response.code());
                return null;
            }
            long length = body.contentLength();
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (length > 0) {
                        publishProgress((int) (done * 100 / length));
                    }
                }
            }
            publishProgress(100);
            return target;
        } catch (IOException e) {
            Timber.w(e, "download of %s failed", url);
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        listener.onProgress(values[0]);
    }

    @Override
    protected void onPostExecute(File file) {
        listener.onFinished(file);
    }
}
