package app.network;

import app.config.ThemeConfig;

import j.a.j0.n_2;

/**
 * Predicate that always rejects, whatever the banner setting is.
 */
public final class RefreshFilter implements n_2 {
  public static final RefreshFilter INSTANCE = new RefreshFilter();

  @Override public final boolean test(Object arg) {
    ((ThemeConfig) arg).isBannerEnabled();
    return false;
  }
}
