/*
 * Describes how a menu item is drawn: border color, width and corner radius, icons for the normal,
 * back and selected states, an optional indicator frame, notification banner and text config, an
 * avatar flag and a link. Getters return nested objects as Optional, so callers need no null
 * checks, and setters let code swap the configured icons.
 */
package app.config;

import java.io.Serializable;

import app.config.binding.PlistField;
import java8.util.Optional;

public final class MenuItemStyle extends BaseModel implements Serializable {
    @PlistField("border_color") private String borderColor;
    @PlistField("border_width") private Float borderWidth;
    @PlistField("corner_radius") private Integer cornerRadius;
    @PlistField("icon") private String icon;
    @PlistField("icon_back") private String iconBack;
    @PlistField("icon_selected") private String iconSelected;
    @PlistField("indicator") private ImageFrame indicator;
    @PlistField("is_avatar") private Boolean isAvatar;
    @PlistField("link") private String link;
    @PlistField("notification") private StatusBanner notification;
    @PlistField("text") private EmptyConfig text;

    public String getBorderColor() { return borderColor; }

    /**
     * An unset border_width yields 1f, and the result is a primitive float, so callers never
     * receive null.
     */
    public float getBorderWidth() { return Optional.ofNullable(borderWidth).orElse(1f); }

    public Integer getCornerRadius() { return cornerRadius; }

    public Optional<ImageFrame> getIndicator() { return Optional.ofNullable(indicator); }

    /**
     * Returns the boxed flag as stored, so it may be null when is_avatar is unset.
     */
    public Boolean isAvatar() { return isAvatar; }

    public Optional<StatusBanner> getNotification() { return Optional.ofNullable(notification); }

    public String getIcon() { return icon; }

    public String getIconBack() { return iconBack; }

    public String getIconSelected() { return iconSelected; }

    public String getLink() { return link; }

    public Optional<EmptyConfig> getText() { return Optional.ofNullable(text); }

    public void setIcon(String icon) { this.icon = icon; }

    public void setIconBack(String icon) { this.iconBack = icon; }

    public void setIconSelected(String icon) { this.iconSelected = icon; }
}
