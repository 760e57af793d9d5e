package app.core.ui.image;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.prinorix.app.App;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.image.AdFragmentCallbacks;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's image loader: fetches each image over HTTP, or reads it from a path, file or content
 * address of the device, on a small thread pool, decodes it, keeps recent bitmaps in a memory cache
 * by URL and shows it on the main thread, unless the view has been handed another URL in the
 * meantime.
 */
public class DefaultImageLoader implements ImageLoader {
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LruCache<String, Bitmap> cache = newCache((int) (Runtime.getRuntime().maxMemory() / 8));
    private final Map<ImageView, String> pending = Collections.synchronizedMap(new WeakHashMap<>());

    private static LruCache<String, Bitmap> newCache(int maxBytes) {
        return new LruCache<String, Bitmap>(Math.max(maxBytes, 1)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    @Override
    public void init(Context context) {
        // An eighth of the memory the system grants this app holds the recent images.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            cache = newCache(manager.getMemoryClass() * 1024 * 1024 / 8);
        }
    }

    @Override
    public void load(String url, ImageView view, int placeholderResId, AdFragmentCallbacks callback) {
        if (view == null) {
            return;
        }
        pending.put(view, url);
        if (TextUtils.isEmpty(url)) {
            if (placeholderResId != 0) {
                view.setImageResource(placeholderResId);
            }
            if (callback != null) {
                callback.onError(new IllegalArgumentException("no image url"));
            }
            return;
        }
        Bitmap cached = cache.get(url);
        if (cached != null) {
            show(url, cached, view, callback);
            return;
        }
        if (placeholderResId != 0) {
            view.setImageResource(placeholderResId);
        }
        executor.execute(() -> {
            try {
                Bitmap bitmap = fetch(url);
                cache.put(url, bitmap);
                mainHandler.post(() -> show(url, bitmap, view, callback));
            } catch (IOException | RuntimeException e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }

    /**
     * A file path, file: or content: address is read from the device; any other from the network.
     */
    private Bitmap fetch(String url) throws IOException {
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || uri.getScheme().equals("file") || uri.getScheme().equals("content")) {
            try (InputStream in = uri.getScheme() == null ? new FileInputStream(url) : App.instance.getContentResolver().openInputStream(uri)) {
                return decode(in, url);
            }
        }
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("image request failed with " + response.code() + ": " + url);
            }
            return decode(body.byteStream(), url);
        }
    }

    private static Bitmap decode(InputStream in, String url) throws IOException {
        Bitmap bitmap = in == null ? null : BitmapFactory.decodeStream(in);
        if (bitmap == null) {
            throw new IOException("not an image: " + url);
        }
        return bitmap;
    }

    private void show(String url, Bitmap bitmap, ImageView view, AdFragmentCallbacks callback) {
        // A view that was recycled for another item in the meantime keeps its new image.
        if (url.equals(pending.get(view))) {
            view.setImageBitmap(bitmap);
        }
        if (callback != null) {
            callback.onBitmapLoaded(bitmap);
        }
    }

    @Override
    public void loadResource(int resId, ImageView view) {
        if (view != null) {
            pending.remove(view);
            view.setImageResource(resId);
        }
    }

    @Override
    public void displayBitmap(Bitmap bitmap, ImageView view) {
        if (view != null) {
            pending.remove(view);
            view.setImageBitmap(bitmap);
        }
    }
}
