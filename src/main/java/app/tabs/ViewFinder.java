/*
 * Resolves a view id against the host drawer's current activity, returning null instead of failing
 * when no activity is attached.
 */
package app.tabs;

import android.app.Activity;

import java8.util.function.IntFunction;

public final class ViewFinder implements IntFunction {
    public final TvSectionDrawer host;

    public ViewFinder(TvSectionDrawer host) {
        this.host = host;
    }

    @Override
    public Object apply(int id) {
        Activity activity = host.activity;
        return activity != null ? activity.findViewById(id) : null;
    }
}
