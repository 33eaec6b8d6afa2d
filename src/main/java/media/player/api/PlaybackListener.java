package media.player.api;

import app.adsdk.AdError2;
import adsdk.AdInfo;

/**
 * Playback and ad-exchange callbacks; onRequest and onResponse each receive an AdError2.
 */
public interface PlaybackListener {
    void onStop();
    void onPause();
    void onResume();
    void onSeek();
    void onBufferEmpty();
    void onRequest(AdError2 error);
    void onResponse(AdError2 error);
    void onComplete();
    void onSample(AdInfo info);
    void onBandwidth(long bps);
    void onDuration(long ms);
}
