/*
 * Runnable that routes to the captured Info object whenever it runs.
 */
package app.ui.actions;

import com.prinorix.entity.Info;

import app.deeplink.Router;

public final class InfoOpenTask implements Runnable {
    public final Info info;

    public InfoOpenTask(Info info) {
        this.info = info;
    }

    @Override
    public final void run() {
        Router.routeObject(this.info);
    }
}
