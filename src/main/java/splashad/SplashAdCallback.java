package splashad;

/** A splash click; isByActive is true when the SDK, not the user, clicked. */
public interface SplashAdCallback {
    void onAdClick(boolean isByActive);
}
