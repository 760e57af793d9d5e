/*
 * Holds a rating's name and whether it is age restricted.
 */
package app.config;

import app.config.binding.PlistField;

public final class ContentRating extends BaseModel {
    @PlistField("age_restricted") private Boolean ageRestricted;
    @PlistField("name") private String name;
}
