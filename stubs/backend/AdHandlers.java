/*
 * Stand-in for the app's backend API and the ad server it names, which can't be had here: the
 * cues of a video, its VAST ads and their trackers, polls and the ad reports. It is not the real
 * service.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The backend stand-in's ads and cues, from the catalogue's "ads" block: get_cues answers the cue
 * set the catalogue gives a video (CueSetContent); /vast/&lt;ad&gt;.xml serves the VAST document of
 * one of its ads, whose impression, tracking and click URLs lead to /vast/track; a poll's section
 * (get_section with section_id poll) has one row of its choices, which get_poll_options lists
 * with the votes counted so far; poll_vote counts a vote. register_ad_event and
 * register_vast_fill are kept, as are the cue requests, the VAST requests and the tracker pings:
 * ads/received lists them all.
 */
final class AdHandlers {

    private AdHandlers() {
    }

    static void register(BackendServer server, HttpServer http) {
        JsonObject received = new JsonObject();
        for (String list : new String[]{"get_cues", "vast", "pings", "register_ad_event", "register_vast_fill", "poll_vote"}) {
            received.add(list, new JsonArray());
        }
        Map<String, Integer> votes = new LinkedHashMap<>();
        server.route("get_cues", call -> cues(received, call));
        server.route("register_ad_event", call -> keep(received, "register_ad_event", call));
        server.route("register_vast_fill", call -> keep(received, "register_vast_fill", call));
        server.route("poll_vote", call -> vote(received, votes, call));
        server.route("get_poll_options", call -> choices(votes, call));
        server.route("ads/received", call -> {
            synchronized (received) {
                return received.deepCopy();
            }
        });
        http.createContext("/vast/", exchange -> serveVast(server, received, exchange));
    }

    static JsonElement cues(JsonObject received, BackendServer.Call call) throws BackendServer.Failure {
        keep(received, "get_cues", call);
        JsonObject sets = ads(call.server).getAsJsonObject("cue_sets");
        String id = call.require("id");
        JsonObject rolls = sets.has(id) ? resolve(call.server, sets.getAsJsonObject(id)).getAsJsonObject() : new JsonObject();
        JsonArray objects = new JsonArray();
        objects.add(rolls);
        JsonObject content = new JsonObject();
        content.add("objects", objects);
        return content;
    }

    /**
     * The section of a poll (SectionContent): one row of the poll's choices in the mode asked for.
     */
    static JsonElement pollSection(BackendServer.Call call) throws BackendServer.Failure {
        JsonObject poll = poll(call.server, call.require("id"));
        JsonObject parameters = new JsonObject();
        parameters.addProperty("id", Catalogue.text(poll, "id"));
        parameters.addProperty("poll_mode", call.get("poll_mode") != null ? call.get("poll_mode") : "choices");
        JsonObject row = new JsonObject();
        row.addProperty("title", Catalogue.text(poll, "name"));
        row.addProperty("type", "get_poll_options");
        row.addProperty("style", "table");
        row.addProperty("method", "GET");
        row.addProperty("endpoint", "get_poll_options");
        row.add("parameters", parameters);
        JsonArray rows = new JsonArray();
        rows.add(row);
        JsonObject section = new JsonObject();
        section.addProperty("section_id", "poll");
        section.addProperty("section", "poll");
        section.addProperty("title", Catalogue.text(poll, "name"));
        section.add("rows", rows);
        return section;
    }

    /**
     * The poll's choices in the mode asked for, each with its votes and the poll's total, and the
     * poll itself as their parent.
     */
    static JsonElement choices(Map<String, Integer> votes, BackendServer.Call call) throws BackendServer.Failure {
        JsonObject poll = poll(call.server, call.require("id")).deepCopy();
        String mode = call.get("poll_mode") != null ? call.get("poll_mode") : "choices";
        JsonArray choices = poll.remove("choices").getAsJsonArray();
        int total = 0;
        synchronized (votes) {
            for (JsonElement choice : choices) {
                total += votes.getOrDefault(Catalogue.text(choice.getAsJsonObject(), "id"), 0);
            }
            for (JsonElement element : choices) {
                JsonObject choice = element.getAsJsonObject();
                choice.addProperty("poll_mode", mode);
                choice.addProperty("count", votes.getOrDefault(Catalogue.text(choice, "id"), 0));
                choice.addProperty("total", total);
            }
        }
        poll.addProperty("poll_mode", mode);
        JsonObject content = new JsonObject();
        content.add("objects", choices);
        content.add("parent", poll);
        content.addProperty("num_results", choices.size());
        content.addProperty("total_results", choices.size());
        return content;
    }

    /**
     * Counts a vote for one of the poll's choices; the answer tells whether it was the correct
     * one ("1", "0", or "-1" for a poll without one).
     */
    static JsonElement vote(JsonObject received, Map<String, Integer> votes, BackendServer.Call call) throws BackendServer.Failure {
        JsonObject poll = poll(call.server, call.require("id"));
        String choiceId = call.require("choice_id");
        JsonObject chosen = null;
        boolean graded = false;
        for (JsonElement choice : poll.getAsJsonArray("choices")) {
            graded |= choice.getAsJsonObject().has("correct_option");
            if (choiceId.equals(Catalogue.text(choice.getAsJsonObject(), "id"))) {
                chosen = choice.getAsJsonObject();
            }
        }
        if (chosen == null) {
            throw new BackendServer.Failure(404, "no choice " + choiceId);
        }
        synchronized (votes) {
            votes.merge(choiceId, 1, Integer::sum);
        }
        keep(received, "poll_vote", call);
        JsonObject answer = new JsonObject();
        answer.addProperty("correct", !graded ? "-1" : chosen.has("correct_option") && chosen.get("correct_option").getAsBoolean() ? "1" : "0");
        return answer;
    }

    /**
     * Keeps the call's parameters (event_parameters read as JSON) in the named list.
     */
    static JsonElement keep(JsonObject received, String list, BackendServer.Call call) {
        JsonObject kept = new JsonObject();
        call.params.forEach((name, value) -> kept.add(name, name.equals("event_parameters") ? JsonParser.parseString(value) : new JsonPrimitive(value)));
        synchronized (received) {
            received.getAsJsonArray(list).add(kept);
        }
        return PlaybackHandlers.value(true);
    }

    /**
     * /vast/&lt;ad&gt;.xml answers the ad's VAST document (the request is kept with its query);
     * /vast/track keeps the ping it receives (its ad and event).
     */
    private static void serveVast(BackendServer server, JsonObject received, HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().replaceFirst("^/+vast/+", "");
        JsonObject query = new JsonObject();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.addProperty(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        JsonObject ad = name.endsWith(".xml") ? ads(server).getAsJsonObject("vast").getAsJsonObject(name.substring(0, name.length() - 4)) : null;
        byte[] body = ad != null ? vast(server, name.substring(0, name.length() - 4), ad).getBytes(StandardCharsets.UTF_8) : new byte[0];
        query.addProperty("path", name);
        synchronized (received) {
            received.getAsJsonArray(name.equals("track") ? "pings" : "vast").add(query);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=utf-8");
        exchange.sendResponseHeaders(ad != null || name.equals("track") ? 200 : 404, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * A VAST 4 document with one inline linear ad: its media file, click-through and OM
     * verification script at the server's media files, its impression, tracking and click
     * trackers at /vast/track.
     */
    private static String vast(BackendServer server, String id, JsonObject ad) {
        String base = server.catalogue.base;
        String track = base + "vast/track?ad=" + id + "&amp;event=";
        StringBuilder tracking = new StringBuilder();
        for (String event : new String[]{"start", "firstQuartile", "midpoint", "thirdQuartile", "complete"}) {
            tracking.append("<Tracking event=\"").append(event).append("\"><![CDATA[").append(track.replace("&amp;", "&")).append(event)
                    .append("]]></Tracking>");
        }
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><VAST version=\"4.0\"><Ad id=\"" + id + "\" sequence=\"" + Catalogue.text(ad, "sequence") + "\"><InLine>"
                + "<AdSystem>Program stand-in</AdSystem><AdTitle>" + Catalogue.text(ad, "title") + "</AdTitle>"
                + "<Impression>" + track + "impression</Impression>"
                + "<Creatives><Creative><Linear><Duration>" + Catalogue.text(ad, "duration") + "</Duration>"
                + "<TrackingEvents>" + tracking + "</TrackingEvents>"
                + "<VideoClicks><ClickThrough>" + base + Catalogue.text(ad, "click_through") + "</ClickThrough>"
                + "<ClickTracking>" + track + "click</ClickTracking></VideoClicks>"
                + "<MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\">" + base + Catalogue.text(ad, "media")
                + "</MediaFile></MediaFiles></Linear></Creative></Creatives>"
                + "<Extensions><Extension type=\"AdVerifications\"><AdVerifications><Verification vendor=\"" + Catalogue.text(ad, "verification_vendor") + "\">"
                + "<JavaScriptResource apiFramework=\"omid\" browserOptional=\"true\"><![CDATA[" + base + Catalogue.text(ad, "verification_script") + "]]></JavaScriptResource>"
                + "<VerificationParameters><![CDATA[ad=" + id + "]]></VerificationParameters></Verification></AdVerifications></Extension></Extensions>"
                + "</InLine></Ad></VAST>";
    }

    private static JsonObject ads(BackendServer server) {
        return server.catalogue.data.getAsJsonObject("ads");
    }

    private static JsonObject poll(BackendServer server, String id) throws BackendServer.Failure {
        JsonObject polls = ads(server).getAsJsonObject("polls");
        if (!polls.has(id)) {
            throw new BackendServer.Failure(404, "no poll " + id);
        }
        return polls.getAsJsonObject(id);
    }

    /**
     * A copy whose relative addresses (the "url" and "..._url" fields, at any depth) point at this
     * server.
     */
    private static JsonElement resolve(BackendServer server, JsonElement element) {
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            element.getAsJsonArray().forEach(item -> copy.add(resolve(server, item)));
            return copy;
        }
        if (!element.isJsonObject()) {
            return element.deepCopy();
        }
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> field : element.getAsJsonObject().entrySet()) {
            JsonElement value = field.getValue();
            boolean address = (field.getKey().equals("url") || field.getKey().endsWith("_url")) && value.isJsonPrimitive()
                    && !value.getAsString().contains("://");
            copy.add(field.getKey(), address ? new JsonPrimitive(server.catalogue.base + value.getAsString()) : resolve(server, value));
        }
        return copy;
    }
}
