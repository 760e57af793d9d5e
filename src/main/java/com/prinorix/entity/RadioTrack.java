/*
 * Radio track record that implements CODESObject directly instead of extending CODESContentObject.
 * It holds album, artist, genre, category, duration, a station id, a thumbnail and a track URL,
 * all read-only. It reports RADIO_TRACK.
 */
package com.prinorix.entity;

import app.media.ContentVisitor;

import java.util.Objects;

public class RadioTrack implements CODESObject {

    private String album;
    private String artist;
    private String category;
    /**
     * Stays 0 when absent; its unit is not defined in this class.
     */
    private long duration;
    /**
     * Error text carried in the track record next to its normal fields.
     */
    private String errMessage;
    private String genre;
    private String name;
    private String stationId;
    private String thumbnailUrl;
    private String trackId;
    private String trackUrl;

    /**
     * The generic object id is the trackId field, so a track has no separate id field.
     */
    @Override
    public String getId() {
        return trackId;
    }

    public String getAlbum() {
        return album;
    }

    public String getArtist() {
        return artist;
    }

    public String getCategory() {
        return category;
    }

    public long getDuration() {
        return duration;
    }

    public String getErrMessage() {
        return errMessage;
    }

    public String getGenre() {
        return genre;
    }

    public String getName() {
        return name;
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.RADIO_TRACK;
    }

    public String getStationId() {
        return stationId;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getTrackUrl() {
        return trackUrl;
    }

    @Override
    public void accept(ContentVisitor visitor) {
        // Only rejects a null visitor; no visit method is called for a track.
        Objects.requireNonNull(visitor);
    }
}
