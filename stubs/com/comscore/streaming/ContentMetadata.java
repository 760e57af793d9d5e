/*
 * Stand-in for the comScore streaming analytics SDK, which no registry serves. It keeps what the app hands it and sends
 * nothing anywhere; only the members the app calls are here.
 */
package com.comscore.streaming;

import java.util.HashMap;
import java.util.Map;

public class ContentMetadata {

    /** Every value the builder was given, by its setter name. */
    public final Map<String, Object> values;

    ContentMetadata(Map<String, Object> values) {
        this.values = values;
    }

    /** Collects the content labels. */
    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        private Builder put(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public Builder mediaType(int mediaType) { return put("mediaType", mediaType); }
        public Builder uniqueId(String id) { return put("uniqueId", id); }
        public Builder length(long length) { return put("length", length); }
        public Builder dictionaryClassificationC3(String value) { return put("c3", value); }
        public Builder dictionaryClassificationC4(String value) { return put("c4", value); }
        public Builder dictionaryClassificationC6(String value) { return put("c6", value); }
        public Builder stationTitle(String title) { return put("stationTitle", title); }
        public Builder publisherName(String name) { return put("publisherName", name); }
        public Builder programTitle(String title) { return put("programTitle", title); }
        public Builder episodeTitle(String title) { return put("episodeTitle", title); }
        public Builder episodeNumber(String number) { return put("episodeNumber", number); }
        public Builder episodeSeasonNumber(String number) { return put("episodeSeasonNumber", number); }
        public Builder genreName(String genre) { return put("genreName", genre); }
        public Builder classifyAsCompleteEpisode(boolean complete) { return put("completeEpisode", complete); }
        public Builder classifyAsAudioStream(boolean audio) { return put("audioStream", audio); }

        public ContentMetadata build() {
            return new ContentMetadata(new HashMap<>(values));
        }
    }
}
