package com.prinorix.storage;

/**
 * Told when the list of downloads or the state of one of them changes.
 */
public interface DownloadsListener {

    void onDownloadsUpdated();
}
