/*
 * Marker type for interstitial ad events that adds nothing to the base listener callbacks.
 */
package ads.adapter;

public interface InterstitialAdListener2 extends AdListener2 {
}
