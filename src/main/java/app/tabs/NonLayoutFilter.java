package app.tabs;

import app.config.Section;

import j.a.j0.n_2;

/**
 * Keeps sections that are not layout-only, dropping them from menu lists.
 */
public final class NonLayoutFilter implements n_2 {
    public static final NonLayoutFilter INSTANCE = new NonLayoutFilter();

    @Override
    public boolean test(Object obj) {
        return !((Section) obj).isLayoutOnly();
    }
}
