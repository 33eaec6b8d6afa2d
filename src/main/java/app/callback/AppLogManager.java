/*
 * Declares the single entry point through which callers drive an event-logging client: lifecycle
 * start and stop, app and device identity, sessions, request headers, view tagging, observers and
 * event submission. It holds no state and no default methods, so the call order and any shared
 * state are set by the implementing class. Its signatures join the applog library's InitConfig,
 * Level, observer, ID-binding and exposure types with this package's callback interfaces, which
 * callers hand in through setters and adders. Non-null and nullable annotations mark which strings
 * and JSON objects callers must supply and which results may be absent.
 */
package app.callback;

import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.applog.IDataObserver;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.Level;
import com.bytedance.applog.exposure.ViewExposureManager;
import com.bytedance.applog.oneid.IDBindCallback;

import app.ad.AbTestCallback;
import app.ad.AdConfig;
import app.ad.AdScreenUtil;
import app.ad.AdSession;
import app.client.NetClient;
import app.network.NetworkRequester;
import app.request.RequestCallback;

import event.EventBuilder;
import event.EventPolicySource;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统一入口
 */
public interface AppLogManager {

    // ========== 核心生命周期 ==========

    void initContext(@NonNull Context context);

    void initDeviceInfo(@NonNull Context context);

    void initDeepLink(@NonNull Context context);

    void start();

    /**
     * Both arguments are annotated non-null, so callers must have a Context and an InitConfig
     * ready before this call.
     */
    void initialize(@NonNull Context context, @NonNull InitConfig config);

    /**
     * Takes the same two non-null arguments as initialize plus an Activity, which has no
     * nullability annotation, so null is not ruled out by the contract.
     */
    void startWithActivity(@NonNull Context context, @NonNull InitConfig config, Activity activity);

    void attachActivity(Activity activity);

    void stopTracking();

    void reset();

    // ========== 实例获取 ==========

    Context getContext();

    AdSession getSession();

    /**
     * Returns a NetworkRequester, a different declared type from the NetClient taken by
     * setNetClient and returned by getCustomNetClient, and is the only one of the three annotated
     * non-null.
     */
    @NonNull
    NetworkRequester getNetClient();

    void setNetClient(NetClient client);

    NetClient getCustomNetClient();

    // ========== 初始化配置 ==========

    @Nullable
    InitConfig getInitConfig();

    boolean isInitialized();

    boolean isSessionActive();

    /**
     * The boolean is paired with a free-form reason string, which carries no nullability
     * annotation.
     */
    void setDataCollection(boolean enabled, String reason);

    void resumeTracking();

    // ========== App 信息 ==========

    @NonNull
    String getAppId();

    @NonNull
    String getAppKey();

    void setAppName(@Nullable String name);

    void setChannel(String channel);

    @NonNull
    String getChannel();

    void setSecretKey(@NonNull String key);

    void setCustomTag(@NonNull String tag);

    void setCustomLabel(@NonNull String label);

    void setEncryptEnabled(boolean enabled);

    boolean isEncryptEnabled();

    /**
     * Deprecated and, unlike getAppId, not annotated non-null, so callers should expect a possible
     * null.
     */
    @Deprecated
    String getAid();

    // ========== 设备信息 ==========

    @NonNull
    String getDid();

    void setDeviceId(String id);

    void setDeviceInfo(JSONObject info);

    /**
     * The returned id has no nullability annotation, unlike getDid, which is annotated non-null.
     */
    String generateDeviceId(Context context, String id, boolean flag, Level level);

    void requestSettings(JSONObject params, RequestCallback callback);

    @NonNull
    String getDeviceModel();

    @NonNull
    String getDeviceBrand();

    // ========== 会话 ==========

    void setSessionInterval(long interval);

    /**
     * Takes a boxed Long, so null can be passed here, unlike the primitive long of
     * setSessionInterval.
     */
    void setSessionTimeout(Long timeout);

    @NonNull
    String getSessionId();

    /**
     * The int stage has no declared range or constants in this interface.
     */
    void setSessionCallback(int stage, SessionCallback callback);

    @NonNull
    String getSessionInfo();

    // ========== 用户 ==========

    void setUserId(@NonNull String id);

    @NonNull
    String getUserId();

    // ========== 版本 ==========

    @NonNull
    String getSdkVersion();

    /**
     * Interface methods are implicitly public, so the modifier here has no effect.
     */
    @NonNull
    public String getVersionName();

    // ========== 自定义标签 ==========

    void bindDialog(Dialog dialog, String tag);

    void setViewTitle(@NonNull View view, @NonNull String title);

    void setViewPath(@NonNull View view, @NonNull String path);

    void ignoreView(View view);

    int getLaunchCount();

    @NonNull
    JSONObject getGlobalParams();

    // ========== 请求头 ==========

    void setAbTestParams(@Nullable String key, @Nullable String value);

    /**
     * Unlike setAbTestParams, both the key and the value are declared non-null.
     */
    void putHeaderValue(@NonNull String key, @NonNull String value);

    @Nullable
    JSONObject getHeader();

    /**
     * HeaderListener is itself marked deprecated, so this getter and its setter expose a
     * deprecated type.
     */
    HeaderListener getHeaderListener();

    void setHeaderListener(HeaderListener listener);

    @Nullable
    ConfigCallback getHeaderConfig();

    void setHeaderConfig(ConfigCallback config);

    void setCustomHeader(JSONObject header);

    void setHeaderParams(JSONObject params);

    /**
     * The provider returns a nullable header map for a given Level, so implementations must handle
     * a null map.
     */
    void setHeaderProvider(HeaderProvider provider);

    Map<String, String> getHeaders();

    // ========== 缓存 ==========

    void setMaxCacheSize(int size);

    void clearData();

    // ========== Activity 数据 ==========

    void trackActivityData(Activity activity, JSONObject data);

    void requestPermission(@NonNull Activity activity, int requestCode);

    // ========== 附加数据 ==========

    void setLocation(float lat, float lng, String address);

    void setProfile(JSONObject profile);

    void setExtraParams(JSONObject params);

    /**
     * Arguments come value first, then key, the reverse of setCustomParam's key-then-value order.
     */
    void setUserProperty(Object value, String key);

    void setAccount(Account account);

    void setUserAgent(@NonNull String ua);

    @NonNull
    String getUserAgent();

    void setLanguage(@NonNull String lang);

    void setRegion(String region);

    void setSource(String source);

    void setEventExtra(Object event, JSONObject extra);

    void setCustomObject(Object obj);

    void setCustomParam(String key, Object value);

    void setExtraHeaders(Map<String, String> headers);

    /**
     * Requires a concrete HashMap rather than any Map, unlike setExtraHeaders.
     */
    void setExtraData(HashMap<String, Object> data);

    void setPrivacyFields(String[] fields);

    /**
     * Deprecated together with its setter, while setPageTracking and isPageTrackingEnabled form a
     * non-deprecated pair.
     */
    @Deprecated
    boolean isAutoTrackEnabled();

    @Deprecated
    void setAutoTrackEnabled(boolean enabled);

    void setPageTracking(boolean enabled);

    boolean isPageTrackingEnabled();

    void setLogEnabled(boolean enabled);

    boolean isLogEnabled();

    boolean isEventEnabled();

    boolean isDebugMode();

    void requestConfigByJson(JSONObject json, RequestCallback callback);

    void setDeepLinkUrl(String url);

    String getDeepLinkUrl();

    void handleDeepLink(JSONObject data);

    /**
     * Declares reflective exceptions and JSONException as checked, so every caller must catch or
     * rethrow all five.
     */
    void handleSchemeUri(Uri uri) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, JSONException;

    void flush();

    void sendPendingEvents();

    // ========== 自动埋点类过滤 ==========

    void addAutoTrackClasses(Class<?>... classes);

    void ignoreAutoTrackClasses(Class<?>... classes);

    boolean isAutoTrackIgnored(Class<?> clazz);

    // ========== 事件监听 ==========

    void addDataObserver(IDataObserver observer);

    void removeDataObserver(IDataObserver observer);

    /**
     * Marked callable from any thread, and the observer may be null; its removal counterpart has
     * no thread annotation.
     */
    @AnyThread
    void addOaidObserver(@Nullable IOaidObserver observer);

    void removeOaidObserver(@Nullable IOaidObserver observer);

    void setAllowedEvents(List<String> events, boolean flag);

    void setTimedEventListener(TimedEventListener listener);

    void addTimedEventListener(TimedEventListener listener);

    void setPageCallback(DbHelper callback);

    @Nullable
    DbHelper getPageCallback();

    void addEventTracker(EventTracker tracker);

    void setEventTracker(EventTracker tracker);

    /**
     * Takes an EventTracker for requests and an EventCallback for responses, the same pairing of
     * types as setEventCallbacks.
     */
    void setNetworkCallbacks(EventTracker requestTracker, EventCallback responseTracker);

    void setEventCallbacks(EventTracker eventTracker, EventCallback stateCallback);

    // ========== 绑定 ==========

    void bindIdentity(Map<String, String> identity, IDBindCallback callback);

    // ========== 埋点 ==========

    void trackViewData(View view, JSONObject data);

    ViewExposureManager getExposureManager();

    void trackViewExposure(View view);

    JSONObject getViewInfo(View view);

    void setViewExtra(View view, JSONObject extra);

    /**
     * Same name-plus-nullable-JSON signature as EventTracker.onEventV3, so calls can be forwarded
     * to a tracker unchanged.
     */
    void onEventV3(@NonNull String event, @Nullable JSONObject params);

    void trackEvent(@NonNull String label, @Nullable JSONObject params);

    void setViewKey(View view, String key);

    void setEventInterceptor(EventPolicySource source);

    EventPolicySource getEventInterceptor();

    /**
     * The priority is a plain int with no declared range.
     */
    void trackEventWithPriority(@NonNull String label, @Nullable JSONObject params, int priority);

    /**
     * Variant that takes a nullable Android Bundle instead of a JSON object; the next method adds
     * a priority.
     */
    void trackEventWithBundle(@NonNull String label, @Nullable Bundle bundle);

    void trackEventWithBundleAndPriority(@NonNull String label, @Nullable Bundle bundle, int priority);

    EventBuilder createEvent(@NonNull String label);

    void trackCustomEvent(String label, JSONObject data);

    boolean isViewIgnored(View view);

    // ========== AB 测试 ==========

    void setAbTestCallback(AbTestCallback callback);

    @Nullable
    AdConfig getAdConfig();

    // ========== 其他工具 ==========

    @Nullable
    AdScreenUtil getRequestInterceptor();

    void setScreenUtil(@NonNull AdScreenUtil util);

    void configureLogging(Context context, Map<String, String> headers, boolean debug, Level level);

    boolean isStarted();

    <T> T getTypedConfigValue(String key, T defaultValue, Class<T> cls);

    /**
     * Unlike getTypedConfigValue, it takes no Class token, so T is inferred only from defaultValue
     * or the call site, and the result may be null.
     */
    @Nullable
    <T> T getConfigValue(String key, T defaultValue);
}
