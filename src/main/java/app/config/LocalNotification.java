/*
 * Local notification options: a message string and an enabled flag, both bound from plist keys.
 */
package app.config;

import app.config.binding.PlistField;

import java.io.Serializable;

public class LocalNotification extends BaseModel implements Serializable
{
   @PlistField("enabled")
   private Boolean enabled;

   @PlistField("message")
   private String message;

   public String getMessage()
   {
      return message;
   }

   public boolean isEnabled()
   {
      // An absent enabled key counts as disabled.
      return enabled != null ? enabled : false;
   }
}
