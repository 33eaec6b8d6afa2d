package ads.adapter;

/**
 * Listener for in-feed ad events.
 */
public interface InFeedAdListener extends AdListener2 {
}
