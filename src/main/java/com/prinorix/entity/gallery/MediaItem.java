/*
 * Holds the width, height, orientation, duration, content provider id and file and thumbnail URIs
 * of one photo or video item. The photo-or-video flag is fixed when the object is constructed,
 * while every other field stays mutable through its setter. Fields that are never set keep their
 * defaults: width, height, orientation and duration are 0, the content provider id is -1, and both
 * URIs are null.
 */
package com.prinorix.entity.gallery;

import java.io.Serializable;

/**
 * This class describes a media item (either photo or video) taken by the user.
 */
public class MediaItem implements Serializable {
    private   int     height;
    private   int     width;
    private   int     orientation          = 0;
    /**
     * Stays 0 unless set, and nothing here ties it to isVideo, so a photo item could still carry a
     * nonzero duration.
     */
    private   int     durationMillis       = 0;
    private   long    contentProviderId    = -1;
    private   String  fileUri;
    private   String  thumbnailUri;
    private final boolean isVideo;

    /**
     * This is the only constructor, so callers must decide photo or video up front; the final
     * field cannot change afterwards.
     */
    public MediaItem(boolean video) {
        isVideo = video;
    }

    public long getContentProviderId() {
        return this.contentProviderId;
    }

    public void setContentProviderId(final long contentProviderId) {
        this.contentProviderId = contentProviderId;
    }

    public int getDurationMillis() {
        return this.durationMillis;
    }

    public void setDurationMillis(final int durationMillis) {
        this.durationMillis = durationMillis;
    }

    public String getFileUri() {
        return this.fileUri;
    }

    public void setFileUri(final String fileUri) {
        this.fileUri = fileUri;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(final int height) {
        this.height = height;
    }

    public int getOrientation() {
        return this.orientation;
    }

    public void setOrientation(final int orientation) {
        this.orientation = orientation;
    }

    public String getThumbnailUri() {
        return this.thumbnailUri;
    }

    public void setThumbnailUri(final String thumbNailUri) {
        this.thumbnailUri = thumbNailUri;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(final int width) {
        this.width = width;
    }

    public boolean isVideo() {
        return this.isVideo;
    }

}
