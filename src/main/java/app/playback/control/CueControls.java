package app.playback.control;

import app.ads.ui2.CuePoint;

import android.view.View;

import com.prinorix.entity.cues.Cue;

/**
 * Playback controls that add cue selection, captions and view attachment on top of the media
 * controls.
 */
public interface CueControls extends MediaControls {

  void setTrackIndex(int index);

  String getTitle();

  int getCueCount();

  Cue getSelectedCue();

  void setCueListener(CueListener listener);

  void setCaption(String caption);

  void rewind();

  void refresh();

  int getPosition();

  void dismiss();

  void hideControls();

  void attachView(View view);

  /**
   * Starts the running cue's timer: a static ad's display time (from what is left after a pause),
   * a poll's choice window, or the progress of a video ad.
   */
  void play();

  /**
   * Whether the ad controls show over the running ad.
   */
  boolean isShowing();

  void detachView(View view);

  /**
   * Told how the cue session runs: it started, a cue began playing, all cues are done.
   */
  interface CueListener {
    void onStarted();

    void onCuePlaying(CuePoint cuePoint);

    void onAllCuesCompleted();
  }
}
