// Stand-in for the Cloooud (OpenAD) SDK's AdLogger: writes to android.util.Log when LogConfig.isDebug.
package com.open.ad.polyunion;

import android.util.Log;

import java.util.Arrays;

public final class AdLogger {
    private static final String TAG = "OpenAD";

    private AdLogger() {
    }

    public static void debug(Object... msg) {
        if (LogConfig.isDebug) Log.d(TAG, text(msg));
    }

    public static void info(Object... msg) {
        if (LogConfig.isDebug) Log.i(TAG, text(msg));
    }

    public static void error(Object... msg) {
        Log.e(TAG, text(msg));
    }

    public static void logException(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    private static String text(Object[] msg) {
        return msg.length == 1 ? String.valueOf(msg[0]) : Arrays.deepToString(msg);
    }
}
