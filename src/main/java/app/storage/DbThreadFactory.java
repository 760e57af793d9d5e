/*
 * Names every thread it creates db-thread, so all of its threads share that one name.
 */
package app.storage;

import java.util.concurrent.ThreadFactory;

public final class DbThreadFactory implements ThreadFactory {
  public static final DbThreadFactory INSTANCE = new DbThreadFactory();

  @Override public final Thread newThread(Runnable r) {
    return new Thread(r, "db-thread");
  }
}
