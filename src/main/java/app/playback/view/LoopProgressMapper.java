package app.playback.view;

import com.prinorix.entity.cues.Loop;

import j.a.j0.g_2;

/**
 * Turns a loop's seek point into a fraction of the duration. For example, 30 of 120 gives 0.25.
 */
public final class LoopProgressMapper implements g_2 {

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
