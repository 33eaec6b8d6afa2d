package adstubs;

/**
 * Shared by the ad SDK stand-ins in stubs/ (not part of any SDK): when failLoads is on (system
 * property adstubs.fail=true, or set by a test), every ad load ends in the SDK's error callback, so
 * that the app's failure paths run; rewardPlayMs (adstubs.playMs) is how long a reward video plays;
 * networkFirms (adstubs.firms, comma-separated TopOn network firm ids) is the waterfall that serves.
 */
public final class AdStubSettings {
    public static volatile boolean failLoads = Boolean.getBoolean("adstubs.fail");
    /** How long a reward video plays before it pays and closes, in ms of main-looper time (0: at once). */
    public static volatile long rewardPlayMs = Long.getLong("adstubs.playMs", 0L);

    /**
     * Network firm ids of the placements' waterfall, in order: a load is served by the first one the
     * app has not filtered out for the placement (ATSDK.setFilterNetworkFirmIdList). Empty: the
     * stand-in's own ad serves, firm 0.
     */
    public static volatile java.util.List<Integer> networkFirms = firms(System.getProperty("adstubs.firms", ""));

    /**
     * On (adstubs.selfRender=true): the stand-in's own native ad is a self-render one (the app draws
     * it from the ad's material), and its interstitial is such an ad, drawn by the app's
     * ATNativeAdCustomRender.
     */
    public static volatile boolean selfRender = Boolean.getBoolean("adstubs.selfRender");

    public static java.util.List<Integer> firms(String ids) {
        java.util.List<Integer> list = new java.util.ArrayList<>();
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty()) {
                list.add(Integer.parseInt(id.trim()));
            }
        }
        return list;
    }

    private AdStubSettings() {
    }
}
