package app.device.info;

import android.content.Context;
import android.os.Build;

import app.context.AppContextHolder;
import app.token.HzParameter;

import java.util.HashMap;

/**
 * The common parameter maps every request to the app's server carries. Each call returns a new,
 * mutable map.
 */
public final class DeviceInfo2 {

    private DeviceInfo2() {
    }

    /**
     * Fields of the device and the app build: deviceId, packageName, appName, appVersionCode,
     * appVersionName, brand, model, osVersion, networkType.
     */
    public static HashMap<String, Object> getDeviceParams() {
        HashMap<String, Object> map = new HashMap<>();
        Context context = AppContextHolder.getContext();
        map.put("deviceId", HzParameter.getDeviceId());
        map.put("brand", HzParameter.getBrand());
        map.put("model", HzParameter.getModel());
        map.put("osVersion", Build.VERSION.RELEASE);
        if (context != null) {
            map.put("packageName", context.getPackageName());
            map.put("appName", AppInfoHelper.getAppName(context));
            map.put("appVersionCode", AppInfoHelper.getAppVersionCode(context));
            map.put("appVersionName", AppInfoHelper.getAppVersionName(context));
            map.put("networkType", HzParameter.getNetworkType(context));
        }
        return map;
    }

    /**
     * Fields of the install and the signed-in user: appId, cid, deviceId, hzToken.
     */
    public static HashMap<String, Object> getLoginParams() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("appId", HzParameter.getAppId());
        map.put("cid", HzParameter.getChannelIdOrDefault());
        map.put("deviceId", HzParameter.getDeviceId());
        map.put("hzToken", HzParameter.getToken());
        return map;
    }
}
