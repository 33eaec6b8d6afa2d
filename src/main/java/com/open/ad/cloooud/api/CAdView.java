/*
 * Shows one ad, whose type is chosen at construction, inside a RelativeLayout and also holds
 * SDK-wide static setup. The constructor turns CAdType into the int adSize and creates the
 * matching splash, video, interstitial or banner controller, passing this view in. Later public
 * calls check adSize, then either forward to that controller or log an error. The static side
 * stores the application context, user agent and global flags through preLoad and the setters. It
 * also shares main-looper handlers, a thread pool and a retry runnable. dispatchTouchEvent records
 * touch positions and times, which getAbsoluteCoord and getClickDuration read back.
 */
package com.open.ad.cloooud.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;

import com.open.ad.cloooud.api.listener.CAdViewListener;
import com.open.ad.cloooud.api.listener.COaidProvider;
import com.open.ad.cloooud.api.listener.CRewardVideoListener;
import com.open.ad.cloooud.api.listener.CVideoPlayListener;
import com.open.ad.cloooud.view.CRewardVideoActivity;
import com.open.ad.polyunion.SdkInitHelper;
import com.open.ad.polyunion.LogConfig;
import com.open.ad.polyunion.AdConfigManager;
import com.open.ad.polyunion.FileProviderHelper;
import com.open.ad.polyunion.AdGlobalConfig;
import com.open.ad.polyunion.SplashAdController;
import com.open.ad.polyunion.VideoAdController;
import com.open.ad.polyunion.BannerAdController;
import com.open.ad.polyunion.newedition.contract.DeniedUpDeviceInfo;
import com.open.ad.polyunion.AdController;
import com.open.ad.polyunion.InterstitialAdController;
import com.open.ad.polyunion.DataWriteManager;
import com.open.ad.polyunion.NetworkMonitor;
import com.open.ad.polyunion.AdLogger;

import java.text.SimpleDateFormat;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class CAdView extends RelativeLayout {

    /**
     * Fallback height-to-width ratio for the adSize 1 layout when the placement has no size
     * config; a 1080 px width gives a 162 px height.
     */
    public static final float HEIGHT_FACTOR = 0.15F;
    /**
     * Accepted by setRewardVideoOrientation together with the landscape value; any other value is
     * ignored there.
     */
    public static final int REQUEST_SCREENORIENTATION_PORTRAIT = 0;
    public static final int REQUEST_SCREENORIENTATION_LANDSCAPE = 1;
    /**
     * Shared static formatter with a second-resolution pattern.
     */
    public static final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * CPU count
     */
    public static final int cpuCount = Runtime.getRuntime().availableProcessors ();
    /**
     * 线程池维护线程的最少数量
     */
    public static final int corePoolSize = cpuCount + 1;
    /**
     * 线程池维护线程的最大数量
     */
    public static final int maxPoolSize = 2 * cpuCount + 1;

    /**
     * Set only by preLoad to the application context and null before that;
     * setFileProviderAuthority does nothing while it is null.
     */
    public static Context appContext;
    public static boolean canClose;
    public static boolean logSwitch;
    /**
     * Because the queue is bounded at 256, threads beyond the core count are created only once the
     * queue is full. With the default policy, further submissions are rejected when both the queue
     * and all maxPoolSize threads are busy.
     */
    public static final ThreadPoolExecutor MTHREADPOOL =
            new ThreadPoolExecutor(corePoolSize, maxPoolSize, 10L, TimeUnit.SECONDS,
                    new LinkedBlockingDeque(256));

    // 有数据且网络可用时写出队列数据
    public static Runnable removeWriteQueue = new Runnable() {
        @Override
        public void run() {
            try {
                if (DataWriteManager.getInstance(appContext).hasPendingData() && NetworkMonitor.getInstance().isAvailable()) {
                    DataWriteManager.getInstance(appContext).flush();
                } else {
                    // Removing before posting keeps at most one pending copy of this runnable on
                    // the handler.
                    static_handler.removeCallbacks(this);
                    static_handler.postDelayed(this, 5000L);
                }
            } catch (Exception e) {
                AdLogger.logException(e);
            }
        }
    };

    /**
     * Static and shared by every instance, so onDestroyAd on any view clears callbacks posted here
     * by all of them; static_handler is not cleared there, so the write retry keeps running.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());
    public static Handler static_handler = new Handler(Looper.getMainLooper());
    public Context hostContext;
    /**
     * Raw touch coordinates from the last down and up events, as floats widened to double;
     * getAbsoluteCoord truncates them to ints.
     */
    public double mDownX;
    public double mDownY;
    public double mUpX;
    public double mUpY;
    public long touchDownTime;
    public long touchUpTime;
    public static String proxyPackName = "com.open.ad";
    /**
     * Consecutive values 100 through 109.
     */
    public static final int NATIVEINTERSTIALAD_TYPE_ONLYPICTURE1 = 0x64;
    public static final int NATIVEINTERSTIALAD_TYPE_ONLYPICTURE2 = 0x65;
    public static final int NATIVEINTERSTIALAD_TYPE_ONLYPICTURE3 = 0x66;
    public static final int NATIVEINTERSTIALAD_TYPE_DETAILED1 = 0x67;
    public static final int NATIVEINTERSTIALAD_TYPE_DETAILED2 = 0x68;
    public static final int NATIVEINTERSTIALAD_TYPE_DETAILED3 = 0x69;
    public static final int NATIVEINTERSTIALAD_TYPE_DETAILED4 = 0x6a;
    public static final int NATIVEINTERSTIALAD_TYPE_DETAILED5 = 0x6B;
    public static final int NATIVEINTERSTIALAD_TYPE_DETAILED6 = 0x6C;
    public static final int NATIVEINTERSTIALAD_TYPE_BANNER = 0x6d;
    /**
     * showInterstialAd always passes type 2.
     */
    public static final int INTERSTIALAD_SHOW_TYPE1 = 1;
    public static final int INTERSTIALAD_SHOW_TYPE2 = 2;
    public static final int INTERSTIALAD_SHOW_TYPE3 = 3;

    /**
     * Set again in the constructor, so it records construction time.
     */
    public long startTime = System.currentTimeMillis();
    public AdController baseAd;
    public BannerAdController bannerAd;
    public CAdViewListener adListener;
    public SplashAdController splashAd;
    public InterstitialAdController interstitialAd;
    /**
     * Int value of the CAdType given to the constructor; every type-specific method branches on
     * it.
     */
    public int adSize;
    public String adPlacementId;
    public CVideoPlayListener videoListener;
    public VideoAdController videoAd;
    public int bannerWidth = 0;
    public int maxBannerHeight = 0;
    public int fixedBannerHeight = 0;
    public CRewardVideoListener rewardListener;
    /**
     * Never changed within this class.
     */
    public boolean initialized = true;
    /**
     * Orientation argument from the four-argument constructor, or -1 from the three-argument one.
     */
    public int cur_ori = -1;
    public int rewardVideoOrientation = 0;
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Last window visibility seen by onWindowVisibilityChanged and returned by getVisibility; it
     * starts at 4, which equals View.INVISIBLE, until the window reports a change.
     */
    public int v = 4;

    public CAdView(Context context, CAdType adType, String s) {
        this(context, adType, s, -1);
    }

    public static void preLoad(Context context) {
        preLoad(context, null);
    }

    public static void initUa(Context context) {
        setUa(context);
    }

    /**
     * Forwards the setting to AdConfigManager and logs any exception instead of throwing, as the
     * next two setters also do.
     */
    public static void setAdCapacity(String adId, int value) {
        try {
            AdConfigManager.setAdCapacity(adId, value);
        } catch (Exception exception) {
            AdLogger.logException(exception);
        }
    }

    public static void setAdSize(String adId, int adWidth, int adHeight) {
        try {
            AdConfigManager.setAdSize(adId, adWidth, adHeight);
        } catch (Exception exception) {
            AdLogger.logException(exception);
        }
    }

    public static void setAdType(String adId, int networkIndex) {
        try {
            AdConfigManager.setAdType(adId, networkIndex);
        } catch (Exception exception) {
            AdLogger.logException(exception);
        }
    }

    /**
     * Stores the varargs array as passed; calling with no arguments stores an empty array.
     */
    public static void setAllowedNetworkType(int... wd) {
        AdGlobalConfig.allowedNetworkTypes = wd;
    }

    /**
     * Takes effect only after preLoad has set appContext; earlier calls are silently ignored.
     */
    public static void setFileProviderAuthority(String authority) {
        if (appContext != null) {
            FileProviderHelper.setAuthority(appContext, authority);
        }
    }

    /**
     * A positive value enables the countdown with that many seconds. Zero or a negative value only
     * disables it and leaves the previous seconds in place.
     */
    public static void setInterstialAdCountDown(int second) {
        if (second > 0) {
            InterstitialAdController.countDownSeconds = second;
            InterstitialAdController.countDownEnabled = true;
        } else {
            InterstitialAdController.countDownEnabled = false;
        }
    }

    public static void setIsDebug(boolean isDebug) {
        LogConfig.isDebug = isDebug;
    }

    public static void setLogLevel(int logLevel) {
        LogConfig.logLevel = logLevel;
    }

    public static void setShowDownDialog(boolean showDialog) {
        AdGlobalConfig.showDownDialog = showDialog;
    }

    public static void setShowRewardVideoDialog(boolean showDialog) {
        CRewardVideoActivity.showRewardVideoDialog = showDialog;
    }

    private static void setUa(Context context) {
        updateUserAgent(context);
    }

    /**
     * WebSettings.getDefaultUserAgent can throw, for example when WebView is unavailable; the JVM
     * http.agent property is then used instead, and that value may be null.
     */
    public static void updateUserAgent(Context context) {
        String defaultUserAgent;
        try {
            defaultUserAgent = WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            AdLogger.logException(e);
            defaultUserAgent = System.getProperty("http.agent");
        }
        AdGlobalConfig.setUserAgent(context, defaultUserAgent);
    }

    public static String getProxyPackName() {
        return proxyPackName;
    }

    public static void setBannerClose(boolean canClose) {
        CAdView.canClose = canClose;
    }

    public static void setLogSwitch(boolean logSwitch) {
        CAdView.logSwitch = logSwitch;
    }

    /**
     * If reading the application context fails, the exception is logged and the SdkInitHelper
     * calls still run with whatever appContext already holds, which is null on a first call.
     */
    public static void preLoad(Context context, String appKey, String chl, DeniedUpDeviceInfo deniedUpDeviceInfo, COaidProvider coaidProvider) {
        try {
            AdLogger.info("preLoad init");
            appContext = context.getApplicationContext();
            initUa(appContext);
        } catch (Exception e) {
            AdLogger.logException(e);
        }

        SdkInitHelper.init(appContext, deniedUpDeviceInfo, coaidProvider);
        SdkInitHelper.setAppKey(appKey);
        SdkInitHelper.setChannel(chl);


    }

    public static void preLoad(Context context, COaidProvider coaidProvider) {
        // Convenience form that passes an empty app key and channel and no DeniedUpDeviceInfo.
        preLoad(context, "", "", null, coaidProvider);
    }

    /**
     * Closes the popup form if it is currently showing, otherwise the regular interstitial; errors
     * are logged, not thrown.
     */
    public void closePopAds() {
        try {
            if (interstitialAd != null) {
                if (interstitialAd.popupShowing)
                    interstitialAd.closePopup(false);
                else
                    interstitialAd.close();
            }
        } catch (Exception exception) {
            AdLogger.logException(exception);
        }
    }

    public void closeSplashAd() {
        if (splashAd != null) {
            splashAd.close();
        }
    }

    /**
     * Action 0 is ACTION_DOWN and 1 is ACTION_UP. Only these two are recorded, and the event is
     * always passed on to super so child views still receive it.
     */
    public boolean dispatchTouchEvent(MotionEvent motionevent) {
        switch (motionevent.getAction()) {
            case 0: // '\0'
                mDownX = motionevent.getX();
                mDownY = motionevent.getY();
                touchDownTime = System.currentTimeMillis();
                AdLogger.debug("down X= " + mDownX + "    down Y = " + mDownY);
                break;

            case 1: // '\001'
                mUpX = motionevent.getX();
                mUpY = motionevent.getY();
                touchUpTime = System.currentTimeMillis();
                AdLogger.debug("up X= " + mUpX + "    up Y = " + mUpY);
                break;
        }
        return super.dispatchTouchEvent(motionevent);
    }

    /**
     * Builds a JSON object with the four coordinates as truncated integer strings, for example
     * 12.7 becomes "12". It returns an empty string if building fails.
     */
    public String getAbsoluteCoord() {
        String abscoord = "";
        JSONObject obj = new JSONObject();

        try {
            obj.put("down_x", String.valueOf((int) mDownX));
            obj.put("down_y", String.valueOf((int) mDownY));
            obj.put("up_x", String.valueOf((int) mUpX));
            obj.put("up_y", String.valueOf((int) mUpY));
            abscoord = obj.toString();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return abscoord;

    }

    /**
     * Returns null unless this is an adSize 7 view with a banner controller.
     */
    public RelativeLayout getBannerTotalView() {

        if (adSize == 7) {
            if (bannerAd != null) {
                return bannerAd.getTotalView();
            }
        }

        return null;
    }

    public Context getMyContext() {
        if (hostContext == null) {
            return getContext();
        } else {
            return hostContext;
        }
    }

    /**
     * With no listener set, this returns a new no-op instance on each call without storing it, so
     * callers never get null. getVideoListener follows the same pattern.
     */
    public CRewardVideoListener getRewardListener() {
        if (rewardListener == null) {
            return new CRewardVideoListener() {

                public void onAdClick(String adType) {
                }

                public void onAdFailed(String errorCode) {
                }

                public void onAdReady(int adType) {
                }

                public void onAdDismiss() {
                }

                public void onAdShow() {
                }

                public void onAdSkip() {
                }

                public void onPlayCompleted() {
                }
            };
        }
        return rewardListener;
    }

    /**
     * Returns -1 when there is no splash controller, which includes every non-3 type.
     */
    public int getSplashAdMaterialType() {
        if (splashAd != null) {
            return splashAd.getAdMaterialType();
        }
        return -1;
    }

    public CVideoPlayListener getVideoListener() {
        if (videoListener == null) {
            return new CVideoPlayListener() {

                public void onVideoError() {
                }

                public void onVideoPlayEnd() {
                }

                public void onVideoPlayPause() {
                }

                public void onVideoPlayStart() {
                }
            };
        }
        return videoListener;
    }

    /**
     * Returns 0 before any touch, and a negative value while a press is in progress, because the
     * down time is then newer than the last up time.
     */
    public long getClickDuration() {
        return touchUpTime - touchDownTime;
    }

    public CAdViewListener getListener() {
        return adListener;
    }

    /**
     * Overrides View.getVisibility to report the window visibility last passed to
     * onWindowVisibilityChanged, not the view's own flag.
     */
    public int getVisibility() {
        return v;
    }


    /**
     * False for every type other than 4, and false when the video controller could not be created.
     */
    public boolean isVideoAdOk() {

        if (adSize == 4) {

            if (videoAd != null) {
                return videoAd.isAdReady();
            }
        }
        return false;
    }

    /**
     * Clears this view's handler and the shared static handler, then destroys only the controller
     * that matches adSize. Splash and interstitial references are nulled afterward; the banner
     * reference is kept.
     */
    public void onDestroyAd() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        switch (adSize) {
            default:
            case 1: // '\001'
                break;

            case 3: // '\003'
                if (splashAd != null) {
                    splashAd.destroy();
                    splashAd = null;
                }
                break;

            case 4: // '\004'
                break;

            case 5: // '\005'
                break;

            case 6: // '\006'
                if (interstitialAd != null) {
                    interstitialAd.destroy();
                    interstitialAd = null;
                }
                break;

            case 7: // '\007'
                if (bannerAd != null) {
                    bannerAd.destroy();
                }
                break;

        }
    }

    public void onVideoPause() {
    }

    public void onVideoResume() {
    }

    /**
     * For adSize 7, becoming visible (0) restarts the banner's refresh runnable after 200 ms, and
     * any other visibility cancels it. Removing first prevents a second copy from being queued.
     */
    public void onWindowVisibilityChanged(int visibility) {
        this.v = visibility;
        super.onWindowVisibilityChanged(visibility);
        switch (adSize) {
            default:
                break;

            case 7: // '\007'
                if (bannerAd != null) {
                    if (this.v == 0) {

                        if (mHandler != null) {
                            mHandler.removeCallbacks(bannerAd.refreshRunnable);
                            mHandler.postDelayed(bannerAd.refreshRunnable, 200L);
                        }
                    } else {

                        if (mHandler != null) {
                            mHandler.removeCallbacks(bannerAd.refreshRunnable);
                        }
                    }
                }
                break;

            case 2: // '\002'
            case 3: // '\003'
            case 4: // '\004'
            case 5: // '\005'
            case 6: // '\006'
            case 1: // '\001'
                break;
        }
    }

    public void refreshBannerNow() {
        AdLogger.error("仅AdSize.Banner 广告类型使用");
    }

    public void setBannerInterval(int i) {
        AdLogger.error("仅AdSize.Banner 广告类型使用");
    }

    public void setBannerWidth(int bannerWidth) {
        this.bannerWidth = bannerWidth;
    }

    public void setBannerWidth(int bannerWidth, int maxBannerHeight) {
        this.bannerWidth = bannerWidth;
        this.maxBannerHeight = maxBannerHeight;
    }

    public void setBannerWidthHeight(int bannerWidth, int fixedBannerHeight) {
        this.bannerWidth = bannerWidth;
        this.fixedBannerHeight = fixedBannerHeight;
    }

    /**
     * Adjusts the caller's LayoutParams object in place before applying it. adSize 1 gets a
     * computed banner size, adSize 4 fills the parent (-1 is MATCH_PARENT), and other types pass
     * through unchanged.
     */
    public void setLayoutParams(ViewGroup.LayoutParams layoutparams) {
        AdLogger.debug("AdView.setLayoutParams", layoutparams.width, layoutparams.height, getWidth(), getHeight());
        int screenWidth = SdkInitHelper.getDisplayMetrics(hostContext).widthPixels;
        int screenHeight = SdkInitHelper.getDisplayMetrics(hostContext).heightPixels;
        AdLogger.debug("screen width=   " + screenWidth);
        switch (adSize) {
            default:
                break;

            case 1: // '\001'
                int preBannerHeight = 0;
                // A positive bannerWidth replaces the screen width as the base for both the width
                // and the height.
                if (bannerWidth > 0) {
                    screenWidth = bannerWidth;
                }

                JSONObject adConfig = AdConfigManager.adSizeConfigs.get(adPlacementId);

                if (adConfig != null) {

                    // The placement's configured width and height act only as a ratio. With
                    // defaults 800x120 and a 1080 px width, the height is 1080 * 120 / 800 = 162.
                    float widthWeight = adConfig.optInt("width", 800);
                    float heightWeight = adConfig.optInt("height", 120);
                    preBannerHeight = (int) ((float) screenWidth * (heightWeight / widthWeight));
                } else {
                    preBannerHeight = (int) ((float) screenWidth * HEIGHT_FACTOR);
                }


                // A fixed height overrides the computed one but is still subject to the maximum
                // below. For example, fixed 200 with max 150 gives 150.
                if (fixedBannerHeight > 0) preBannerHeight = fixedBannerHeight;

                int finallyHeight = preBannerHeight;
                if (maxBannerHeight > 0 && preBannerHeight > maxBannerHeight) {
                    finallyHeight = maxBannerHeight;
                }
                layoutparams.width = screenWidth;
                layoutparams.height = finallyHeight;
                AdLogger.debug(new Object[]{"set banner width=   " + screenWidth + "   height=   " + finallyHeight});

                break;

            case 4: // '\004'
                layoutparams.width = -1;
                layoutparams.height = -1;
                break;


        }
        super.setLayoutParams(layoutparams);
    }

    /**
     * Type 4 views are refused here and must use setRewardVideoListener; the default no-op
     * listener stays in place.
     */
    public void setListener(CAdViewListener adViewListener) {
        if (adSize != 4) {
            adListener = adViewListener;
        } else {
            AdLogger.error("You should invoke method:\"setRewardVideoListener(RewardVideoListener rewardVideoListener)\"");
        }
    }

    public void setRewardVideoListener(CRewardVideoListener rewardVideoListener) {
        if (adSize == 4) {
            this.rewardListener = rewardVideoListener;
        } else {
            AdLogger.error("setRewardVideoListener error!!!");
        }

    }

    /**
     * Only 0 and 1 are accepted. The value is stored for any type and is forwarded immediately
     * only when a type 4 video controller exists.
     */
    public void setRewardVideoOrientation(int adOrientation) {

        if (adOrientation == 0 || adOrientation == 1) {
            this.rewardVideoOrientation = adOrientation;
            if (adSize == 4) {
                if (videoAd != null)
                    videoAd.setRewardVideoOrientation(adOrientation);
            }
        }

    }

    /**
     * Only logs an error for types other than 8; the argument is not stored.
     */
    public void setSmallClose(boolean smallClose) {

        if (adSize != 8) {
            AdLogger.error("only AdSize.NativeInterstial can use this method");
        }
    }

    public void setVideoListener(CVideoPlayListener videoPlayListener) {
        videoListener = videoPlayListener;
    }

    public void showInterstialAd() {
        if (adSize != 6) {
            AdLogger.error("only AdSize.InterstitialAd can use this method");
            return;
        }
        try {
            if (interstitialAd != null) {
                interstitialAd.prepareShow();
                // The controller is prepared before every show call.
                interstitialAd.show(true, INTERSTIALAD_SHOW_TYPE2);
            } else {
                AdLogger.debug("other type can't show()");
            }
        } catch (Exception exception) {
            AdLogger.logException(exception);
        }
    }

    /**
     * Requires type 6 and a positive count. Counts above 3 are clamped, so 5 becomes 3, while 0 or
     * less is rejected with an error.
     */
    public void showInterstialAdByPopup(int count) {

        if (adSize != 6) {
            AdLogger.error("only AdSize.InterstitialAd can use this method");
            return;
        }
        if (count <= 0) {
            AdLogger.error("the method parameter must > 0");
            return;
        }

        if (count > 3) count = 3;

        try {
            if (interstitialAd != null) {
                interstitialAd.prepareShow();
                interstitialAd.showPopup(true, count);
            } else {
                AdLogger.error("other type can't show()");
            }
        } catch (Exception exception) {
            AdLogger.logException(exception);
        }
    }

    public void showVideoAd() {
        if (adSize == 4) {
            if (videoAd != null) {
                videoAd.show();
            }
        }

    }

    /**
     * Installs a no-op listener so controllers can call back before setListener is used. Types 4
     * and 6 cast the context to Activity. A non-Activity context throws there, the exception is
     * caught and logged, and the controller stays null, so later show calls do nothing.
     */
    public CAdView(Context context, CAdType adType, String adPlacementId, int adOrientation) {
        super(context);
        this.hostContext = context;
        startTime = System.currentTimeMillis();

        adSize = adType.getValue();
        cur_ori = adOrientation;
        this.adPlacementId = adPlacementId;
        int screenHeight = SdkInitHelper.getDisplayMetrics(context).heightPixels;


        maxBannerHeight = 0;
        adListener = new CAdViewListener() {

            public void onAdClick(String adType) {
            }

            public void onAdFailed(String errorCode) {
            }

            public void onAdReady(int adType) {
            }

            public void onAdDismissed() {
            }

            public void onAdShow() {

            }

            public void onAdSkip() {
            }

            public void onPlayCompleted() {
            }

            public void onAdSwitch() {
            }
        };
        AdLogger.error("adSize==" + adSize);
        switch (adSize) {

            default:
                break;

            case 3: // '\003'
                try {

                    // Each controller receives this view so it can attach its content and call
                    // back through its listeners.
                    splashAd = new SplashAdController(context, this, adPlacementId);
                } catch (Exception exception2) {
                    AdLogger.logException(exception2);
                }
                break;

            case 4: // '\004'
                try {

                    videoAd = new VideoAdController((Activity) context, this, adPlacementId);
                } catch (Exception exception) {
                    AdLogger.logException(exception);
                }
                break;

            case 6: // '\006'
                try {
                    interstitialAd = new InterstitialAdController((Activity) context, this, adPlacementId);
                } catch (Exception exception1) {
                    AdLogger.logException(exception1);
                }
                break;

            case 7: // '\007'
                try {
                    bannerAd = new BannerAdController(context, this, adPlacementId);
                } catch (Exception exception) {
                    AdLogger.logException(exception);
                }
                break;

            case 1: // '\001'
            case 2: // '\002'
            case 5: // '\005'
                break;

        }
        // Focus and enabled state are set once after the controller is created, whatever the type.
        requestFocus();
        setEnabled(true);
    }

}
