package app.token;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

/**
 * Device facts for requests and ad SDKs, over HzParameter (see there for what the getters hold).
 */
public final class DeviceInfoUtils {

    private DeviceInfoUtils() {
    }

    /**
     * HzParameter reached as DeviceInfoUtils.HzParameter.
     */
    public static final class HzParameter {
        private HzParameter() {
        }

        public static String getToken() {
            return app.token.HzParameter.getToken();
        }

        public static String getChannelIdOrDefault() {
            return app.token.HzParameter.getChannelIdOrDefault();
        }

        public static String getDeviceIdSafe() {
            return app.token.HzParameter.getDeviceIdSafe();
        }
    }

    /**
     * Log settings of the device-info layer.
     */
    public static final class Settings {
        private static int logLevel = android.util.Log.INFO;

        private Settings() {
        }

        public static void setLogLevel(int level) {
            logLevel = level;
        }

        public static int getLogLevel() {
            return logLevel;
        }
    }

    public static String getToken() {
        return app.token.HzParameter.getToken();
    }

    /** The app id. */
    public static String getChannelId() {
        return app.token.HzParameter.getChannelId();
    }

    public static String getChannelIdOrDefault() {
        return app.token.HzParameter.getChannelIdOrDefault();
    }

    /** The hz device id. */
    public static String getDeviceId() {
        return app.token.HzParameter.getDeviceId();
    }

    /** The OAID. */
    public static String getDeviceIdSafe() {
        return app.token.HzParameter.getDeviceIdSafe();
    }

    /** The phone model. */
    public static String getModel() {
        return app.token.HzParameter.getModel();
    }

    public static String getMemberId() {
        return app.token.HzParameter.getMemberId();
    }

    /** The Android API level (sent as osVersionCode). */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** The Android release name (sent as osVersionName). */
    public static String getOsVersionName() {
        return Build.VERSION.RELEASE;
    }

    /** The BSSID of the connected wifi (sent as wifiBssid), or "". */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getWifiBssid(Context context) {
        WifiInfo info = wifiInfo(context);
        String bssid = info == null ? null : info.getBSSID();
        return bssid == null ? "" : bssid;
    }

    /** The SSID of the connected wifi without quotes, or "". */
    public static String getWifiSsid(Context context) {
        WifiInfo info = wifiInfo(context);
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || "<unknown ssid>".equals(ssid)) {
            return "";
        }
        return ssid.replace("\"", "");
    }

    @SuppressLint("MissingPermission")
    private static WifiInfo wifiInfo(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wm == null ? null : wm.getConnectionInfo();
        } catch (Throwable e) {
            return null;
        }
    }
}
