package app.network;

import java.util.concurrent.TimeUnit;

import j.a.j0.g_2;

/**
 * Converts an integer amount in the given unit to seconds.
 */
public final class TimeUnitToSeconds implements g_2 {
  public final TimeUnit unit;

  public TimeUnitToSeconds(TimeUnit unit) {
    this.unit = unit;
  }

  @Override public final Object apply(Object arg) {
    return this.unit.toSeconds(((Integer) arg).intValue());
  }
}
