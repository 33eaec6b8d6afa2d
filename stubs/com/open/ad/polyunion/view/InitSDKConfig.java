// Stand-in for the Cloooud (OpenAD) SDK's InitSDKConfig: the settings AdView.initSDK takes, built by
// its Builder.
package com.open.ad.polyunion.view;

import com.open.ad.cloooud.api.listener.COaidProvider;
import com.open.ad.polyunion.newedition.contract.DeniedUpDeviceInfo;

public class InitSDKConfig {
    public String appId;
    public String appName;
    public boolean debug;
    public COaidProvider oaidProvider;

    public static class Builder {
        private final InitSDKConfig config = new InitSDKConfig();

        public Builder AppId(String appId) { config.appId = appId; return this; }
        public Builder appName(String appName) { config.appName = appName; return this; }
        public Builder RewardVideoScreenDirection(int direction) { return this; }
        public Builder debug(boolean debug) { config.debug = debug; return this; }
        public Builder setDeniedUpDeviceInfo(DeniedUpDeviceInfo info) { return this; }
        public Builder setOaidProvider(COaidProvider provider) { config.oaidProvider = provider; return this; }
        public InitSDKConfig build() { return config; }
    }
}
