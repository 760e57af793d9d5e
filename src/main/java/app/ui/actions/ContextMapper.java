package app.ui.actions;

import com.prinorix.ui.CODESMainActivity;

import app.config.ThemeConfig;

import j.a.j0.g_2;

/**
 * Mapper from a theme config to its app background, resolved with the application context.
 */
public final class ContextMapper implements g_2 {

    public final CODESMainActivity activity;

    public ContextMapper(CODESMainActivity activity) {
        this.activity = activity;
    }

    @Override public final Object apply(Object value) {
        return ((ThemeConfig) value).getAppBackground(activity.getApplicationContext());
    }

}
