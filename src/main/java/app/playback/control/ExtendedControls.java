package app.playback.control;

/**
 * Player controls that add cue skipping, forward seeking and progress setting.
 */
public interface ExtendedControls extends PlayerControls {

  void skipCue();

  void addCallback(final ControlCallback callback);

  void seekForward();

  void setProgress(int position);

  interface ControlCallback {
  }
}
