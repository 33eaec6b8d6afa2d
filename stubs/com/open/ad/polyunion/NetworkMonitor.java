// Stand-in for the Cloooud (OpenAD) SDK's NetworkMonitor: whether the network can be used.
package com.open.ad.polyunion;

public final class NetworkMonitor {
    private static final NetworkMonitor INSTANCE = new NetworkMonitor();

    private NetworkMonitor() {
    }

    public static NetworkMonitor getInstance() {
        return INSTANCE;
    }

    public boolean isAvailable() {
        return true;
    }
}
