/*
 * Shared DownloadsListener whose update callback does nothing, for calls that need a listener but
 * no reaction.
 */
package app.download.ui;

import com.prinorix.storage.DownloadsListener;

public final class IdleDownloadsListener implements DownloadsListener {
    
    public static final IdleDownloadsListener instance = new IdleDownloadsListener();

    @Override
    public final void onDownloadsUpdated() {}
}
