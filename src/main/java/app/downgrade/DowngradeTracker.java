/*
 * Keeps the downgrade step for one key prefix. It restores the step from preferences only when the
 * last recorded downgrade is recent, and otherwise clears both stored entries; the schedule table
 * and the other counters are only declared here.
 */
package app.downgrade;

import config.SdkConfig;

public class DowngradeTracker {

    public static final long[][] downgradeSchedule = {
        { 120000, 0, 12 },
        { 120000, 5, 1 },
        { 240000, 5, 1 },
        { 480000, 4, 1 },
        { 960000, 2, 1 }
    };
    public int downgradeIndex;
    public SdkConfig adConfig;
    public String keyPrefix;
    public long windowStart;
    public int stepCount;
    public int retryCount;
    public long lastTime;

    public DowngradeTracker(String keyPrefix, SdkConfig adConfig) {
        this.adConfig = adConfig;
        this.keyPrefix = keyPrefix;
        this.downgradeIndex = 0;
        // With no stored time the default 0 makes the elapsed time exceed three hours, so the
        // index stays 0 and both keys are removed.
        long last = adConfig.prefs.getLong(keyPrefix + "downgrade_time", 0);
        // A stored downgrade index is only reused within three hours of the last downgrade
        if (System.currentTimeMillis() - last < 3 * 60 * 60 * 1000) {
            downgradeIndex = this.adConfig.prefs.getInt(keyPrefix + "downgrade_index", 0);
        } else {
            adConfig.prefs.edit().remove(keyPrefix + "downgrade_time").remove(keyPrefix + "downgrade_index").apply();
        }
    }

    public final boolean isDowngradeEnabled() {
        return adConfig.adConfig.isCongestionControlEnable();
    }
}
