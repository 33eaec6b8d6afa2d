/*
 * Declares an empty final class with no members, state or behaviour.
 */
package ads.report.event;

public final class EmptyMarker {
}
