// Stand-in for the Cloooud (OpenAD) SDK's CVideoPlayListener: playback events of an ad's video.
package com.open.ad.cloooud.api.listener;

public interface CVideoPlayListener {
    void onVideoPlayStart();

    void onVideoPlayPause();

    void onVideoPlayEnd();

    void onVideoError();
}
