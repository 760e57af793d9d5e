package com.prinorix.entity;

import android.text.TextUtils;

import com.google.android.exoplayer2.C;
import com.google.gson.annotations.SerializedName;
import com.prinorix.app.App;
import com.prinorix.entity.util.VideoMetadata;

import app.auth.api.FeedBuilder;
import app.bootstrap.AppConstants;
import app.component.AppComponents;
import app.content.PlaybackUrlHolder;
import app.media.ContentVisitor;

import java8.util.stream.Stream;
import java8.util.stream.StreamSupport;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A playable video (or, through {@link Audio}, audio item): its streams and DRM licence, its
 * show, season and episode, live times, captions, renditions and the videos associated with it.
 */
public class Video extends CODESContentObject implements VideoMetadata {

    /**
     * Told when {@link #prepPlaybackURLWithCompletion} has settled the URL to play.
     */
    public interface VideoPlaybackUrlPrepared {
        void onVideoPlaybackUrlPrepared();
    }

    @SerializedName(value = "video_type", alternate = {"videoType", "VideoType"})
    private String videoType;
    private String format;
    /**
     * "1" or "true" for a live stream.
     */
    private String live;
    /**
     * Length in seconds.
     */
    private double duration;

    private String videoUrl;
    private String audioUrl;
    private String progressiveUrl;
    private String downloadUrl;
    private String drmVideoUrl;
    private LicenseUrls licenseUrls;
    private String videoContainerOverride;

    private String parentName;
    private String seasonNum;
    private String episodeNum;
    private String linearChannelId;
    private String storageId;

    private Long liveStartTime;
    private Long liveEndTime;

    private String year;
    private String tvRating;
    private String mpaaRating;
    private String ratingDescription;
    private List<CountryItem> originCountry;

    private List<Map<String, Object>> captions;
    private List<Rendition> renditions;
    private List<Video> associations;

    private String overlayUrl;
    private String watermarkUrl;
    private boolean isWatermarkDisabled;
    @SerializedName("is_360")
    private boolean video360;
    private boolean showcasePrerollEnabled;
    private Integer autoplayCountdownDuration;

    /**
     * The URL settled by {@link #prepPlaybackURLWithCompletion}; it wins over the stream fields.
     */
    private transient String playbackUrl;
    private transient boolean usingShowcasePlayer;
    private transient Boolean isPostVideoRedirect;

    @Override
    public ObjectType getObjectType() {
        return ObjectType.VIDEO;
    }

    @Override
    public void accept(ContentVisitor visitor) {
        visitor.visitVideo(this);
    }

    public String getVideoType() {
        return videoType;
    }

    /**
     * Whether the video type is the given one ("linear", "episode", "trailer" ...), ignoring case.
     */
    public boolean checkVideoType(String type) {
        return type != null && type.equalsIgnoreCase(videoType);
    }

    /**
     * "audio" for audio streams, otherwise the video's shape.
     */
    public String getFormat() {
        return format;
    }

    public boolean isLive() {
        return "1".equals(live) || "true".equalsIgnoreCase(live);
    }

    /**
     * An on-demand video: neither live nor a linear channel.
     */
    @Override
    public boolean isValidVOD() {
        return !isLive() && !checkVideoType("linear");
    }

    public double getDuration() {
        return duration;
    }

    public long getLastWatchedSec() {
        return getLastWatchedMillis() / 1000L;
    }

    /**
     * The URL to play: the one settled for playback, else the DRM stream when it has a licence,
     * else the video, audio or progressive file.
     */
    public String getPlaybackUrl() {
        if (!TextUtils.isEmpty(playbackUrl)) {
            return playbackUrl;
        }
        if (!TextUtils.isEmpty(drmVideoUrl) && getDRMLicenseUrl() != null) {
            return drmVideoUrl;
        }
        if (!TextUtils.isEmpty(videoUrl)) {
            return videoUrl;
        }
        return !TextUtils.isEmpty(audioUrl) ? audioUrl : progressiveUrl;
    }

    /**
     * The file to save for offline viewing: the download file, else the progressive file, else
     * the playback URL.
     */
    public String getDownloadUrl() {
        if (!TextUtils.isEmpty(downloadUrl)) {
            return downloadUrl;
        }
        return !TextUtils.isEmpty(progressiveUrl) ? progressiveUrl : getPlaybackUrl();
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        this.playbackUrl = null;
    }

    /**
     * Settles the URL to play and then tells the listener. With the JW Player plan the URL first
     * gets the user's query parameters from the feed builder; otherwise it is played as it is.
     */
    public void prepPlaybackURLWithCompletion(VideoPlaybackUrlPrepared listener) {
        AppComponents component = App.instance != null ? App.instance.component : null;
        String url = getPlaybackUrl();
        if (AppConstants.isJwPlayerActive() && component != null && component.feedLoader instanceof FeedBuilder) {
            ((FeedBuilder) component.feedLoader).loadUrl(url, null, new PlaybackUrlHolder(this, listener));
        } else {
            onUrlLoaded(listener, url, null);
        }
    }

    /**
     * Keeps the settled URL and the Widevine licence URL that came with it, then tells the
     * listener.
     */
    public void onUrlLoaded(VideoPlaybackUrlPrepared listener, String url, Map<?, ?> drmProperties) {
        if (!TextUtils.isEmpty(url)) {
            this.playbackUrl = url;
        }
        Object widevine = drmProperties != null ? drmProperties.get("widevine") : null;
        if (widevine != null) {
            if (licenseUrls == null) {
                licenseUrls = new LicenseUrls();
            }
            licenseUrls.setWidevine(String.valueOf(widevine));
            this.drmVideoUrl = this.playbackUrl;
        }
        if (listener != null) {
            listener.onVideoPlaybackUrlPrepared();
        }
    }

    /**
     * The Widevine licence server, or null when the video is not protected.
     */
    public String getDRMLicenseUrl() {
        String url = licenseUrls != null ? licenseUrls.getWidevine() : null;
        return TextUtils.isEmpty(url) ? null : url;
    }

    /**
     * The DRM scheme of the licence: Widevine when there is a licence URL, else null.
     */
    public UUID getDRMLicense() {
        return getDRMLicenseUrl() != null ? C.WIDEVINE_UUID : null;
    }

    public String getDRMVideoUrl() {
        return drmVideoUrl;
    }

    /**
     * A container ("m3u8", "mpd" ...) to assume when the URL's extension does not tell it.
     */
    public String getVideoContainerOverride() {
        return videoContainerOverride;
    }

    public String getParentName() {
        return parentName;
    }

    public String getSeasonNum() {
        return seasonNum;
    }

    public String getEpisodeNum() {
        return episodeNum;
    }

    public String getLinearChannelId() {
        return linearChannelId;
    }

    public String getStorageId() {
        return storageId;
    }

    /**
     * Start of a live event in seconds since the epoch, -1 when unknown.
     */
    public Long getLiveStartTime() {
        return liveStartTime != null ? liveStartTime : -1L;
    }

    /**
     * End of a live event in seconds since the epoch, -1 when unknown.
     */
    public Long getLiveEndTime() {
        return liveEndTime != null ? liveEndTime : -1L;
    }

    @Override
    public String getYear() {
        return year;
    }

    @Override
    public String getTvRating() {
        return tvRating;
    }

    @Override
    public String getMpaaRating() {
        return mpaaRating;
    }

    @Override
    public String getRatingDescription() {
        return ratingDescription;
    }

    @Override
    public List<CountryItem> getOriginCountry() {
        return originCountry;
    }

    /**
     * Caption tracks, each a map with "caption_url", "language", "default", "force_enabled" ...
     */
    public List<Map<String, Object>> getCaptions() {
        return captions;
    }

    public Stream<Rendition> getRenditions() {
        return StreamSupport.stream(renditions != null ? renditions : Collections.<Rendition>emptyList());
    }

    /**
     * Trailers, clips and other videos attached to this one. Never null.
     */
    public List<Video> getAssociations() {
        return associations != null ? associations : Collections.<Video>emptyList();
    }

    /**
     * Whether this video is itself attached to another one as a trailer, clip ...
     */
    public boolean isAssociation() {
        return getAssociationType() != null;
    }

    /**
     * The modifier's "key=value" pairs, separated by "&".
     */
    public Map<String, String> getModifierMap() {
        Map<String, String> map = new HashMap<>();
        String modifier = getModifier();
        if (!TextUtils.isEmpty(modifier)) {
            for (String pair : modifier.split("&")) {
                String[] parts = pair.split("=", 2);
                map.put(parts[0], parts.length > 1 ? parts[1] : "");
            }
        }
        return map;
    }

    public String getOverlayUrl() {
        return overlayUrl;
    }

    public String getWatermarkUrl() {
        return watermarkUrl;
    }

    public boolean getIsWatermarkDisabled() {
        return isWatermarkDisabled;
    }

    public boolean is360Video() {
        return video360;
    }

    public boolean isShowcasePrerollEnabled() {
        return showcasePrerollEnabled;
    }

    public boolean isUsingShowcasePlayer() {
        return usingShowcasePlayer;
    }

    public void setUsingShowcasePlayer(boolean usingShowcasePlayer) {
        this.usingShowcasePlayer = usingShowcasePlayer;
    }

    /**
     * Seconds of countdown before the next video plays, -1 to use the configured one.
     */
    public int getAutoplayCountdownDuration() {
        return autoplayCountdownDuration != null ? autoplayCountdownDuration : -1;
    }

    public void setIsPostVideoRedirect(Boolean isPostVideoRedirect) {
        this.isPostVideoRedirect = isPostVideoRedirect;
    }
}
