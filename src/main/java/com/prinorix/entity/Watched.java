package com.prinorix.entity;

import java.io.Serializable;

/**
 * The user's watch state of an item, as the backend reports it or as playback records it.
 */
public class Watched implements Serializable {

    private String watchedState;

    public Watched(String watchedState) {
        this.watchedState = watchedState;
    }

    /**
     * "completed", "in_progress" ...
     */
    public String getWatchedState() {
        return watchedState;
    }

    public boolean isCompleted() {
        return "completed".equals(watchedState);
    }
}
