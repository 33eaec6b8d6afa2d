/*
 * Hosts a banner ad inside a RelativeLayout and hands loading and refreshing to a
 * BannerRefreshController. The controller reports back through a BannerEventRelay, which shows the
 * ad on a successful load and forwards every event to the publisher listener. The ad size comes
 * either from setBannerSize, which turns dp into pixel layout params, or from the view's own
 * layout params, converted from px to dp. When those params are not yet positive, a layout
 * observer waits for them. The SDK must be initialized before construction, and lifecycle
 * callbacks are registered on attach and removed on detach.
 */
package com.cylelin.ads

import ads.report.event.AdType
import ads.report.event.DensityHelper
import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import com.cylelin.base.LogUtils as ErrorLog
import com.cylelin.ads.listeners.MPBannerAdListener
import com.cylelin.base.BannerRefreshController
import com.cylelin.base.SdkInitManager
import com.cylelin.common.core.crash.CrashManager
import com.cylelin.utils.Logger
import java.lang.ref.WeakReference

class MPBannerAd(context: Context, adUnitId: String) : RelativeLayout(context) {

    private val mTAG = MPBannerAd::class.java.simpleName

    /**
     * Both the controller and the relay reach this view through weak references, so neither keeps
     * the view reachable by itself.
     */
    private val mAdManager = BannerRefreshController(WeakReference(this))
    private val mBannerListener = BannerEventRelay(
        WeakReference(this),
        WeakReference(mAdManager)
    )
    private lateinit var mAdSize: AdSize

    var mPubListener: MPBannerAdListener? = null
    private var mAdUnitId: String? = null
    private var mContext: Context? = null

    val ecpm: Int get() = mAdManager.getEcpm()

    /**
     * mAdSize is lateinit, so reading this before setBannerSize or a layout-param conversion has
     * run throws UninitializedPropertyAccessException.
     */
    val adSize: AdSize get() = mAdSize

    /**
     * Context and id are stored only when the SDK is initialized. Otherwise both stay null, and a
     * later load() fails in initializeAdManager on the null context, logs, and returns.
     */
    init {
        if (SdkInitManager.initialized) {
            Logger.print("[CyleLin]", "creating ${AdType.Interstitial.typeName} ad with id $adUnitId")
            this.mContext = context
            this.mAdUnitId = adUnitId
            initializeAdManager()
        } else
            Logger.print(
                "[CyleLin]",
                "Please initialize the SDK before creating ${AdType.Interstitial.typeName} ad !"
            )
    }

    /**
     * Returns false for an empty id or a null context. Otherwise it passes the id, context and
     * relay to the controller and returns true.
     */
    private fun initializeAdManager(): Boolean {
        mAdUnitId.let {
            if (it?.isEmpty() == true) {
                Logger
                    .print("[CyleLin]", "${AdType.Interstitial.typeName} placement id is invalid ,please correct it.")
                return false // Verification failed
            }
        }

        mContext?.let {
            mAdManager.initialize(mAdUnitId!!, it, mBannerListener)
        } ?: run {
            Logger.print("[CyleLin]", "${AdType.Interstitial.typeName} context is null ,please correct it.")

            return false // Verification failed
        }

        return true // Verification successful
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private fun setupBannerSizeObserver() {
        // The listener fires on every layout pass until the params have a positive width and
        // height, then removes itself, so the size is applied once. Errors are logged and recorded
        // instead of propagating out of the layout pass.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                try {
                    if (hasValidSize()) {
                        setSizeFromLayoutParams()
                        viewTreeObserver.removeOnGlobalLayoutListener(this) // Remove the global layout listener
                    }
                } catch (e: Exception) {
                    ErrorLog.logError(mTAG, "InMeBanner.onGlobalLayout() handler threw unexpected error", e)
                    CrashManager.recordCrash(mTAG, "setupBannerSizeObserver", e)
                }
            }
        })
    }

    /**
     * MATCH_PARENT and WRAP_CONTENT are negative constants, so a view sized either way reports
     * false here and waits for explicit pixel params.
     */
    private fun hasValidSize(): Boolean {
        return (layoutParams != null) &&
                (layoutParams.height > 0) &&
                (layoutParams.width > 0)
    }

    private fun setSizeFromLayoutParams() {
        layoutParams?.let {
            val densityHelper = DensityHelper
            val width = densityHelper.px2dp(it.width)
            val height = densityHelper.px2dp(layoutParams.height)
            mAdSize = AdSize(width, height)
        }
    }

    /**
     * The size is stored even when it is not positive, but only a positive width and height are
     * turned into pixel layout params.
     */
    fun setBannerSize(adSize: AdSize) {
        mAdSize = adSize
        if ((adSize.width > 0) && (adSize.height > 0)) {
            val densityHelper = DensityHelper
            val widthPx = densityHelper.dp2px(mAdSize.width)
            val heightPx = densityHelper.dp2px(mAdSize.height)
            val layoutParams = LayoutParams(widthPx, heightPx)
            setLayoutParams(layoutParams)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // mAdSize is taken from any layout params already present. The observer is added only when
        // they are not both positive.
        setSizeFromLayoutParams()
        if (!hasValidSize()) setupBannerSizeObserver()
        mAdManager.registerLifecycleCallbacks()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mAdManager.unregisterLifecycleCallbacks()
    }

    fun load() {
        // With no adRequest yet, initialization is retried first, which covers a view built before
        // the SDK was ready.
        if (mAdManager.adRequest == null) if (!initializeAdManager()) {
            Logger
                .print("[CyleLin]", "Please check the configuration when creating InMeBanner ad.")
            return
        }
        // Without a size yet, the controller fails the load with InvalidAdSize.
        mAdManager.load(if (::mAdSize.isInitialized) mAdSize else null)
    }

    fun destroy() {
        mAdManager.destroy()
    }

    fun setAdListener(adListener: MPBannerAdListener) {
        mPubListener = adListener
    }

    class BannerEventRelay(
        var bannerAdRef: WeakReference<MPBannerAd>,
        var adManager: WeakReference<BannerRefreshController>
    ) : MPBannerAdListener() {

        /**
         * The ad is shown through the controller before the publisher hears of the load. If the
         * controller has been collected, the show is skipped but the publisher is still notified.
         */
        override fun onAdLoadSucceeded(ad: MPBannerAd) {
            adManager.get()?.showAd()
            ad.mPubListener?.onAdLoadSucceeded(ad)
        }

        override fun onAdLoadFailed(ad: MPBannerAd, status: MPAdRequestStatus) {
            // Every forward reads the listener from the ad passed in, not from bannerAdRef. A null
            // publisher listener drops the event.
            ad.mPubListener?.onAdLoadFailed(ad, status)
        }

        override fun onAdImpression(ad: MPBannerAd) {
            ad.mPubListener?.onAdImpression(ad)
        }

        override fun onAdClicked(ad: MPBannerAd, params: HashMap<String, Any>) {
            ad.mPubListener?.onAdClicked(ad, params)
        }

        override fun onAdExpanded(ad: MPBannerAd) {
            ad.mPubListener?.onAdExpanded(ad)
        }

        override fun onAdCollapsed(ad: MPBannerAd) {
            ad.mPubListener?.onAdCollapsed(ad)
        }
    }

    enum class AnimationType {
        ANIMATION_OFF,
        SLIDE_FROM_LEFT,
        SLIDE_FROM_RIGHT,
        FLIP,
        ;
    }
}
