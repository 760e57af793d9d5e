/*
 * Removes one system download per accepted element; each element must be a Long download id, and
 * null fails on unboxing.
 */
package app.storage;

import android.app.DownloadManager;

import java8.util.function.Consumer;

public final class DownloadRemover implements Consumer {
  public final DownloadManager downloadManager;

  public DownloadRemover(DownloadManager downloadManager) {
    this.downloadManager = downloadManager;
  }

  @Override public final void accept(Object o) {
    downloadManager.remove((Long) o);
  }
}
