/*
 * Show container with children that exposes groups, ratings, country and year. It is the only
 * entity in these files whose accept dispatches to the visitor, calling visitShow. It also acts as
 * a recently viewed item and supplies VideoMetadata through getOriginCountry.
 */
package com.prinorix.entity;

import com.prinorix.entity.util.VideoMetadata;

import app.media.ContentVisitor;

import java.util.List;

public class Show extends ContainerWithChildren implements RecentlyViewedItem, GroupsItem, VideoMetadata {

    private String country;
    private long created;
    private String year;

    private List<Group> groups;
    /**
     * isTerritoryNotBlocked returns false unless this field has been set to true.
     */
    private boolean territoryNotBlocked;
    private String tvRating;
    private String mpaaRating;
    private String ratingDescription;
    private String url;
    private List<CountryItem> originCountry;

    public String getCountry() {
        return country;
    }

    /**
     * GroupsItem implementation; returns null when no groups were supplied.
     */
    public List<Group> getGroups() {
        return groups;
    }

    public String getMpaaRating() {
        return mpaaRating;
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.SHOW;
    }

    @Override
    public List<CountryItem> getOriginCountry() {
        return originCountry;
    }

    public String getRatingDescription() {
        return ratingDescription;
    }

    public String getTvRating() {
        return tvRating;
    }

    public String getYear() {
        return year;
    }

    public boolean isTerritoryNotBlocked() {
        return territoryNotBlocked;
    }

    public void setMpaaRating(String mpaaRating) {
        this.mpaaRating = mpaaRating;
    }

    public void setTvRating(String tvRating) {
        this.tvRating = tvRating;
    }

    @Override
    public void accept(ContentVisitor visitor) {
        // A null visitor throws NullPointerException here, which matches the explicit null checks
        // in the other entities.
        visitor.visitShow(this);
    }

}
