/*
 * Holds no state; constructing it only writes one info log line.
 */
package app.init;

public class ConfigLogger {
    public ConfigLogger() {
        timber.log.Timber.i("initialized");
    }
}
