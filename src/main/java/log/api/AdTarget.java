package log.api;

import org.slf4j.spi.MDCAdapter;

/**
 * Something tied to an MDCAdapter and known by a string id.
 */
public interface AdTarget {

    /**
     * <p>Get manager.</p>
     *
     * @return {@link MDCAdapter} object.
     */
    MDCAdapter getManager();

    /**
     * <p>Get id.</p>
     *
     * @return {@link java.lang.String} object.
     */
    String getId();
}
