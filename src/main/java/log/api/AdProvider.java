package log.api;

import core.AdManager;
import core.EventRequest;

/**
 * Gives access to the EventRequest, BannerAdapter and AdManager, plus a version string and an
 * initialize step.
 */
public interface AdProvider {

    /**
     * Return a reference to an EventRequest.
     *
     * @return a {@link EventRequest} object.
     */
    EventRequest getEventRequest();

    /**
     * Return a reference to a BannerAdapter.
     *
     * @return a {@link BannerAdapter} object.
     */
    BannerAdapter getLogger();

    /**
     * Return a reference to an AdManager.
     *
     * @return a {@link AdManager} object.
     */
    AdManager getManager();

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
