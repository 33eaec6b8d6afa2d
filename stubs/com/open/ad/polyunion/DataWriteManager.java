// Stand-in for the Cloooud (OpenAD) SDK's DataWriteManager: its queue of reports not yet sent. The
// stand-in sends nothing, so the queue stays empty.
package com.open.ad.polyunion;

import android.content.Context;

public final class DataWriteManager {
    private static final DataWriteManager INSTANCE = new DataWriteManager();

    private DataWriteManager() {
    }

    public static DataWriteManager getInstance(Context context) {
        return INSTANCE;
    }

    public boolean hasPendingData() {
        return false;
    }

    public void flush() {
    }
}
