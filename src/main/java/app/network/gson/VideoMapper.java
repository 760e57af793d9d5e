package app.network.gson;

import com.prinorix.entity.Video;

import app.config.PlistUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * Reads a video that a response carries as a raw JSON object, such as the next or previous one.
 */
public final class VideoMapper {

    private static final Gson GSON = PlistUtils.buildGson();

    private VideoMapper() {
    }

    public static Video map(JsonObject json) {
        return json == null ? null : GSON.fromJson(json, Video.class);
    }
}
