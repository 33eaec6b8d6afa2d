// Stand-in for the Cloooud (OpenAD) SDK's VisibilityChecker: checks its views every 200 ms on the main
// thread and reports which are on screen and which are not.
package com.open.ad.polyunion;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class VisibilityChecker {
    public interface OnVisibilityChangedListener {
        void onVisibilityChanged(List<View> visibleViews, List<View> invisibleViews);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<View> views = new ArrayList<>();
    private OnVisibilityChangedListener listener;
    private final Runnable check = this::check;

    public VisibilityChecker(Context context) {
    }

    public void addView(View view, int minVisiblePercent, Object tag) {
        views.add(view);
        handler.removeCallbacks(check);
        handler.post(check);
    }

    public void removeView(View view) {
        views.remove(view);
    }

    public void setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        views.clear();
        handler.removeCallbacks(check);
    }

    private void check() {
        if (views.isEmpty()) {
            return;
        }
        List<View> visible = new ArrayList<>();
        List<View> invisible = new ArrayList<>();
        for (View view : new ArrayList<>(views)) {
            (view.isShown() && view.getGlobalVisibleRect(new Rect()) ? visible : invisible).add(view);
        }
        if (listener != null) {
            listener.onVisibilityChanged(visible, invisible);
        }
        if (!views.isEmpty()) {
            handler.postDelayed(check, 200);
        }
    }
}
