/*
 * Extends the base player contract with a thumbnail, the current cue, a loading flag and cue
 * clearing.
 */
package app.playback.control;

import android.net.Uri;

import com.prinorix.entity.cues.Cue;

public interface MediaControls extends PlayerControls {

  @Override
  void reset();

  void setThumbnail(Uri thumbnailUrl);

  Cue getCurrentCue();

  boolean isLoading();

  void clearCues();
}
