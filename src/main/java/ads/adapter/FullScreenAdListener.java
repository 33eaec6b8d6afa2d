/*
 * Marker type for full-screen ad events that adds nothing to the base listener callbacks.
 */
package ads.adapter;

public interface FullScreenAdListener extends AdListener2 {
}
