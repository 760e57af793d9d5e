/*
 * Receives a chosen rendition and routes a VideoPayload for the held video, built from the
 * rendition's value.
 */
package app.video.recording;

import com.prinorix.entity.Video;

import app.deeplink.Router;
import app.media.pipeline.payload.VideoPayload;
import app.media.LabeledValue;
import app.media.ResultListener;

public final class VideoRenditionHandler implements ResultListener {

    public final Video video;

    public VideoRenditionHandler(Video video) {
        this.video = video;
    }

    @Override
    public void onResult(LabeledValue renditionValue) {
        // The value must be a String, or this cast throws.
        VideoPayload task = new VideoPayload(video, (String) renditionValue.value);
        Router.routeRoutable(task);
    }
}
