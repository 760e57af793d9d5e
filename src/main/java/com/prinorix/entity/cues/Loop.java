/*
 * A cue whose link is read from the JSON key "loop_to", and whose seek time is slightly earlier
 * than the parent's.
 */
package com.prinorix.entity.cues;

import com.prinorix.entity.ObjectType;

import com.google.gson.annotations.SerializedName;

/**
 * The public link field hides Cue's private link, and getLink returns this one.
 */
public class Loop extends Cue {
  @SerializedName("loop_to")
  public String link;

  @Override
  public String getLink() {
    return link;
  }

  @Override
  public ObjectType getObjectType() {
    return super.getObjectType();
  }

  @Override
  public long getSeekMillis() {
    long seek = super.getSeekMillis();
    // Positive seeks are moved 40 ms earlier, so 2000 becomes 1960. A seek of zero stays zero.
    return seek > 0 ? (seek - 40) : seek;
  }
}
