/*
 * Holds a tab's color, icon, selected icon and id as strings that may be null, with getters for
 * all but the id.
 */
package app.config;

import app.config.binding.PlistField;

public final class TabIcon extends BaseModel {
    @PlistField("color") private String color;
    @PlistField("icon") private String icon;
    @PlistField("icon_selected") private String iconSelected;
    @PlistField("id") private String id;

    public String getColor() { return color; }

    public String getIcon() { return icon; }

    public String getIconSelected() { return iconSelected; }
}
