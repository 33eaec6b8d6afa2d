package app.token;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.hz.wzsdk.implarchitecture.sp.SPUtils;

/**
 * The hz request parameters of this install: token, app id, channel id, device id, OAID and member
 * id. They live in the app's key-value store (SPUtils) under the keys the app config uses
 * ("token", "appid", "cid", "deviceId", "oaid", "memberId"), so a value saved here or through the
 * config reads the same everywhere.
 * <p>
 * The callers read two getters under names that are not their contents (the request headers
 * and the voice-ad parameters agree on them): getChannelId() is the app id and getDeviceIdSafe()
 * the OAID.
 */
public class HzParameter {

    static final String KEY_TOKEN = "token";
    static final String KEY_APP_ID = "appid";
    static final String KEY_CID = "cid";
    static final String KEY_DEVICE_ID = "deviceId";
    static final String KEY_OAID = "oaid";
    static final String KEY_MEMBER_ID = "memberId";

    /**
     * A channel id handed in from outside (a channel package), which wins over the stored cid.
     */
    private static volatile String externalChannelId = "";

    protected HzParameter() {
    }

    static String read(String key) {
        try {
            return SPUtils.INSTANCE.getString(key, "");
        } catch (Throwable e) {
            // The store is not initialized yet.
            return "";
        }
    }

    static void write(String key, String value) {
        try {
            SPUtils.INSTANCE.putAll(new kotlin.Pair<String, Object>(key, value == null ? "" : value));
        } catch (Throwable ignored) {
        }
    }

    public static String getToken() {
        return read(KEY_TOKEN);
    }

    public static void saveToken(String token) {
        write(KEY_TOKEN, token);
    }

    public static String getAppId() {
        return read(KEY_APP_ID);
    }

    public static void setAppId(String appId) {
        write(KEY_APP_ID, appId);
    }

    /**
     * The app id (sent as the "appId" header).
     */
    public static String getChannelId() {
        return getAppId();
    }

    public static void setChannelId(String channelId) {
        externalChannelId = channelId == null ? "" : channelId;
    }

    /**
     * The channel id handed in from outside, or else the stored cid.
     */
    public static String getChannelIdOrDefault() {
        String external = externalChannelId;
        return TextUtils.isEmpty(external) ? read(KEY_CID) : external;
    }

    /**
     * The hz device id this install was given (sent as the "deviceId" header).
     */
    public static String getDeviceId() {
        return read(KEY_DEVICE_ID);
    }

    public static void setDeviceId(String deviceId) {
        write(KEY_DEVICE_ID, deviceId);
    }

    /**
     * The OAID (advertising id), or "" when none is known.
     */
    public static String getDeviceIdSafe() {
        return read(KEY_OAID);
    }

    public static String getOaid() {
        return getDeviceIdSafe();
    }

    public static void setOaid(String oaid) {
        write(KEY_OAID, oaid);
    }

    public static String getMemberId() {
        return read(KEY_MEMBER_ID);
    }

    /**
     * The phone brand (Build.BRAND).
     */
    public static String getBrand() {
        return Build.BRAND == null ? "" : Build.BRAND;
    }

    /**
     * The phone model (Build.MODEL).
     */
    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    /**
     * The SIM operator name, or "" without a SIM.
     */
    public static String getSimOperatorName(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String name = tm == null ? null : tm.getSimOperatorName();
            return name == null ? "" : name;
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * 0 none, 1 wifi, 2 cellular, 3 ethernet, 4 other.
     */
    @SuppressLint("MissingPermission")
    public static int getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return 0;
            }
            NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
            if (caps == null) {
                return 0;
            }
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return 1;
            }
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return 2;
            }
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                return 3;
            }
            return 4;
        } catch (Throwable e) {
            return 0;
        }
    }
}
