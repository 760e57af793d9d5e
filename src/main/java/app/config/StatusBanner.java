/*
 * A UserProgressTrack with a background color string, which getBackgroundColorValue turns into an
 * int through ViewUtils.parseColor on every call.
 */
package app.config;

import app.config.binding.PlistField;
import app.download.ui.ViewUtils;

public final class StatusBanner extends UserProgressTrack
{
   @PlistField(value = "background_color")
   private String backgroundColor;

   public int getBackgroundColorValue()
   {
      return ViewUtils.parseColor(backgroundColor);
   }
}
