/*
 * Stand-in for the comScore streaming analytics SDK, which no registry serves. It keeps what the app hands it and sends
 * nothing anywhere; only the members the app calls are here.
 */
package com.comscore.streaming;

public class AdvertisementMetadata {

    public final int mediaType;
    public final long length;
    public final ContentMetadata relatedContent;

    AdvertisementMetadata(int mediaType, long length, ContentMetadata relatedContent) {
        this.mediaType = mediaType;
        this.length = length;
        this.relatedContent = relatedContent;
    }

    /** Collects the ad's type, length and the content it plays in. */
    public static class Builder {
        private int mediaType;
        private long length;
        private ContentMetadata related;

        public Builder mediaType(int type) {
            mediaType = type;
            return this;
        }

        public Builder length(long adLength) {
            length = adLength;
            return this;
        }

        public Builder relatedContentMetadata(ContentMetadata contentMetadata) {
            related = contentMetadata;
            return this;
        }

        public AdvertisementMetadata build() {
            return new AdvertisementMetadata(mediaType, length, related);
        }
    }
}
