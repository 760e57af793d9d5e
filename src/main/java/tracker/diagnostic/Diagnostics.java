package tracker.diagnostic;

import app.logging.Logger;
import app.logging.TaggedLogger;

/**
 * Static helpers that prefix or format diagnostic messages and log them through a TaggedLogger.
 */
public final class Diagnostics {

    /**
     * Public and not final, so a caller can set it directly, bypassing the lazy creation in
     * getLogger.
     */
    public static Logger logger;
    public static final Object lock = new Object();

    public static void log(TaggedLogger logger, String message){
        logger.debug("Kochava Diagnostic - " + message);
    }

    /**
     * Creates the shared logger on first use, checking null again under the lock so two threads
     * cannot each create one.
     */
    public static Logger getLogger(){
        if(logger == null){
            synchronized(lock){
                if(logger == null){
                    logger = new Logger();
                }
            }
        }
        return logger;
    }

    /**
     * Logs at info level the message parameter
     *
     * @param logger TaggedLogger instance to use to log the message
     * @param message Log message
     */
    public static void logDebug(final TaggedLogger logger, final String message) {
        String logMessage = "Kochava Diagnostic - " + message;
        logger.logger.log(4, logger.tag, logger.prefix, logMessage);
    }

    /**
     * Logs at warn level that the parameter provided is invalid
     *
     * @param logger TaggedLogger instance to use to log the message
     * @param method Method called
     * @param parameter Resource method was called against
     * @param value The value of the invalid parameter
     */
    public static void logInvalidParameter(final TaggedLogger logger, final String method, final String parameter, final String value){
        String message = method + " failure, parameter '" + parameter + "' is invalid";

        logger.warn(message);
    }

    /**
     * Logs at warn level that an error occurred in the method provided.
     *
     * @param logger TaggedLogger instance to use to log the message
     * @param method Method called
     * @param reason Reason method failed
     */
    public static void logFailure(final TaggedLogger logger, final String method, final String reason){
        String message = method + " failure, " + reason;

        logger.warn(message);
    }

    /**
     * Logs at warn level that the parameter provided has been truncated
     *
     * @param logger TaggedLogger instance to use to log the message
     * @param method Method called
     * @param parameter Resource method was called against
     * @param length Maximum length of the parameter
     */
    public static void logTruncated(int length, final TaggedLogger logger, final String method, final String parameter){

        String message = method + " parameter '" + parameter + "' exceeds maximum length of "
                + length + " and will be truncated";

        logger.warn(message);
    }

    /**
     * Logs that an unknown exception has occurred, then logs the exception itself at warn level.
     *
     * @param logger TaggedLogger instance to use to log the exception
     * @param method Method called
     * @param exception The exception to log
     */
    public static void logException(final TaggedLogger logger, final String method, final Throwable exception) {
        // Two entries: a warning naming the method, then the throwable itself at level 5, the WARN
        // value.
        String logMessage = "unknown exception occurred";

        logFailure(logger, method, logMessage);

        logger.logger.log(5, logger.tag, logger.prefix, exception);
    }
}
