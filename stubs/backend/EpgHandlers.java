/*
 * Stand-in for the app's backend API, which can't be had here: the schedules of its live channels.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The backend stand-in's live (linear) channels: a linear video's programmes (its catalogue
 * "programmes", each a name and a duration in seconds) air one after another round the clock, the
 * cycle counted from the epoch. getvideosegments (an EPG row) and get_video_segments (the played
 * channel) answer the channel's programmes from the one airing now to the end of the call's days
 * (one by default), as "news" segments with their start, end and duration in epoch seconds, their
 * name as the cell's inline heading, in the standard (4:3) cell shape (DataContent).
 */
final class EpgHandlers {

    private static final long DAY = 24 * 3600;

    private EpgHandlers() {
    }

    static void register(BackendServer server) {
        server.route("getvideosegments", EpgHandlers::segments);
        server.route("get_video_segments", EpgHandlers::segments);
    }

    static JsonElement segments(BackendServer.Call call) throws BackendServer.Failure {
        String id = call.require("id");
        JsonObject channel = call.server.catalogue.get(id);
        if (channel == null || !channel.has("programmes")) {
            throw new BackendServer.Failure(404, "no channel " + id);
        }
        JsonArray programmes = channel.getAsJsonArray("programmes");
        long cycle = 0;
        for (JsonElement programme : programmes) {
            cycle += programme.getAsJsonObject().get("duration").getAsLong();
        }
        long now = System.currentTimeMillis() / 1000;
        long end = now + Math.max(1, call.number("days", 1)) * DAY;
        JsonArray objects = new JsonArray();
        long start = now - now % cycle;
        for (int i = 0; start < end; i = (i + 1) % programmes.size()) {
            JsonObject programme = programmes.get(i).getAsJsonObject();
            long duration = programme.get("duration").getAsLong();
            if (start + duration > now) {
                JsonObject segment = new JsonObject();
                segment.addProperty("type", "news");
                segment.addProperty("id", id + "-" + start);
                segment.addProperty("name", Catalogue.text(programme, "name"));
                segment.addProperty("parent_id", id);
                segment.addProperty("thumbnail_format", "standard");
                segment.addProperty("segment_start_time", String.valueOf(start));
                segment.addProperty("segment_end_time", String.valueOf(start + duration));
                segment.addProperty("segment_duration", String.valueOf(duration));
                JsonObject text = new JsonObject();
                text.addProperty("heading", Catalogue.text(programme, "name"));
                segment.add("inline_text", text);
                objects.add(segment);
            }
            start += duration;
        }
        JsonObject content = new JsonObject();
        content.add("objects", objects);
        content.addProperty("num_results", objects.size());
        content.addProperty("total_results", objects.size());
        return content;
    }
}
