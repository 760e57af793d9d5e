/*
 * Function that turns a theme config into its app background, resolved against the application
 * context of the held activity.
 */
package app.ui.actions;

import com.prinorix.ui.CODESMainActivity;

import app.config.ThemeConfig;

import java8.util.function.Function;

public final class ContextMapper implements Function {

    public final CODESMainActivity activity;

    public ContextMapper(CODESMainActivity activity) {
        this.activity = activity;
    }

    @Override public final Object apply(Object value) {
        // The input must be a ThemeConfig; the application context is used rather than the
        // activity itself.
        return ((ThemeConfig) value).getAppBackground(activity.getApplicationContext());
    }

}
