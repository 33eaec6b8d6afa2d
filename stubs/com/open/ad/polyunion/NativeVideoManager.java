// Stand-in for the Cloooud (OpenAD) SDK's NativeVideoManager: lets one native ad video play at a time,
// pausing the others when a player is added.
package com.open.ad.polyunion;

import android.media.MediaPlayer;

import java.util.LinkedHashMap;
import java.util.Map;

public final class NativeVideoManager {
    public interface OnPauseListener {
        void onPause(MediaPlayer player);
    }

    private static final NativeVideoManager INSTANCE = new NativeVideoManager();
    private final Map<MediaPlayer, OnPauseListener> players = new LinkedHashMap<>();

    private NativeVideoManager() {
    }

    public static NativeVideoManager getInstance() {
        return INSTANCE;
    }

    public void addPlayer(MediaPlayer player, OnPauseListener listener) {
        for (Map.Entry<MediaPlayer, OnPauseListener> other : players.entrySet()) {
            if (other.getKey() != player) {
                other.getValue().onPause(other.getKey());
            }
        }
        players.put(player, listener);
    }

    public void removePlayer(MediaPlayer player) {
        players.remove(player);
    }
}
