package app.tabs;

import android.app.Activity;

import j.a.j0.i_2;

/**
 * Looks up views by id in the drawer's activity, returning null once no activity is attached.
 */
public final class ViewFinder implements i_2 {
    public final TvSectionDrawer host;

    public ViewFinder(TvSectionDrawer host) {
        this.host = host;
    }

    @Override
    public Object a(int id) {
        Activity activity = host.activity;
        return activity != null ? activity.findViewById(id) : null;
    }
}
