package log.api;

import java.util.function.Supplier;

import org.slf4j.Marker;

/**
 * A fluent builder of one log event: arguments, key-value pairs, marker, cause and message are
 * added, then one of the log calls emits it.
 */
public interface AdLoader {

    AdLoader setMarker(Marker marker);

    AdLoader addArgument(Object arg);

    AdLoader addSupplierArgument(Supplier<?> argSupplier);

    AdLoader addKeyValue(String key, Object value);

    AdLoader addKeyValue(String key, Supplier<Object> valueSupplier);

    AdLoader setCause(Throwable cause);

    AdLoader setMessage(String message);

    AdLoader setMessageSupplier(Supplier<String> messageSupplier);

    void log();

    void logMessage(String message);

    void logArgument(String message, Object arg);

    void logTwoArgument(String format, Object arg1, Object arg2);

    void logFormat(String format, Object... arguments);

    void logSupplier(Supplier<String> messageSupplier);
}
