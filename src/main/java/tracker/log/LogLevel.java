/*
 * Maps six log levels to numeric priorities and names each one through Logger.levelName.
 */
package tracker.log;

import app.logging.Logger;

/**
 * Log levels
 */
public enum LogLevel {
    NONE,

    ERROR,

    WARN,

    INFO,

    DEBUG,

    TRACE;

    /**
     * Returns the numeric priority of this level.
     */
    public final int getLevelValue(){
        // Values fall as verbosity rises: NONE is 7, WARN 5, TRACE 2, so declaration order runs
        // opposite to numeric order.
        switch(this){
            case NONE:
                return 7;
            case ERROR:
                return 6;
            case WARN:
                return 5;
            case INFO:
                return 4;
            case DEBUG:
                return 3;
            case TRACE:
                return 2;
            default:
                return 4;
        }
    }

    @Override
    public final String toString(){
        return Logger.levelName(this.getLevelValue(), true);
    }
}
