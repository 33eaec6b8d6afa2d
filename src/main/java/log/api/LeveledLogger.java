package log.api;

import org.slf4j.Marker;

import org.slf4j.Logger;

/**
 * This interface extends {@link Logger} providing leveled logging capabilities.
 */
public interface LeveledLogger extends Logger {

    /** Predefined "WARN" level. */
    int WARN_LEVEL = 30;
    /** Predefined "ERROR" level. */
    int ERROR_LEVEL = 40;
    /** Predefined "INFO" level. */
    int INFO_LEVEL = 20;
    /** Predefined "DEBUG" level. */
    int DEBUG_LEVEL = 10;
    /** Predefined "TRACE" level. */
    int TRACE_LEVEL = 0;

    /**
     * Log message with given params.
     *
     * @param marker {@link org.slf4j.Marker} instance
     * @param fqcn {@link java.lang.String} fully-qualified class name
     * @param level The logging level
     * @param message The message to record
     * @param argArray The arguments (objects) to the message
     * @param t Throwable exception to record
     */
    void log(Marker marker, String fqcn, int level, String message, Object[] argArray, Throwable t);
}
