/*
 * Contract for an ad network SDK wrapper: it reports its SDK version string and is started with an
 * init config plus an init listener.
 */
package ads.adapter;

import com.cylelin.ads.InternalSdkInitialListener;

import ads.model.AdSdkInitConfig;

import org.jetbrains.annotations.NotNull;

public interface AdNetworkSdk {
    @NotNull
    String getNetworkSDKVersion();

    void initOnSDKInit(@NotNull AdSdkInitConfig adSdkInitConfig, @NotNull InternalSdkInitialListener internalSdkInitialListener);
}
