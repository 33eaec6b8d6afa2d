package log.api;

import core.AdManager;

/**
 * Something tied to an AdManager and known by a string id.
 */
public interface AdTarget {

    /**
     * <p>Get manager.</p>
     *
     * @return {@link AdManager} object.
     */
    AdManager getManager();

    /**
     * <p>Get id.</p>
     *
     * @return {@link java.lang.String} object.
     */
    String getId();
}
