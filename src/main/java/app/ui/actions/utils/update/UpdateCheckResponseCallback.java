package app.ui.actions.utils.update;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;

import app.core.ui.util.update.UpdateCheckCallback;
import app.core.ui.util.update.UpdateInfo;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import timber.log.Timber;

/**
 * Reads the answer to the update check, {"version", "update_type", "url"} of the update on offer
 * (empty when there is none), and on the main thread keeps it in UpdateManager and UpdateInfo and
 * tells the callback whether the version is newer than the app's own. A failed check tells
 * nothing.
 */
public final class UpdateCheckResponseCallback implements Callback {
    public final UpdateCheckCallback callback;

    public UpdateCheckResponseCallback(UpdateCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Timber.w(e, "update check failed");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        JsonObject offer;
        try (ResponseBody body = response.body()) {
            if (!response.isSuccessful() || body == null) {
                Timber.w("update check failed with %d", response.code());
                return;
            }
            try {
                offer = JsonParser.parseString(body.string()).getAsJsonObject();
            } catch (JsonParseException | IllegalStateException e) {
                Timber.w(e, "update check failed");
                return;
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            UpdateManager manager = UpdateManager.getInstance();
            manager.version = text(offer, "version");
            manager.downloadUrl = text(offer, "url");
            UpdateInfo.getInstance().updateType = text(offer, "update_type");
            callback.onResult(manager.version != null && UpdateManager.isNewer(manager.version, UpdateManager.appVersion()));
        });
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
