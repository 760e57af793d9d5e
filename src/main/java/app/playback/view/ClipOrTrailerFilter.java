/*
 * Shared stateless function that returns Boolean true for a video whose type checks as "clip" or
 * as "trailer", and false otherwise.
 */
package app.playback.view;

import com.prinorix.entity.Video;

import java8.util.function.Function;

public final class ClipOrTrailerFilter implements Function {

  public static final ClipOrTrailerFilter instance = new ClipOrTrailerFilter();

  @Override
  public final Object apply(final Object v) {
    final Video video = (Video) v;
    final int DEFAULT_INDEX = PlaybackControlView2.DEFAULT_INDEX;
    return video.checkVideoType("clip") || video.checkVideoType("trailer");
  }
}
