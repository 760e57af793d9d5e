package com.prinorix.storage;

import com.prinorix.entity.Video;

import java.util.List;

/**
 * Downloads episodes for offline viewing, keeps the list of them and tells listeners when it
 * changes.
 */
public interface DownloadsManager {

    void startEpisodeDownload(Video episode);

    /**
     * Cancels or deletes the episode's download, then tells the listener.
     */
    void removeDownload(Video episode, DownloadsListener listener);

    void removeAllDownloads();

    /**
     * Every download that has not been removed, newest first.
     */
    List<StoredContent> getDownloadedEpisodes();

    boolean isEpisodeDownloadedOrLoading(String id);

    /**
     * The finished download of the episode with this id, playing from its local file; null when
     * there is none.
     */
    Video getDownloadedVideoById(String id);

    void registerStatusListener(DownloadsListener listener);

    void unregisterStatusListener(DownloadsListener listener);
}
