/*
 * Maps a loop cue to its seek point as a fraction of the duration given at construction: a seek of
 * 30 in a duration of 120 gives 0.25, so both must share one unit.
 */
package app.playback.view;

import com.prinorix.entity.cues.Loop;

import java8.util.function.Function;

public final class LoopProgressMapper implements Function {

  public final double duration;

  @Override
  public final Object apply(final Object cue) {
    final double duration = this.duration;
    final Loop l = (Loop) cue;
    final int defaultIndex = SimplePlaybackControlView.defaultIndex;
    return l.getSeekFloat() / (float) duration;
  }

  public LoopProgressMapper(final double duration) {
    this.duration = duration;
  }
}
