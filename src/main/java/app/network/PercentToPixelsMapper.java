/*
 * Converts a percentage into pixels of screen height, with the height capped at 1080. For example,
 * 50 gives 540 on a 1920-pixel screen and 360 on a 720-pixel one; the int cast truncates any
 * fraction.
 */
package app.network;

import com.prinorix.app.App;

public final class PercentToPixelsMapper implements java8.util.function.Function {
  public final ContentRequestService owner;

  public PercentToPixelsMapper(ContentRequestService owner) {
    this.owner = owner;
  }

  @Override public final Object apply(Object arg) {
    float floatValue = (Float) arg;
    return (int) (floatValue / 100.0 * Math.min(App.instance.screenSize.y, 1080));
  }
}
