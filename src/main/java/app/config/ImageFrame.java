/*
 * Describes a rectangle and an icon name. The x, y, width and height values are boxed Floats bound
 * from plist keys, so each getter returns null when its key was absent and callers must check
 * before unboxing.
 */
package app.config;

import app.config.binding.PlistField;

import java.io.Serializable;

public final class ImageFrame extends BaseModel implements Serializable
{
   @PlistField("height")
   private Float height;

   @PlistField("icon")
   private String icon;

   @PlistField("width")
   private Float width;

   @PlistField("x")
   private Float x;

   @PlistField("y")
   private Float y;

   public Float getHeight()
   {
      return height;
   }

   public Float getWidth()
   {
      return width;
   }

   public Float getX()
   {
      return x;
   }

   public Float getY()
   {
      return y;
   }

   public String getIcon()
   {
      return icon;
   }

}
