package app.logging;

import android.util.Log;

/**
 * Wraps a Logger with a fixed tag and prefix so callers pass only the level method and the object.
 */
public final class TaggedLogger {

    public final Logger logger;

    public final String tag;

    public final String prefix;

    /**
     * Instances of this type are intended to be constructed with a tag,
     * then used as a slightly simpler interface to a {@link Logger}.
     */
    public TaggedLogger(final Logger logger,
                        final String tag,
                        final String prefix) {
        this.logger = logger;
        this.tag = tag;
        this.prefix = prefix;
    }

    @SuppressWarnings("unused")
    public void debug(final Object object) {
        // Output appears only if the Logger's level permits DEBUG or force logging is on; the same
        // filtering applies to each method here.
        logger.log(Log.DEBUG, tag, prefix, object);
    }

    public void error(final Object object) {
        logger.log(Log.ERROR, tag, prefix, object);
    }

    @SuppressWarnings("unused")
    public void trace(final Object object) {
        logger.log(Log.VERBOSE, tag, prefix, object);
    }

    @SuppressWarnings("WeakerAccess")
    public void warn(final Object object) {
        logger.log(Log.WARN, tag, prefix, object);
    }
}
