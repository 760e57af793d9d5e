package app.playback.view;

import app.ui.actions.ViewUtils;

import j.a.j0.g_2;

/**
 * Parses an offset string, returning 0 when it cannot be parsed.
 */
public final class OffsetStringMapper implements g_2 {

  public static final OffsetStringMapper instance = new OffsetStringMapper();

  @Override
  public final Object apply(final Object v) {
    final String s = (String) v;
    final int DEFAULT_INDEX = PlaybackControlView2.DEFAULT_INDEX;
    return ViewUtils.parseLong(s, 0L);
  }
}
