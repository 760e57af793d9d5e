/*
 * Routable bundling a Video with a format string; getVideoId reads the id through the Video's
 * CODESContentObject type.
 */
package app.media.pipeline.payload;

public class VideoPayload implements app.deeplink.Router.Routable {
    private java.lang.String format;
    private com.prinorix.entity.Video video;

    public VideoPayload(com.prinorix.entity.Video video, java.lang.String format) {
        this.video = video;
        this.format = format;
    }

    public java.lang.String getFormat() {
        return this.format;
    }

    public com.prinorix.entity.Video getVideo() {
        return this.video;
    }

    public java.lang.String getVideoId() {
        com.prinorix.entity.CODESContentObject contentObject = this.video;
        // A missing video yields a null id instead of a NullPointerException.
        return contentObject != null ? contentObject.getId() : null;
    }
}
