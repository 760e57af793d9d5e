/*
 * Stand-in for the Google PAL SDK (com.google.android.gms:play-services-pal), which the registry
 * does not serve: the description of the player and ad slot that a nonce is asked for.
 */
package com.google.ads.interactivemedia.pal;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The values of one nonce request, keyed by the builder method that set them; made through
 * {@link #builder()}.
 */
public final class NonceRequest {

    private final Map<String, Object> values;

    private NonceRequest(Map<String, Object> values) {
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the request values.
     */
    public static final class Builder {

        private final Map<String, Object> values = new LinkedHashMap<>();

        private Builder set(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public Builder continuousPlayback(boolean value) {
            return set("continuousPlayback", value);
        }

        public Builder descriptionURL(String value) {
            return set("descriptionURL", value);
        }

        public Builder playerType(String value) {
            return set("playerType", value);
        }

        public Builder playerVersion(String value) {
            return set("playerVersion", value);
        }

        public Builder videoPlayerHeight(int value) {
            return set("videoPlayerHeight", value);
        }

        public Builder videoPlayerWidth(int value) {
            return set("videoPlayerWidth", value);
        }

        public Builder willAdAutoPlay(boolean value) {
            return set("willAdAutoPlay", value);
        }

        public Builder willAdPlayMuted(boolean value) {
            return set("willAdPlayMuted", value);
        }

        public Builder omidPartnerName(String value) {
            return set("omidPartnerName", value);
        }

        public Builder omidPartnerVersion(String value) {
            return set("omidPartnerVersion", value);
        }

        public Builder omidVersion(String value) {
            return set("omidVersion", value);
        }

        public NonceRequest build() {
            return new NonceRequest(values);
        }
    }
}
