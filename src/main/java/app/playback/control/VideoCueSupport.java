/*
 * Decides from remote configuration, the session's premium state and the video's type whether a
 * video's cue content may be seeked, and reuses that answer for background playback.
 */
package app.playback.control;

import com.prinorix.entity.ObjectType;
import com.prinorix.entity.Video;

import app.playback.ConfigLoader;
import app.config.RemoteConfig;
import app.playback.access.UserSession;
import app.download.ui.ViewUtils;

public final class VideoCueSupport {

  public static boolean isCueSeekable(Video video) {
    // A missing service configuration counts as false for both settings.
    boolean allowTrick = ConfigLoader.serviceStream()
      .map(RemoteConfig::isVideoBackgroundAudioEnabled)
      .orElse(false);
    boolean allowAvodTrick = ConfigLoader.serviceStream()
      .map(RemoteConfig::isVideoBackgroundAudioAllowAvod)
      .orElse(false);

    boolean isLive = video != null && video.checkVideoType("linear");
    // Locked means the video has cues, the user is not premium and the AVOD setting is off; by De
    // Morgan this is hasCues && !premium && !allowAvod.
    boolean isLockedVideo = !(!video.hasCues() || UserSession.isPremium() || allowAvodTrick);
    boolean isFlagEnabled = ViewUtils.parseFlag("false");
    boolean isVideoOrAudio = ObjectType.AUDIO.isTypeFor(video) || allowTrick;
    // Live and locked videos are refused outright; the rest also need the flag and either the
    // audio type or the background-audio setting.
    boolean allowed = !(isLive || isLockedVideo);
    return allowed && isFlagEnabled && isVideoOrAudio;
  }

  /**
   * Content may go on playing in the background under the same rule as seekable cue content.
   */
  public static boolean supportsBackgroundPlayback(Video video) {
    return video != null && isCueSeekable(video);
  }
}
