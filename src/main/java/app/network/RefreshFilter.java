/*
 * Predicate over ThemeConfig arguments that returns false for every one of them.
 */
package app.network;

import app.config.ThemeConfig;

import java8.util.function.Predicate;

public final class RefreshFilter implements Predicate {
  public static final RefreshFilter INSTANCE = new RefreshFilter();

  @Override public final boolean test(Object arg) {
    ((ThemeConfig) arg).isBannerEnabled();
    return false;
  }
}
