// Stand-in for the Cloooud (OpenAD) SDK's CNativeVideoActionListener: the video and ad events of a
// native video ad.
package com.open.ad.cloooud.api.listener;

public interface CNativeVideoActionListener {
    void onVideoSourceSuccess();

    void onVideoSourceFailed(String error);

    void onVideoReadyPlay();

    void onVideoStartPlay();

    void onVideoPlayPause();

    void onVideoResumePlay();

    void onVideoPlayComplete();

    void onVideoError(String error);

    void onAdShow();

    void onAdClick(String arg0);
}
