// Stand-in for com.bytedance.applog.InitConfig (AppLog init options).
package com.bytedance.applog;

public class InitConfig {
    private final String aid;
    private final String channel;
    private boolean congestionControlEnable;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public String getAid() { return aid; }

    public String getChannel() { return channel; }

    public boolean isCongestionControlEnable() { return congestionControlEnable; }

    public void setCongestionControlEnable(boolean enable) { congestionControlEnable = enable; }
}
