/*
 * Binds one menu item to a view click, forwarding the clicked view and that item to the host
 * drawer's menu handler.
 */
package app.tabs;

import android.view.View;

import app.config.MenuItem;

public final class ItemClickListener implements View.OnClickListener {
    public final MainDrawer host;
    public final MenuItem item;

    public ItemClickListener(MainDrawer host, MenuItem item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        host.onMenuItemClick(view, item);
    }
}
