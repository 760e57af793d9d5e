package app.init;

/**
 * Only logs when it is constructed.
 */
public class StartupLogger {
    public StartupLogger() {
        t.a.a.d.h("initialized");
    }
}
