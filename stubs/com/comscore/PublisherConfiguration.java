/*
 * Stand-in for the comScore analytics SDK, which no registry serves. It keeps what the app hands it and sends
 * nothing anywhere; only the members the app calls are here.
 */
package com.comscore;

import java.util.Map;

public final class PublisherConfiguration {

    public final String publisherId;
    public final Map<String, String> persistentLabels;

    PublisherConfiguration(String publisherId, Map<String, String> persistentLabels) {
        this.publisherId = publisherId;
        this.persistentLabels = persistentLabels;
    }

    /** Builds a publisher configuration from an id and the labels sent with every event. */
    public static final class Builder {
        private String publisherId;
        private Map<String, String> labels;

        public Builder publisherId(String id) {
            publisherId = id;
            return this;
        }

        public Builder persistentLabels(Map<String, String> persistentLabels) {
            labels = persistentLabels;
            return this;
        }

        public PublisherConfiguration build() {
            return new PublisherConfiguration(publisherId, labels);
        }
    }
}
