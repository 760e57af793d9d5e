/*
 * Pairs a video with its prepared playback-URL data. It implements the purchase-listener interface
 * but declares no methods of its own.
 */
package app.content;

import com.prinorix.entity.Video;

import app.network.ApiCallbacks;

public final class PlaybackUrlHolder implements ApiCallbacks.PurchaseListener {
    public final Video.VideoPlaybackUrlPrepared prepared;
    public final Video video;

    public PlaybackUrlHolder(Video video, Video.VideoPlaybackUrlPrepared prepared) {
        this.video = video;
        this.prepared = prepared;
    }
}
