package log.api;

import core.EventRequest;

/**
 * A named source supplying the EventRequest used for reporting.
 */
public interface StatSource {

  /**
   * <p>Obtain EventRequest.</p>
   *
   * @return {@link EventRequest} object.
   */
  EventRequest getRequest();

  /**
   * <p>Get name.</p>
   *
   * @return {@link java.lang.String} object.
   */
  String getName();
}
