// Part of the Pangle short-drama (DJX) stand-in: the drama detail player as a plain page (title,
// episode number, Previous/Next/Back). Episodes past the free ones ask the app to unlock them, through
// the IDJXDramaUnlockListener set on the params (older API: confirm, then the app's reward video) or,
// without one, through DJXDramaDetailConfig's unlock handler (newer API).
package com.bytedance.sdk.djx;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;

import java.util.HashMap;
import java.util.Map;

public class StubDetailFragment extends Fragment {
    DJXWidgetDramaDetailParams params;
    private DJXDrama drama;
    private int unlockedUpTo;
    private TextView title;
    private TextView episode;

    private DJXDramaDetailConfig config() {
        return params == null ? null : params.detailConfig;
    }

    private DJXDrama drama() {
        if (drama == null && params != null) {
            DJXDrama d = StubDramaData.byId(params.id);
            if (d == null && !StubDramaData.all().isEmpty()) d = StubDramaData.all().get(0);
            if (d != null) {
                drama = StubDramaData.copy(d);
                drama.index = Math.max(1, params.index);
                DJXDramaDetailConfig c = config();
                unlockedUpTo = c != null ? Math.max(c.freeSet, drama.index) : drama.index;
            }
        }
        return drama;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.BLACK);
        title = new TextView(requireContext());
        title.setTextColor(Color.WHITE);
        title.setTextSize(20);
        title.setGravity(Gravity.CENTER);
        episode = new TextView(requireContext());
        episode.setTextColor(Color.LTGRAY);
        episode.setGravity(Gravity.CENTER);
        root.addView(title);
        root.addView(episode);
        LinearLayout buttons = new LinearLayout(requireContext());
        buttons.setGravity(Gravity.CENTER);
        Button prev = new Button(requireContext());
        prev.setText("Previous");
        prev.setOnClickListener(v -> {
            DJXDrama d = drama();
            if (d != null) play(d.index - 1);
        });
        Button next = new Button(requireContext());
        next.setText("Next");
        next.setOnClickListener(v -> {
            DJXDrama d = drama();
            if (d != null) play(d.index + 1);
        });
        buttons.addView(prev);
        buttons.addView(next);
        DJXDramaDetailConfig c = config();
        if (c == null || !c.hideBack) {
            Button back = new Button(requireContext());
            back.setText("Back");
            back.setOnClickListener(v -> {
                DJXDramaDetailConfig cfg = config();
                if (cfg != null && cfg.listener != null) cfg.listener.onBackClick();
                if (cfg != null && cfg.backListener != null) cfg.backListener.onClick(v);
            });
            buttons.addView(back);
        }
        root.addView(buttons);
        show();
        return root;
    }

    private void show() {
        DJXDrama d = drama();
        if (title != null && d != null) {
            title.setText(d.title);
            episode.setText("Episode " + d.index + " / " + d.total);
        }
    }

    private Map<String, Object> map() {
        Map<String, Object> m = StubDrawFragment.map(drama());
        return m;
    }

    @Override
    public void onResume() {
        super.onResume();
        DJXDrama d = drama();
        if (d == null) return;
        StubDramaService.addHistory(d);
        DJXDramaDetailConfig c = config();
        if (c != null && c.listener != null) {
            c.listener.onDramaIndexChange(d.index);
            c.listener.onDramaPlayProgress(0, params.currentDuration, d);
        }
        if (params.listener != null) {
            params.listener.onDJXPageChange(d.index, map());
            params.listener.onDJXVideoPlay(map());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (params != null && params.listener != null && drama != null) params.listener.onDJXVideoPause(map());
    }

    void play(int index) {
        final DJXDrama d = drama();
        if (d == null || index < 1 || index > d.total || index == d.index) return;
        if (index > unlockedUpTo) {
            requestUnlock(index);
            return;
        }
        DJXDramaDetailConfig c = config();
        if (c != null && c.listener != null) c.listener.onVideoComplete(d.index);
        if (params.listener != null) {
            params.listener.onDJXVideoCompletion(map());
            params.listener.onDJXVideoOver(map());
        }
        d.index = index;
        show();
        if (c != null && c.listener != null) {
            c.listener.onDramaIndexChange(index);
            c.listener.onDramaPlayProgress(0, 0, d);
        }
        if (params.listener != null) {
            params.listener.onDJXPageChange(index, map());
            params.listener.onDJXVideoPlay(map());
        }
    }

    private void requestUnlock(final int index) {
        final DJXDrama d = drama();
        DJXDramaDetailConfig c = config();
        final int step = c != null && c.freeSet > 0 ? c.freeSet : 1;
        final IDJXDramaUnlockListener ul = params == null ? null : params.unlockListener;
        if (ul == null && c != null && c.unlockHandler != null) {
            c.unlockHandler.onUnlock(d.id, index);
            unlockedUpTo = index + step - 1;
            if (c.listener != null) c.listener.onUnlockDramaSuccess(d);
            play(index);
            return;
        }
        if (ul == null) {
            unlockedUpTo = index;
            play(index);
            return;
        }
        final Map<String, Object> extras = new HashMap<>();
        extras.put("index", index);
        ul.unlockFlowStart(d, (dramaId, lockSet, cancel) -> {
            if (cancel) {
                ul.unlockFlowEnd(d, IDJXDramaUnlockListener.UnlockErrorStatus.UNLOCK_CANCEL, extras);
                return;
            }
            // Custom ad mode: the app shows the reward video; its verification decides the unlock.
            ul.showCustomAd(d, new IDJXDramaUnlockListener.CustomAdCallback() {
                @Override
                public void onShow(String cpm) { }

                @Override
                public void onRewardVerify(DJXRewardAdResult result) {
                    if (result == null || !result.isVerify()) {
                        ul.unlockFlowEnd(d, IDJXDramaUnlockListener.UnlockErrorStatus.REWARD_AD_FAIL, extras);
                        return;
                    }
                    unlockedUpTo = index + Math.max(lockSet, 1) - 1;
                    ul.unlockFlowEnd(d, null, extras);
                    play(index);
                }
            });
        }, extras);
    }
}
