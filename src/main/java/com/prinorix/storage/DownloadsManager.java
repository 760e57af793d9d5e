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
     * Whether the video that a recording plays along with is downloaded or still downloading.
     */
    boolean isRenditionVideoDownloadedOrLoading(String id);

    /**
     * Downloads the video that a recording plays along with, into the same store, so that
     * getDownloadedVideoById finds it once it has finished.
     */
    void startDownloadForRecording(Video video);

    /**
     * The finished download of the episode with this id, playing from its local file; null when
     * there is none.
     */
    Video getDownloadedVideoById(String id);

    void registerStatusListener(DownloadsListener listener);

    void unregisterStatusListener(DownloadsListener listener);
}
