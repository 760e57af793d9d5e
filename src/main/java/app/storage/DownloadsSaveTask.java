/*
 * Defers saving a list of downloads until call runs, so an executor can run it; returns null, and
 * any SQLException from the manager propagates out of call.
 */
package app.storage;

import com.prinorix.storage.DownloadsManagerImpl;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public final class DownloadsSaveTask implements Callable {
  public final DownloadsManagerImpl manager;
  public final List items;

  public DownloadsSaveTask(DownloadsManagerImpl manager, List items) {
    this.manager = manager;
    this.items = items;
  }

  @Override public final Object call() throws SQLException {
    manager.saveDownloads(items);
    return null;
  }
}
