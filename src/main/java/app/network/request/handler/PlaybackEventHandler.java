package app.network.request.handler;

import android.text.TextUtils;

import com.prinorix.app.App;

import app.network.request.ApiRequest;
import app.network.request.RequestHandler;

/**
 * Adds the signed-in user's token to the playback event requests, so that views, progress and
 * finished views count for the user.
 */
public class PlaybackEventHandler extends RequestHandler {

    public static final String[] PLAYBACK_EVENTS = {
            "video_start", "increment_views", "increment_audio_views", "finish_view", "finish_audio_view",
            "video_next", "audio_next", "playlist_next", "video_previous", "audio_previous",
            "playlist_previous", "video_jump", "audio_jump"};

    public PlaybackEventHandler() {
        super(PLAYBACK_EVENTS);
    }

    public PlaybackEventHandler(String... keys) {
        super(keys);
    }

    @Override
    public void handle(ApiRequest request) {
        String token = App.instance.getAuthToken();
        if (!TextUtils.isEmpty(token) && !request.params.containsKey("token")) {
            request.params.put("token", token);
        }
    }
}
