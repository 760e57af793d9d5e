package com.prinorix.entity;

import app.media.ContentVisitor;

/**
 * A playlist of content items, made by the user or by the service.
 */
public class CODESPlaylist extends ContainerWithChildren {

    /**
     * Summed length of the playlist's items in seconds.
     */
    private long totalDuration;

    public long getTotalDuration() {
        return totalDuration;
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.PLAYLIST;
    }

    @Override
    public void accept(ContentVisitor visitor) {
        visitor.visitPlaylist(this);
    }
}
