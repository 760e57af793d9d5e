package com.prinorix.entity;

/**
 * An audio item (a track or a commentary); it plays through the video player like a video.
 */
public class Audio extends Video {

    @Override
    public ObjectType getObjectType() {
        return ObjectType.AUDIO;
    }
}
