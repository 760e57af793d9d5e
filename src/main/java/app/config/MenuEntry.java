package app.config;

import app.config.binding.PlistField;
import app.ui.actions.util.ViewUtils;
import j.a.t_2;

import java.io.Serializable;

/**
 * Menu entry with optional sub-configs that are wrapped through t_2.h.
 */
public final class MenuEntry extends ApiService implements Serializable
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

   /**
    * Parses the color string on every call instead of caching the result.
    */
   public int getColorValue()
   {
      return ViewUtils.parseColor(color);
   }

   /**
    * The optional-style getters let callers handle a missing sub-config without comparing against
    * null.
    */
   public t_2<ImageFrame> getIndicator()
   {
      return t_2.h(indicator);
   }

   public t_2<StatusBanner> getNotification()
   {
      return t_2.h(notification);
   }

   public t_2<ProgressOverlay> getProgress()
   {
      return t_2.h(progress);
   }

   public t_2<EmptyConfig> getText()
   {
      return t_2.h(text);
   }

   public MenuItemStyle getAuthenticated()
   {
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
