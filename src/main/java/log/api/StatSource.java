package log.api;

import org.slf4j.ILoggerFactory;

/**
 * A named source supplying the ILoggerFactory used for reporting.
 */
public interface StatSource {

  /**
   * <p>Obtain ILoggerFactory.</p>
   *
   * @return {@link ILoggerFactory} object.
   */
  ILoggerFactory getRequest();

  /**
   * <p>Get name.</p>
   *
   * @return {@link java.lang.String} object.
   */
  String getName();
}
