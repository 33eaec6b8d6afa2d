// Stand-in for com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener (Pangle short-drama SDK,
// older listener generation): every callback is a no-op the app may override.
package com.bytedance.sdk.djx.interfaces.listener;

import java.util.Map;

public abstract class IDJXDramaListener {
    public void onDJXPageChange(int index, Map<String, Object> data) { }
    public void onDJXVideoPlay(Map<String, Object> data) { }
    public void onDJXVideoPause(Map<String, Object> data) { }
    public void onDJXVideoContinue(Map<String, Object> data) { }
    public void onDJXVideoCompletion(Map<String, Object> data) { }
    public void onDJXVideoOver(Map<String, Object> data) { }
    public void onDurationChange(long total) { }
}
