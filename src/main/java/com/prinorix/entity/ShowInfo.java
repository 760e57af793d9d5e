/*
 * Serializable, read-only show reference made of a show id and name plus season and episode
 * numbers, which are kept as strings rather than integers.
 */
package com.prinorix.entity;

import java.io.Serializable;

public class ShowInfo implements Serializable {

    private String episodeNum;
    private String seasonNum;

    private String showId;
    private String showName;

    public String getEpisodeNum() {
        return episodeNum;
    }

    public String getSeasonNum() {
        return seasonNum;
    }

    public String getShowId() {
        return showId;
    }

    public String getShowName() {
        return showName;
    }
}
