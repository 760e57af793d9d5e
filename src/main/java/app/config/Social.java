/*
 * Holds the social reaction icons and user event values bound from "reactions" and
 * "user_event_values". getReactions replaces a null list with a mutable ArrayList kept in the
 * field, so additions by callers persist, and getUserEventValues returns an Optional.
 */
package app.config;

import app.config.binding.PlistField;

import java.util.ArrayList;
import java.util.List;

public final class Social extends BaseModel {
    @PlistField(value = "reactions", listOf = TabIcon.class)
    private List<TabIcon> reactions;
    @PlistField("user_event_values")
    private SocialActions userEventValues;


    public List<TabIcon> getReactions() {
        if (this.reactions == null)
            this.reactions = new ArrayList<>();

        return this.reactions;
    }


    public java8.util.Optional<SocialActions> getUserEventValues() {
        return java8.util.Optional.ofNullable(userEventValues);
    }
}
