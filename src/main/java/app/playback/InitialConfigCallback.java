/*
 * Turns the initial-configuration HTTP response into content and passes it to the observer's
 * loadConfiguration, with null standing for failure or empty input.
 */
package app.playback;

import android.text.TextUtils;

import com.prinorix.helpers.json.JSONException;
import com.prinorix.network.content.InitialConfigurationContent;

import app.network.ApiCallbacks;

import com.google.gson.Gson;

/**
 * The observer must be an InitialConfigLoader; both paths cast to it, and any other type throws
 * ClassCastException.
 */
public class InitialConfigCallback implements ApiCallbacks.ResponseCallback {

	public final ConfigLoader.ConfigObserver callback;

    public InitialConfigCallback(ConfigLoader loader, ConfigLoader.ConfigObserver callback) {
		this.callback = callback;
	}

	@Override
	public void onError(int status, String error, String url) {
		((InitialConfigLoader)callback).loadConfiguration(null);
	}

	@Override
	public void onSuccess(int status, String body) {
		InitialConfigurationContent content = null;
		// An empty or null body skips parsing and leaves content null.
		if (!TextUtils.isEmpty(body)) {
            Gson jsonParser = new Gson();
            try {
                content = jsonParser.fromJson(body, InitialConfigurationContent.class);
            } catch (JSONException e) {
                // A JSONException is only logged, and null content is still passed on below.
                e.printStackTrace();
            }
        }
		((InitialConfigLoader)callback).loadConfiguration(content);
	}
}
