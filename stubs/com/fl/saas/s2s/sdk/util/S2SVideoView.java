// Stand-in for the FL SaaS SDK's S2SVideoView: plays an ad's video (android VideoView) and reports
// start, completion and errors.
package com.fl.saas.s2s.sdk.util;

import android.content.Context;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.fl.saas.s2s.sdk.helper.AdInfoPoJo;

public class S2SVideoView extends FrameLayout {
    private final VideoView video;
    private S2SVideoPlayListener listener;

    public S2SVideoView(Context context) {
        super(context);
        video = new VideoView(context);
        addView(video);
        video.setOnPreparedListener(mp -> {
            video.start();
            if (listener != null) listener.onVideoPlayStart();
        });
        video.setOnCompletionListener(mp -> {
            if (listener != null) listener.onVideoPlayComplete();
        });
        video.setOnErrorListener((mp, what, extra) -> {
            if (listener != null) listener.onVideoPlayError(what, extra);
            return true;
        });
    }

    public void setVideo(AdInfoPoJo ad) {
        video.setVideoURI(Uri.parse(ad.video_url));
    }

    public void setVideoPlayListener(S2SVideoPlayListener listener) {
        this.listener = listener;
    }

    /** Play position in ms. */
    public int getProgress() {
        return video.getCurrentPosition();
    }
}
