package adcallback;

/** The click report of a rewarded-video wrapper (advideo.AdNetworkType2); repeat is true for a later click on the same show. */
public interface AdWrapperBase {
    void onFocusChanged(boolean repeat);
}
