/*
 * A UserProgressTrack that also carries a mask string from the mask key.
 */
package app.config;

import app.config.binding.PlistField;

public class ProgressOverlay extends UserProgressTrack
{
   @PlistField(value = "mask")
   private String mask;

   public String getMask()
   {
      return mask;
   }
}
