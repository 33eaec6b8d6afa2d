package adstubs;

/**
 * Shared by the ad SDK stand-ins in stubs/ (not part of any SDK): when failLoads is on (system
 * property adstubs.fail=true, or set by a test), every ad load ends in the SDK's error callback, so
 * that the app's failure paths run; rewardPlayMs (adstubs.playMs) is how long a reward video plays.
 */
public final class AdStubSettings {
    public static volatile boolean failLoads = Boolean.getBoolean("adstubs.fail");
    /** How long a reward video plays before it pays and closes, in ms of main-looper time (0: at once). */
    public static volatile long rewardPlayMs = Long.getLong("adstubs.playMs", 0L);

    private AdStubSettings() {
    }
}
