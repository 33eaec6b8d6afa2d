// Stand-in for the FL SaaS SDK's VideoFingerSlidingView: the "slide up" hint of a video ad; a swipe
// up on it counts as the slide.
package com.fl.saas.base.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.TextView;

public class VideoFingerSlidingView extends TextView {
    public interface SlidingListener {
        void onSliding();
    }

    private SlidingListener listener;
    private float downY;

    public VideoFingerSlidingView(Context context) {
        super(context);
    }

    public void setSlidingListener(int speed, SlidingListener listener) {
        this.listener = listener;
    }

    public void createView() {
        setText("Slide up");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && downY - event.getY() > getHeight() / 4f && listener != null) {
            listener.onSliding();
        }
        return true;
    }
}
