/*
 * Initializes the ad network SDK once per process and passes the outcome to every adapter waiting
 * on it. The first initSDK call marks init as in progress under mLock, queues its callback and
 * starts SDK init on the main thread. Calls made while init is running are queued, and calls made
 * after a success are answered at once through mHasInit. callbackResult delivers the outcome to
 * all queued callbacks, clears the queue and clears the in-progress flag, so a later initSDK call
 * after a failure starts a new attempt.
 */
package com.hz.ad.sdk.topon.cloooud;

import app.token.DeviceParameter;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import app.device.info.AppInfoHelper;

import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.MediationInitCallback;
import com.open.ad.cloooud.api.listener.COaidProvider;
import com.open.ad.polyunion.newedition.contract.DeniedUpDeviceInfo;
import com.open.ad.polyunion.newedition.contract.InitSDKListener;
import com.open.ad.polyunion.view.AdView;
import com.open.ad.polyunion.view.InitSDKConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class AlexCloooudInitManager extends ATInitMediation {
    private static final String TAG = AlexCloooudInitManager.class.getSimpleName();
    private static volatile AlexCloooudInitManager sInstance;
    /**
     * Set only after a successful init, on a thread-pool worker; initSDK reads it without taking
     * the lock.
     */
    private boolean mHasInit; // 是否已经初始化

    private final Object mLock = new Object();

    /**
     * Created lazily inside mLock before the first init starts, so callbackResult can rely on it
     * being non-null.
     */
    private List<MediationInitCallback> mListeners;

    /**
     * True from the call that starts init until callbackResult finishes; it is what makes later
     * callers queue instead of starting a second init.
     */
    private AtomicBoolean mIsIniting = new AtomicBoolean(false);

    private AlexCloooudInitManager() {

    }

    /**
     * Callbacks run while mLock is held, and the lock is reentrant, so a callback that calls
     * initSDK on the same thread does not block. On failure each listener gets code and message
     * joined by " | ", for example "10000 | " followed by the SDK failure text.
     */
    private void callbackResult(boolean success, String code, String message) {
        synchronized (mLock) {
            int size = mListeners.size();
            for (int i = 0; i < size; i++) {
                MediationInitCallback listener = mListeners.get(i);
                if (listener != null) {
                    if (success) {
                        listener.onSuccess();
                    } else {
                        listener.onFail(code + " | " + message);
                    }
                }
            }

            mListeners.clear();

            mIsIniting.set(false);
        }
    }

    @Override
    public String getNetworkVersion() {
        // Fixed version string that every adapter returns from getNetworkSDKVersion.
        return "5.40.1";
    }

    @Override
    public String getNetworkName() {
        return "OpenAD";
    }

    @Override
    public String getNetworkSDKClass() {
        return "com.open.ad.polyunion.view.AdView";
    }

    /**
     * 单例
     */
    public static AlexCloooudInitManager getInstance() {
        // Double-checked locking: the volatile sInstance makes other threads see a fully
        // constructed instance, and the second null check inside the lock stops two threads from
        // creating one each.
        if (sInstance == null) {
            synchronized (AlexCloooudInitManager.class) {
                if (sInstance == null) {
                    sInstance = new AlexCloooudInitManager();
                }
            }
        }

        return sInstance;
    }

    @Override
    public void initSDK(Context context, Map<String, Object> serviceExtras, MediationInitCallback callback) {
        //判断是否已经初始化成功
        if (mHasInit) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }

        // 如果是在初始化中，先添加到缓存监听器回调集合中
        synchronized (mLock) {
            // A caller arriving mid-init is only queued; it is answered when the running attempt
            // calls callbackResult.
            if (mIsIniting.get()) {
                if (callback != null) {
                    mListeners.add(callback);
                }
                return;
            }

            if (mListeners == null) {
                mListeners = new ArrayList<>();
            }

            // Set inside the same locked block as the check, so only one caller gets past it to
            // start init.
            mIsIniting.set(true);
        }
        String appid = ATInitMediation.getStringFromMap(serviceExtras, "app_id");

        //第一次初始化
        if (callback != null) {
            synchronized (mLock) {
                mListeners.add(callback);
            }
        }
        // The application context is what gets cast to Application when AdView.initSDK is called.
        Context mContext = context.getApplicationContext();

        String appName = context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();

        //在主线程初始化SDK
        runOnMainThread(() -> {
            if (ATSDK.isNetworkLogDebug()) {
                Log.d(TAG, "start init,OpenADAdapter");
            }
            try {
                InitSDKConfig initSDKConfig = new InitSDKConfig.Builder()
                        .AppId(appid)//设置app_id
                        .appName(appName)//设置app_name
                        .RewardVideoScreenDirection(1)
                        .debug(AppInfoHelper.isDebuggable(context))//是否开启debug
                        .setDeniedUpDeviceInfo(new DeniedUpDeviceInfo() {//设置严格开发者声明的设备信息权限获取
                                }
                        )
                        .setOaidProvider(new COaidProvider() {
                            @Override
                            public String getOaid() {
                                return DeviceParameter.getOaid();
                            }
                        })
                        .build();

                AdView.initSDK((Application) mContext, initSDKConfig, new InitSDKListener() {
                    @Override
                    public void initializeSucceed() {
                        // Success is recorded and all callbacks run on a thread-pool worker, so
                        // adapter onSuccess code runs there rather than on the main thread.
                        runOnThreadPool(new Runnable() {
                            @Override
                            public void run() {
                                mHasInit = true;
                                callbackResult(true, null, null);
                            }
                        });
                    }

                    @Override
                    public void initializeFail() {
                        // Failure is reported with code 10000 on whatever thread the SDK uses for
                        // this callback.
                        callbackResult(false, "10000", "初始化失败");
                    }
                });
            } catch (Throwable e) {
                callbackResult(false, "", e.getMessage());
            }
        });
    }
}
