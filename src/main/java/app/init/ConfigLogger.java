package app.init;

/**
 * Only logs when it is constructed.
 */
public class ConfigLogger {
    public ConfigLogger() {
        t.a.a.d.h("initialized");
    }
}
