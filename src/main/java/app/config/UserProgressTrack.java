/*
 * Progress display settings read from plist keys: a color, a track name and a value string. The
 * track is compared to two fixed names to tell whether it follows the current user's level or the
 * current user's points.
 */
package app.config;

import app.config.binding.PlistField;
import app.download.ui.ViewUtils;

import java.io.Serializable;

public class UserProgressTrack extends BaseModel implements Serializable
{
   private static final String CURRENT_USER_LEVEL = "current_user_level";
   private static final String CURRENT_USER_POINTS = "current_user_points";

   @PlistField(value = "color")
   private String color;

   @PlistField(value = "track")
   private String track;

   @PlistField(value = "value")
   private String value;

   public int getColorIndex()
   {
      // Passes -1 as the fallback argument to ViewUtils.parseColorOrDefault.
      return ViewUtils.parseColorOrDefault(color, -1);
   }

   public String getValue()
   {
      return value;
   }

   public boolean isCurrentUserLevel()
   {
      // Case-insensitive match; a null track gives false.
      return CURRENT_USER_LEVEL.equalsIgnoreCase(track);
   }

   public boolean isCurrentUserPoints()
   {
      return CURRENT_USER_POINTS.equalsIgnoreCase(track);
   }
}
