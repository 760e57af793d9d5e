/*
 * Stand-in for the app's backend API, which can't be had here: the likes of radio tracks.
 */
package backend;

import com.google.gson.JsonElement;

/**
 * The backend stand-in's radio likes: radio_like stores the track among the signed-in user's
 * liked tracks (BooleanContent true); the station's tracks then answer is_liked for that user.
 */
final class RadioHandlers {

    private RadioHandlers() {
    }

    static void register(BackendServer server) {
        server.route("radio_like", RadioHandlers::like);
    }

    static JsonElement like(BackendServer.Call call) throws BackendServer.Failure {
        Accounts.User user = call.requireUser();
        user.likedTracks.add(call.require("track_id"));
        return PlaybackHandlers.value(true);
    }
}
