/*
 * Serializable bean describing one grouping: a grouping key, a filter value, a title, an episode
 * count and a season id, each readable through a getter and settable through a setter.
 */
package com.prinorix.entity;

import java.io.Serializable;

public class Group implements Serializable {

    private String groupBy;
    private String groupFilter;
    private String groupTitle;
    /**
     * Stays 0 when never set, so a count of zero cannot be told apart from a missing value.
     */
    private int numEpisodes;
    private String seasonId;

    public String getGroupBy() {
        return groupBy;
    }

    public String getGroupFilter() {
        return groupFilter;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public int getNumEpisodes() {
        return numEpisodes;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public void setGroupBy(String groupBy) {
        this.groupBy = groupBy;
    }

    public void setGroupFilter(String groupFilter) {
        this.groupFilter = groupFilter;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public void setNumEpisodes(int numEpisodes) {
        this.numEpisodes = numEpisodes;
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }
}
