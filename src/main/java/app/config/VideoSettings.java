/*
 * Video options read from plist keys: an autoplay string, thumbnail, enabled and single-channel
 * flags, a list of section strings, a size format, and the current content id and object. Getters
 * decode the flags and the autoplay string, and setters replace the current id, current object and
 * size format at runtime.
 */
package app.config;

import app.config.binding.PlistField;
import com.prinorix.entity.CODESContentObject;

import java.io.Serializable;
import java.util.List;

public class VideoSettings extends BaseModel implements Serializable
{
   @PlistField("autoplay_muted")
   private String autoplayMuted;

   @PlistField("content_thumbnail_enabled")
   private Boolean contentThumbnailEnabled;

   @PlistField("current_id")
   private String currentId;

   @PlistField("current_object")
   private CODESContentObject currentObject;

   @PlistField("enabled")
   private Boolean enabled;

   @PlistField(value = "sections", listOf = String.class)
   private List<String> sections;

   @PlistField("single_channel")
   private Boolean singleChannel;

   @PlistField("video_size_format")
   private String videoSizeFormat;

   public enum AutoplayMode { DISABLED, MUTED, UNMUTED }

   public AutoplayMode getAutoplayMode()
   {
      // A missing key gives DISABLED. Otherwise Boolean.parseBoolean decides, so "true" in any
      // case gives MUTED, while "false" or "1" gives UNMUTED.
      return autoplayMuted != null
            ? Boolean.parseBoolean(autoplayMuted) ? AutoplayMode.MUTED : AutoplayMode.UNMUTED
            : AutoplayMode.DISABLED;
   }

   public String getCurrentId()
   {
      return currentId;
   }

   public CODESContentObject getCurrentObject()
   {
      return currentObject;
   }

   public List<String> getSections()
   {
      return sections;
   }

   public String getVideoSizeFormat()
   {
      return videoSizeFormat;
   }

   public boolean isContentThumbnailEnabled()
   {
      // An absent flag counts as false; isEnabled and isSingleChannel follow the same rule.
      return contentThumbnailEnabled != null && contentThumbnailEnabled;
   }

   public boolean isEnabled()
   {
      return enabled != null && enabled;
   }

   public boolean isSingleChannel()
   {
      return singleChannel != null && singleChannel;
   }

   public void setCurrentId(String currentId)
   {
      this.currentId = currentId;
   }

   public void setCurrentObject(CODESContentObject currentObject)
   {
      this.currentObject = currentObject;
   }

   public void setVideoSizeFormat(String videoSizeFormat)
   {
      this.videoSizeFormat = videoSizeFormat;
   }
}
