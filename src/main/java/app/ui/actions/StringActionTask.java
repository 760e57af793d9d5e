/*
 * Runnable that routes the captured name as a sequence.
 */
package app.ui.actions;

import app.deeplink.Router;

public final class StringActionTask implements Runnable {
    public final String name;

    public StringActionTask(String name) {
        this.name = name;
    }

    @Override
    public final void run() {
        Router.routeSequence(this.name);
    }
}
