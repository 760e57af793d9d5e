/*
 * Base contract that every control interface in this package extends, directly or through another:
 * loading and preparing a video, play state, speed, mute, track selection, a playback listener,
 * and teardown through stop, clear, releaseSurface and destroy.
 */
package app.playback.control;

import com.prinorix.entity.Video;

import app.playback.AdRequestManager;
import app.playback.access.SegmentFinder;
import app.playback.presenter.PlayerListener;
import app.playback.presenter.PlayerState;

public interface PlayerControls {

  boolean isPlaying();

  void prepare();

  void load(Video video);

  void setSpeed(int rate);

  Video getVideo();

  void destroy();

  void setMuted(boolean mute);

  void reset();

  PlayerState getTrackSelector();

  SegmentFinder getPlaybackInfo();

  void stop();

  void clear();

  void releaseSurface();

  void pause();

  void selectTrack(final String trackId);

  void setPlaybackListener(PlayerListener listener);

  AdRequestManager getAudioTracks();


}
