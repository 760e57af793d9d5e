package app.form;

import app.cast.section.ToolbarCallbacks;

/**
 * Tells the screen's toolbar host that its data changed, so the menu shows the profile that was
 * just loaded.
 */
public final class ToolbarUpdater implements java8.util.function.Consumer {

    public static final ToolbarUpdater INSTANCE = new ToolbarUpdater();

    @Override
    public final void accept(Object obj) {
        ((ToolbarCallbacks) obj).onRetry();
    }
}
