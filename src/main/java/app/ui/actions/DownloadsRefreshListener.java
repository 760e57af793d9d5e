/*
 * Downloads listener that reaches the DownloadsFragment through the given ItemListener and reloads
 * its episode list on every update.
 */
package app.ui.actions;

import com.prinorix.storage.DownloadsListener;

public final class DownloadsRefreshListener implements DownloadsListener {
    public final DownloadsFragment.ItemListener owner;

    public DownloadsRefreshListener(DownloadsFragment.ItemListener itemListener) {
        this.owner = itemListener;
    }

    @Override
    public final void onDownloadsUpdated() {
        DownloadsFragment.ItemListener itemListener = this.owner;
        // The fragment comes from the ItemListener's captured outer instance, so the refresh
        // always targets the fragment that created that listener.
        DownloadsFragment downloadsFragment = itemListener.fragment;
        downloadsFragment.refreshDownloads();
    }
}
