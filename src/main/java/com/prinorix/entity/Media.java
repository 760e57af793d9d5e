/*
 * Pair of audio and video URLs fixed at construction and exposed only through getters; the
 * constructor does not check either URL for null.
 */
package com.prinorix.entity;

import java.io.Serializable;

public class Media implements Serializable {

    private String audioUrl;
    private String videoUrl;

    public Media(String audioUrl, String videoUrl) {
        this.audioUrl = audioUrl;
        this.videoUrl = videoUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
