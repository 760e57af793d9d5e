/*
 * Function that converts an Integer count in the given unit to seconds as a Long, truncating: 2
 * MINUTES gives 120, and 1500 MILLISECONDS gives 1.
 */
package app.network;

import java.util.concurrent.TimeUnit;

import java8.util.function.Function;

public final class TimeUnitToSeconds implements Function {
  public final TimeUnit unit;

  public TimeUnitToSeconds(TimeUnit unit) {
    this.unit = unit;
  }

  @Override public final Object apply(Object arg) {
    return this.unit.toSeconds(((Integer) arg).intValue());
  }
}
