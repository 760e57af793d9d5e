package com.prinorix.storage;

import com.prinorix.entity.Video;

/**
 * One downloaded (or downloading) episode: the episode, its system download, when it was added
 * and how far it has come.
 */
public class StoredContent {

    private final Video episode;
    private final long downloadId;
    private final long timestampAdded;
    private final DownloadStatus status;
    private final long bytesTotal;
    private final long bytesDownloaded;
    private final String localUri;

    public StoredContent(Video episode, long downloadId, long timestampAdded, DownloadStatus status,
                         long bytesTotal, long bytesDownloaded, String localUri) {
        this.episode = episode;
        this.downloadId = downloadId;
        this.timestampAdded = timestampAdded;
        this.status = status;
        this.bytesTotal = bytesTotal;
        this.bytesDownloaded = bytesDownloaded;
        this.localUri = localUri;
    }

    public Video getEpisode() {
        return episode;
    }

    public long getDownloadId() {
        return downloadId;
    }

    /**
     * When the download was started, in milliseconds since the epoch.
     */
    public long getTimestampAdded() {
        return timestampAdded;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    /**
     * The file's size, or 0 while it is not known yet.
     */
    public long getBytesTotal() {
        return Math.max(bytesTotal, 0);
    }

    /**
     * 100 once the download has finished, otherwise the share of bytes received so far.
     */
    public int getPercentCompleted() {
        if (status == DownloadStatus.SUCCESSFUL) {
            return 100;
        }
        return bytesTotal > 0 ? (int) Math.min(99, bytesDownloaded * 100 / bytesTotal) : 0;
    }

    /**
     * The downloaded file, once the download has finished.
     */
    public String getLocalUri() {
        return localUri;
    }
}
