// Stand-in for the FL SaaS SDK's ShakeView: the "shake the phone" hint of an ad. The stand-in has no
// sensor: a tap on the hint counts as the shake.
package com.fl.saas.base.widget;

import android.content.Context;
import android.widget.TextView;

public class ShakeView extends TextView {
    public interface ShakeListener {
        void onShake(float x, float y, float z);
    }

    public ShakeView(Context context) {
        super(context);
        setText("Shake");
    }

    /** Whether the hint keeps listening after one shake. */
    public void setCallback(boolean repeat) {
    }

    public void setShakeListener(int speed, ShakeListener listener) {
        setOnClickListener(v -> listener.onShake(0, 0, 0));
    }
}
