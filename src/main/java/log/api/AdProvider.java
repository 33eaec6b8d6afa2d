package log.api;

import org.slf4j.IMarkerFactory;
import org.slf4j.ILoggerFactory;
import org.slf4j.spi.MDCAdapter;

/**
 * Gives access to the ILoggerFactory, IMarkerFactory and MDCAdapter, plus a version string and an
 * initialize step.
 */
public interface AdProvider {

    /**
     * Return a reference to an ILoggerFactory.
     *
     * @return a {@link ILoggerFactory} object.
     */
    ILoggerFactory getEventRequest();

    /**
     * Return a reference to a IMarkerFactory.
     *
     * @return a {@link IMarkerFactory} object.
     */
    IMarkerFactory getLogger();

    /**
     * Return a reference to an MDCAdapter.
     *
     * @return a {@link MDCAdapter} object.
     */
    MDCAdapter getManager();

    /**
     * Return the version string.
     *
     * @return the {@link java.lang.String} version.
     */
    String getVersion();

    /**
     * Initialize the implementation.
     */
    void initialize();
}
