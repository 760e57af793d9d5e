/*
 * Read access to a video's age ratings, rating description, release year and countries of origin.
 */
package com.prinorix.entity.util;

import com.prinorix.entity.CountryItem;

import java.util.List;

public interface VideoMetadata {

    String getTvRating();

    String getMpaaRating();

    String getRatingDescription();

    String getYear();

    List<CountryItem> getOriginCountry();
}
