package app.playback.view;

import app.ui.actions.ViewUtils;

import j.a.j0.g_2;

/**
 * Parses a duration string, returning 0 when it cannot be parsed.
 */
public final class DurationStringMapper implements g_2 {

  public static final DurationStringMapper instance = new DurationStringMapper();

  @Override
  public final Object apply(final Object v) {
    final String s = (String) v;
    final int DEFAULT_INDEX = PlaybackControlView2.DEFAULT_INDEX;
    return ViewUtils.parseLong(s, 0L);
  }
}
