/*
 * Ad request callback that ignores the ad id, cue, break position and success callback, and loads
 * the given URL, parsed as a Uri, as the media source for the stored video.
 */
package app.playback.presenter;

import android.net.Uri;

import com.prinorix.entity.Video;
import com.prinorix.entity.cues.Cue;

import app.playback.AdRequestManager;

public final class PlayerVideoSourceCallback implements AdRequestManager.ErrorCallback {
    public final VideoHelper videoHelper;
    public final Video video;

    public PlayerVideoSourceCallback(VideoHelper videoHelper, Video video) {
        this.videoHelper = videoHelper;
        this.video = video;
    }

    @Override
    public final void deliver(String adId, String url, Cue cue, int breakPosition, AdRequestManager.SuccessCallback successCallback) {
        this.videoHelper.loadMediaSource(Uri.parse(url), this.video);
    }
}
