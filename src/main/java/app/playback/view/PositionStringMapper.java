/*
 * Shared function that parses a string into a Long through ViewUtils.parseLong, passing 0 as the
 * default value.
 */
package app.playback.view;

import app.download.ui.ViewUtils;

import java8.util.function.Function;

public final class PositionStringMapper implements Function {

  public static final PositionStringMapper instance = new PositionStringMapper();

  @Override
  public final Object apply(final Object v) {
    final String s = (String) v;
    final int DEFAULT_INDEX = PlaybackControlView2.DEFAULT_INDEX;
    return ViewUtils.parseLong(s, 0L);
  }
}
