// Stand-in for the Cloooud (OpenAD) SDK's LogConfig: its log settings.
package com.open.ad.polyunion;

public final class LogConfig {
    public static boolean isDebug;
    public static int logLevel;

    private LogConfig() {
    }
}
