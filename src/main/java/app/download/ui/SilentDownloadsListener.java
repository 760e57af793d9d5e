/*
 * Shared DownloadsListener whose update callback does nothing, for calls that need a listener but
 * no reaction.
 */
package app.download.ui;

import com.prinorix.storage.DownloadsListener;

public final class SilentDownloadsListener implements DownloadsListener {
    
    public static final SilentDownloadsListener instance = new SilentDownloadsListener();

    @Override
    public final void onDownloadsUpdated() {}

}
