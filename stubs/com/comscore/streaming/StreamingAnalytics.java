/*
 * Stand-in for the comScore streaming analytics SDK, which no registry serves. It keeps what the app hands it and sends
 * nothing anywhere; only the members the app calls are here.
 */
package com.comscore.streaming;

public class StreamingAnalytics {

    /** The metadata last set: content or advertisement. */
    public Object metadata;
    /** The last playback notification, for example "play" or "end". */
    public String lastEvent;
    public long startPosition;

    public void createPlaybackSession() {
        lastEvent = "session";
    }

    public void setMetadata(ContentMetadata contentMetadata) {
        metadata = contentMetadata;
    }

    public void setMetadata(AdvertisementMetadata advertisementMetadata) {
        metadata = advertisementMetadata;
    }

    public void startFromPosition(long position) {
        startPosition = position;
    }

    public void notifyPlay() {
        lastEvent = "play";
    }

    public void notifyPause() {
        lastEvent = "pause";
    }

    public void notifyEnd() {
        lastEvent = "end";
    }

    public void notifyBufferStart() {
        lastEvent = "bufferStart";
    }

    public void notifyBufferStop() {
        lastEvent = "bufferStop";
    }

    public void notifySeekStart() {
        lastEvent = "seekStart";
    }
}
