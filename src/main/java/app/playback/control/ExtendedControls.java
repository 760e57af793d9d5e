package app.playback.control;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;

/**
 * Player controls that add cue skipping, forward seeking and progress setting.
 */
public interface ExtendedControls extends PlayerControls {

  void skipCue();

  void addCallback(final ControlCallback callback);

  void seekForward();

  void setProgress(int position);

  /**
   * Told about the next video and the suggestions that come after the current one.
   */
  interface ControlCallback {
    void onContentLoaded(Video video, CODESContentObject[] suggestions);
  }
}
