/*
 * Declares an empty final class with no fields or methods.
 */
package ads.report.event;

public final class AdEventSender {
}
