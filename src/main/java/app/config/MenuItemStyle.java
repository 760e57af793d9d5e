package app.config;

import java.io.Serializable;

import app.config.binding.PlistField;
import j.a.t_2;

/**
 * Config model read from plist keys; every field is boxed so a key absent from the plist stays
 * null rather than taking a default.
 */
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
     * Falls back to a width of 1 when "border_width" is absent; the other getters return null or
     * an empty wrapper instead.
     */
    public float getBorderWidth() { return t_2.h(borderWidth).j(1f); }

    public Integer getCornerRadius() { return cornerRadius; }

    /**
     * Wraps the possibly null indicator so callers must handle absence explicitly.
     */
    public t_2<ImageFrame> getIndicator() { return t_2.h(indicator); }

    public Boolean isAvatar() { return isAvatar; }

    public t_2<StatusBanner> getNotification() { return t_2.h(notification); }

    public String getIcon() { return icon; }

    public String getIconBack() { return iconBack; }

    public String getIconSelected() { return iconSelected; }

    public String getLink() { return link; }

    public t_2<EmptyConfig> getText() { return t_2.h(text); }

    public void setIcon(String icon) { this.icon = icon; }

    public void setIconBack(String icon) { this.iconBack = icon; }

    public void setIconSelected(String icon) { this.iconSelected = icon; }
}
