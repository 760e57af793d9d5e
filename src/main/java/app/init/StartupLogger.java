/*
 * Holds no state; constructing it only writes one info log line.
 */
package app.init;

public class StartupLogger {
    public StartupLogger() {
        timber.log.Timber.i("initialized");
    }
}
