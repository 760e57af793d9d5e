package logging.api;

import timber.log.Timber;

/**
 * The app's logger: ROOT logs untagged, tag(name) logs under that tag. Messages are format
 * strings with arguments, and everything is written through Timber.
 */
public final class Logger {

    public static final Logger ROOT = new Logger(null);

    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public static Logger tag(String tag) {
        return new Logger(tag);
    }

    public void debug(String message, Object... args) {
        tree().d(message, args);
    }

    public void error(Throwable throwable) {
        tree().e(throwable);
    }

    public final Timber.Tree tree() {
        return tag != null ? Timber.tag(tag) : Timber.asTree();
    }
}
