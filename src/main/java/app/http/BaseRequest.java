package app.http;

import com.hz.wzsdk.implarchitecture.config.ConfigConstants;
import android.text.TextUtils;

import app.config2.ServerEnvironment;
import app.device.info.DeviceInfo2;
import app.device.info.HashHelper;

import com.hz.lib.xutil.security.AesUtils;

import java.util.Map;

/**
 * A request to the app's server: a path, a form of outer fields and an inner parameter map that
 * the subclass encrypts into the "data" field. Subclasses name the path with getPath() or getUrl()
 * and build the form with one of buildParams(), buildPayload(), buildRequestData() or getParams();
 * send() posts the form as multipart and hands the decoded reply to the callback.
 * <p>
 * Outer form (createBaseParams and its other names): the device fields of
 * DeviceInfo2.getDeviceParams(). Inner map (createDataMap and its other names): the login fields of
 * DeviceInfo2.getLoginParams() (appId, cid, deviceId, hzToken). send() adds "timestamp" and a
 * "sign" over appId, cid, deviceId, hzToken, data and timestamp, as the web bridge does.
 */
public abstract class BaseRequest {

    /**
     * The server every request goes to (scheme, host and optional port): the app's server setting
     * (ConfigConstants.serverOverride) where a run sets one, else the default environment.
     */
    public static String getBaseUrl() {
        String server = ConfigConstants.serverOverride();
        return server != null ? server : ServerEnvironment.DEFAULT.baseUrl;
    }

    public static String encrypt(String plain, String key) {
        return AesUtils.encrypt(plain, key);
    }

    // ---- path ----

    public String getPath() {
        return "";
    }

    public String getUrl() {
        return getPath();
    }

    /**
     * The full URL: base URL and path joined with one slash.
     */
    public String getRequestUrl() {
        String path = getUrl();
        if (path == null) {
            path = "";
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            if (ConfigConstants.serverOverride() == null) {
                return path;
            }
            android.net.Uri uri = android.net.Uri.parse(path);
            path = uri.getEncodedPath();
            if (uri.getEncodedQuery() != null) {
                path = path + "?" + uri.getEncodedQuery();
            }
        }
        String base = getBaseUrl();
        if (base.endsWith("/") && path.startsWith("/")) {
            return base + path.substring(1);
        }
        if (!base.endsWith("/") && !path.startsWith("/")) {
            return base + "/" + path;
        }
        return base + path;
    }

    public String getRequestPath() {
        return getRequestUrl();
    }

    public String getRequestTag() {
        return getRequestUrl();
    }

    // ---- form builders: a subclass overrides one; each falls through to the next ----

    public Map<String, Object> getParams() throws Throwable {
        return buildParams();
    }

    public Map<String, Object> buildParams() throws Throwable {
        return buildPayload();
    }

    public Map<String, Object> buildPayload() throws Throwable {
        return buildRequestData();
    }

    public Map<String, Object> buildRequestData() throws Throwable {
        return createBaseParams();
    }

    // ---- outer form ----

    public Map<String, Object> createBaseParams() {
        return DeviceInfo2.getDeviceParams();
    }

    public Map<String, Object> createBaseMap() {
        return createBaseParams();
    }

    public Map<String, Object> getBaseParams() {
        return createBaseParams();
    }

    public Map<String, Object> createParams() {
        return createBaseParams();
    }

    public Map<String, Object> newDataMap() {
        return createBaseParams();
    }

    // ---- inner parameters ----

    public Map<String, Object> createDataMap() {
        return DeviceInfo2.getLoginParams();
    }

    public Map<String, Object> buildCommonParams() {
        return createDataMap();
    }

    public Map<String, Object> getUserInfo() {
        return createDataMap();
    }

    public Map<String, Object> createDataParams() {
        return createDataMap();
    }

    public Map<String, Object> createParamMap() {
        return createDataMap();
    }

    public Map<String, Object> newParamMap() {
        return createDataMap();
    }

    // ---- sending ----

    /**
     * Builds the form, signs it and posts it on the calling thread; the callback gets the reply's
     * obj decoded with key. Any failure (network, status, server error code) throws.
     */
    public void send(String key, ResultCallback callback) throws Throwable {
        Map<String, Object> form = getParams();
        sign(form);
        MultipartPoster.postMultipart(getRequestUrl(), key, form, callback);
    }

    public void execute(String key, ResultCallback callback) throws Throwable {
        send(key, callback);
    }

    private static void sign(Map<String, Object> form) {
        if (form == null || form.containsKey("sign")) {
            return;
        }
        Object timestamp = form.get("timestamp");
        if (timestamp == null) {
            timestamp = System.currentTimeMillis();
            form.put("timestamp", timestamp);
        }
        Map<String, Object> login = DeviceInfo2.getLoginParams();
        Object data = form.get("data");
        String signStr = "" + login.get("appId") + login.get("cid") + form.get("deviceId") + login.get("hzToken")
                + (data == null ? "" : data) + timestamp;
        String sign = HashHelper.md5OfString(signStr);
        form.put("sign", sign == null ? "" : sign);
    }
}
