package com.hz.wzsdk.ad.mix;

/**
 * How many full-screen, interstitial and reward-video ads a run of app.ixtedor.IxteDorManager has
 * shown; kept as JSON in SharedPreferences so the rotation survives restarts.
 */
public class IxteDorRecordBean {
    public int fullTimes;
    public int interstitialTimes;
    public int rewardTimes;
}
