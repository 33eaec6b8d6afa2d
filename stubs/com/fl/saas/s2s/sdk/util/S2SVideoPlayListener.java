// Stand-in for the FL SaaS SDK's S2SVideoPlayListener: playback events of an ad video.
package com.fl.saas.s2s.sdk.util;

public interface S2SVideoPlayListener {
    void onVideoPlayStart();

    void onVideoPlayComplete();

    void onVideoPlayError(int errorCode, int extra);
}
