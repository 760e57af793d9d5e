/*
 * Describes one menu entry: title, link, icon and color strings plus nested style, indicator,
 * banner, progress and text configs, each bound from the plist key in its annotation. The color
 * string becomes an int through ViewUtils, and icon and link can be replaced after loading.
 */
package app.config;

import app.config.binding.PlistField;
import app.download.ui.ViewUtils;
import java8.util.Optional;

import java.io.Serializable;

/**
 * Menu entry with optional sub-configs that are wrapped through Optional.ofNullable.
 */
public final class MenuEntry extends BaseModel implements Serializable
{
   @PlistField("authenticated")
   private MenuItemStyle authenticated;

   @PlistField("color")
   private String color;

   @PlistField("icon")
   private String icon;

   @PlistField("indicator")
   private ImageFrame indicator;

   @PlistField("link")
   private String link;

   @PlistField("notification")
   private StatusBanner notification;

   @PlistField("progress")
   private ProgressOverlay progress;

   @PlistField("text")
   private EmptyConfig text;

   @PlistField("title")
   private String title;

   public int getColorValue()
   {
      // Parses the raw color string again on every call; the result is not kept.
      return ViewUtils.parseColor(color);
   }

   public Optional<ImageFrame> getIndicator()
   {
      return Optional.ofNullable(indicator);
   }

   public Optional<StatusBanner> getNotification()
   {
      return Optional.ofNullable(notification);
   }

   public Optional<ProgressOverlay> getProgress()
   {
      return Optional.ofNullable(progress);
   }

   public Optional<EmptyConfig> getText()
   {
      return Optional.ofNullable(text);
   }

   public MenuItemStyle getAuthenticated()
   {
      // Unlike indicator, notification, progress and text, this nested config is returned
      // unwrapped, so it may be null.
      return authenticated;
   }

   public String getIcon()
   {
      return icon;
   }

   public String getLink()
   {
      return link;
   }

   public String getTitle()
   {
      return title;
   }

   public void setIcon(String icon)
   {
      this.icon = icon;
   }

   public void setLink(String link)
   {
      this.link = link;
   }
}
