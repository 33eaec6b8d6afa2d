// Part of the Pangle short-drama (DJX) stand-in: IDJXService over the sample catalogue; every answer
// is posted to the main thread.
package com.bytedance.sdk.djx;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class StubDramaService implements IDJXService {
    static final StubDramaService INSTANCE = new StubDramaService();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Dramas opened in the stand-in detail widget, newest first. */
    static final List<DJXDrama> HISTORY = new ArrayList<>();

    static synchronized void addHistory(DJXDrama drama) {
        for (int i = HISTORY.size() - 1; i >= 0; i--) {
            if (HISTORY.get(i).id == drama.id) HISTORY.remove(i);
        }
        HISTORY.add(0, StubDramaData.copy(drama));
    }

    private static <T> void answer(IDJXCallback<T> cb, T data, boolean hasMore) {
        if (cb == null) return;
        MAIN.post(() -> {
            if (!DJXSdk.isStartSuccess()) {
                cb.onError(new DJXError(-1, "sdk not started"));
                return;
            }
            DJXOthers others = new DJXOthers();
            others.hasMore = hasMore;
            cb.onSuccess(data, others);
        });
    }

    private static void page(List<DJXDrama> src, int page, int count, IDJXCallback<List<DJXDrama>> cb) {
        int p = Math.max(page, 1);
        int c = count <= 0 ? 20 : count;
        int from = (p - 1) * c;
        List<DJXDrama> out = new ArrayList<>();
        for (int i = from; i < src.size() && i < from + c; i++) out.add(StubDramaData.copy(src.get(i)));
        answer(cb, out, from + c < src.size());
    }

    @Override
    public void requestDramaCategoryList(IDJXCallback<List<String>> callback) {
        Set<String> types = new LinkedHashSet<>();
        for (DJXDrama d : StubDramaData.all()) if (d.type != null && !d.type.isEmpty()) types.add(d.type);
        answer(callback, new ArrayList<>(types), false);
    }

    @Override
    public void requestAllDramaByRecommend(int page, int count, IDJXCallback<List<DJXDrama>> callback) {
        page(StubDramaData.all(), page, count, callback);
    }

    @Override
    public void requestDramaByCategory(String category, int page, int count, IDJXCallback<List<DJXDrama>> callback) {
        List<DJXDrama> src = new ArrayList<>();
        for (DJXDrama d : StubDramaData.all()) if (category == null || category.equals(d.type)) src.add(d);
        page(src, page, count, callback);
    }

    @Override
    public void searchDrama(String query, boolean isFuzzy, int page, int count, IDJXCallback<List<DJXDrama>> callback) {
        String q = query == null ? "" : query.trim().toLowerCase();
        List<DJXDrama> src = new ArrayList<>();
        for (DJXDrama d : StubDramaData.all()) {
            String t = d.title == null ? "" : d.title.toLowerCase();
            // A fuzzy search also finds a drama by its category (the app offers categories as hot labels).
            if (isFuzzy ? t.contains(q) || (d.type != null && d.type.toLowerCase().contains(q)) : t.equals(q)) src.add(d);
        }
        page(src, page, count, callback);
    }

    @Override
    public void getDramaHistory(int page, int count, IDJXCallback<List<DJXDrama>> callback) {
        List<DJXDrama> snapshot;
        synchronized (StubDramaService.class) {
            snapshot = new ArrayList<>(HISTORY);
        }
        page(snapshot, page, count, callback);
    }
}
