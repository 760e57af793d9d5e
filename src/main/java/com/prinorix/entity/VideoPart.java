package com.prinorix.entity;

/**
 * One recorded part of a video being recorded: the path of its file and its length.
 */
public class VideoPart {

    public final String file;
    public final long duration;

    public VideoPart(String file, long duration) {
        this.file = file;
        this.duration = duration;
    }
}
