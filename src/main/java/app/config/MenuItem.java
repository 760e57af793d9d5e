/*
 * Menu item with icon, title, link, setting and a list of platform strings, each bound from the
 * plist key in its annotation; the setters let code replace icon, title and link after loading.
 */
package app.config;

import app.config.binding.PlistField;

import java.util.List;

public final class MenuItem extends BaseModel
{
   @PlistField("icon")
   private String icon;

   @PlistField("title")
   private String title;

   @PlistField("link")
   private String link;

   @PlistField("setting")
   private String setting;

   /**
    * listOf tells the binding that each element is a String.
    */
   @PlistField(value = "platforms", listOf = String.class)
   private List<String> platforms;

   /**
    * Leaves every field null until it is bound or set.
    */
   public MenuItem()
   {
   }

   public List<String> getPlatforms()
   {
      return platforms;
   }

   public String getSetting()
   {
      return setting;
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

   public void setTitle(String title)
   {
      this.title = title;
   }

   /**
    * Takes icon, title and link from its arguments.
    */
   public MenuItem(final String icon, final String title, final String link, final List<String> platforms)
   {
      this.icon = icon;
      this.title = title;
      this.link = link;
      this.platforms = null;
   }
}
