/*
 * Notification options read from plist keys: an enabled flag, an interval and a nested
 * LocalNotification that may be null.
 */
package app.config;

import app.config.binding.PlistField;

import java.io.Serializable;

public class NotificationSettings extends BaseModel implements Serializable
{
   @PlistField("enabled")
   private Boolean enabled;

   @PlistField("interval")
   private Integer interval;

   @PlistField("local_notification")
   private LocalNotification localNotification;

   public int getInterval()
   {
      // A missing interval reads as 0, and a missing enabled flag reads as false.
      return interval != null ? interval : 0;
   }

   public LocalNotification getLocalNotification()
   {
      return localNotification;
   }

   public boolean getEnabled()
   {
      return enabled != null ? enabled : false;
   }
}
