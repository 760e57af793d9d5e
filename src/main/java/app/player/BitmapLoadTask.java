/*
 * Downloads an image from a URL on a background thread, scales it to 128x128 and hands it to a
 * listener on the main thread. The listener is held weakly, so one that has been collected is
 * skipped.
 */
package app.player;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public final class BitmapLoadTask extends AsyncTask<Void, Void, Bitmap> {
    /**
     * Weak so the pending task does not keep the listener alive; it may be cleared before
     * onPostExecute runs.
     */
    public WeakReference<BitmapListener> listener;
    public String url;

    public interface BitmapListener {
        void onBitmapLoaded(Bitmap bitmap);
    }

    public BitmapLoadTask(String url, BitmapListener bitmapListener) {
        listener = new WeakReference(bitmapListener);
        this.url = url;
    }

    @Override // android.os.AsyncTask
    public Bitmap doInBackground(Void[] params) {
        Bitmap bitmap = null;
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.connect();
            Bitmap decodeStream = BitmapFactory.decodeStream(httpURLConnection.getInputStream());
            if (decodeStream != null) {
                // Scaled with filtering to exactly 128x128 whatever the source aspect ratio; the
                // full-size decoded bitmap is then recycled to free its memory.
                bitmap = Bitmap.createScaledBitmap(decodeStream, 128, 128, true);
                decodeStream.recycle();
            }
            return bitmap;
        } catch (IOException unused) {
            // Network or stream failures yield null, which the listener receives just as it does
            // for an undecodable image.
            return null;
        }
    }

    @Override // android.os.AsyncTask
    public void onPostExecute(Bitmap bitmap) {
        WeakReference<BitmapListener> weakReference = listener;
        if (weakReference != null && weakReference.get() != null) {
            BitmapListener bitmapListener = listener.get();
            bitmapListener.onBitmapLoaded(bitmap);
        }
    }
}
