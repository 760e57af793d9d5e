/*
 * Playlist response holding the playlist, its videos, paging counts and the user's permission
 * string for the playlist; all fields are read-only through getters.
 */
package com.prinorix.network.content;

import com.prinorix.entity.CODESPlaylist;
import com.prinorix.entity.Video;

import com.google.gson.annotations.SerializedName;

import java8.util.Optional;

import java.util.Collections;
import java.util.List;

public class ExtendedPlaylistContent extends BaseContent
{
    private CODESPlaylist playlist;
    private List <Video> objects;
    private int startIndex;
    private int totalResults;
    /**
     * Filled from the JSON key num_results.
     */
    @SerializedName ("num_results")
    private int resultsNumber;
    private String userPermission;

    /**
     * Returns an empty list when no videos were set, so callers can iterate without a null check.
     */
    public List <Video> getObjects() {
        return Optional.ofNullable (objects).orElse (Collections.emptyList());
    }

    public CODESPlaylist getPlaylist() {
        return playlist;
    }

    public int getResultsNumber() {
        return resultsNumber;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getTotalResults() {
        return totalResults;
    }

    public String getUserPermission() {
        return userPermission;
    }
}
