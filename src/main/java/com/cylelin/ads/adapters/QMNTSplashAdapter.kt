/*
 * Loads one native ad through the AiClkAdManager SDK and shows it as a splash screen with a
 * countdown close button. load checks the context and config, stores the listener and starts an
 * asynchronous request. The SDK callback keeps the ad object in mNativeAd and sets isLoadSuccess.
 * showSplashAdView then builds the layout, sizes the click area, loads the images and calls
 * registerNativeView, which binds the SDK's exposure and click events. load must succeed before
 * show, and the win and loss notices only reach the SDK after a successful load.
 */
package com.cylelin.ads.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import adutils.AdAdapter
import com.cylelin.base.LogUtils as AdLogger
import ads.adapter.AdViewConfig
import ads.adapter.BaseAdRequest as AdapterConfig
import ads.adapter.BaseSplashAdapter
import ads.adapter.InterstitialAdListener2
import com.cylelin.ads.MPAdRequestStatus
import com.cylelin.base.R
import com.cylelin.common.core.crash.CrashManager
import com.hz.wzsdk.implarchitecture.util.ImageLoader
import com.cylelin.utils.RadiusTextView
import com.qumeng.advlib.api.AiClkAdManager
import com.qumeng.advlib.core.AdRequestParam
import com.qumeng.advlib.core.IMultiAdObject
import com.qumeng.advlib.core.IMultiAdRequest
import org.json.JSONObject

class QMNTSplashAdapter : BaseSplashAdapter() {
    /**
     * Tag used for both log lines and crash records.
     */
    private val TAG = QMNTSplashAdapter::class.java.simpleName

    private var mContext: Activity? = null
    /**
     * Set only when the SDK delivers a non-null ad, and cleared in destroy. It gates both bidding
     * notices.
     */
    private var isLoadSuccess = false

    private var adRequest: IMultiAdRequest? = null
    private var adRequestParam: AdRequestParam? = null
    private var mNativeAd: IMultiAdObject? = null
    /**
     * Pixel sizes computed in load from the dp ad size. A missing adSize yields 0 for both.
     */
    private var mAdViewWidth = 0
    private var mAdViewHeight = 0

    private var mCountTimerView: RadiusTextView? = null

    private var mCountDownTimer: CountDownTimer? = null

    init {
        // The timer is built once, at construction, with a one-second tick. CountDownTimer takes
        // its total length by value, so mTotalTime is read only at that moment. A change made to
        // it afterward does not reach this timer.
        mCountDownTimer = object : CountDownTimer(mTotalTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // mCountTimerView stays null until showSplashAdView creates it, so a tick before
                // that updates nothing.
                mCountTimerView?.setCountdownText(millisUntilFinished)
            }

            override fun onFinish() {
                adapterListener?.onAdDismissed()
                this.cancel()
            }
        }
    }

    private fun closeTimer() {
        // Nulling the field makes any later start or cancel through the safe call a no-op.
        mCountDownTimer?.let {
            it.cancel()
            mCountDownTimer = null
        }
    }


    override fun load(adapterConfig: AdapterConfig, listener: InterstitialAdListener2) {
        // The listener is called directly here because adapterListener has not been assigned yet.
        if (adapterConfig.appContext !is Activity) {
            listener.onAdLoadFailed(
                MPAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "The context must be Activity, please check.",
                    MPAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE
                )
            )
            return
        }

        mContext = adapterConfig.appContext as Activity

        val width = adapterConfig.adSize?.width ?: 0
        val height = adapterConfig.adSize?.height ?: 0
        val placementId: String
        try {
            // The !! turns a missing adInfo or category into a NullPointerException. The catch
            // below reports that as INVALID_KEY_FORMAT and records it, so neither case ever
            // reaches the SDK request.
            placementId = adapterConfig.adInfo?.category!!
            mAdViewWidth = AdAdapter.dpToPx(mContext, width)
            mAdViewHeight = AdAdapter.dpToPx(mContext, height)
        } catch (e: Exception) {
            listener.onAdLoadFailed(
                MPAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "PlacementId", MPAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY_FORMAT
                )
            )
            CrashManager.recordError(
                TAG,
                "load",
                e,
                JSONObject().put("msg", "config adInfo tripartitePlatformPlacementId error").toString()
            )
            return
        }
        // The listener is stored before the request starts, because the SDK callbacks report
        // through adapterListener.
        adapterListener = listener
        createInFeedAd(placementId)
    }


    private fun createInFeedAd(posId: String) {
        // The placement category is used as the SDK slot id.
        adRequestParam = AdRequestParam.Builder().adslotID(posId).adType(3).adLoadListener(object : AdRequestParam.ADLoadListener{
            override fun onADLoaded(adModel: IMultiAdObject?) {
                AdLogger.d(TAG, "onADLoaded ")
                // When the SDK returns a null ad, neither onAdLoaded nor onAdLoadFailed is called.
                if (adModel != null) {
                    AdLogger.d(TAG, "onADLoaded  ad  is not null")
                    mNativeAd = adModel
                    isLoadSuccess = true
                    adapterListener?.onAdLoaded()
                }
            }

            override fun onAdFailed(error: String?) {
                AdLogger.d(TAG, "onAdFailed  error: ${error}")
                adapterListener?.onAdLoadFailed(
                    MPAdRequestStatus.AdapterAdRequestStatus.AdapterError(
                        "Ad load failed. ${error}."
                    )
                )
            }

        }).build()

        adRequest = AiClkAdManager.getInstance().createAdRequest()
        // invokeADV only starts the request. Its result arrives later through the load listener
        // built above.
        adRequest?.invokeADV(adRequestParam)
    }

    @SuppressLint("MissingInflatedId")
    override fun showSplashAdView(adViewConfiguration: AdViewConfig) {
        try {

            // A show called before a successful load, or after destroy, is reported as expired.
            if (mNativeAd == null) {
                adapterListener?.onAdExpired()
                return
            }

            // With no parent group, the method returns without any callback.
            val contentParent: ViewGroup = adViewConfiguration.parentGroup ?: return
            val nativeView: View =
                createNativeAdView(adViewConfiguration.context, contentParent.measuredHeight)
            val rootView: ViewGroup = nativeView.findViewById(R.id.rootView)
            val ivImgMainSplash: View = nativeView.findViewById(R.id.iv_img_main)
            val ivImgLogo: ImageView = nativeView.findViewById(R.id.iv_img_logo)
            val flBtnArea: View = nativeView.findViewById(R.id.fl_btn_area)
            val clickContent: View = nativeView.findViewById(R.id.ll_btn_lin)

            // A partial expansion turns a share of the screen height into an extra click area
            if (clickAreaExpansion > 0 && clickAreaExpansion < 100) {
                // The screen height is fetched once and then kept in sereenHeight for later shows.
                if (sereenHeight <= 0) {
                    sereenHeight = AdAdapter.getScreenHeight(adViewConfiguration.context)
                }
                flBtnArea.visibility = View.VISIBLE
                // Example: sereenHeight 2000 and clickAreaExpansion 30 give 2000 × 0.30 = 600 px
                // for the extra click strip.
                val clickAreaH: Int = (sereenHeight * (clickAreaExpansion / 100.0f)).toInt()
                flBtnArea.layoutParams.height = clickAreaH
                AdLogger.d(TAG, "showSplashAdView  clickArea: ${clickAreaExpansion}   clickAreaH: ${clickAreaH}")
            } else {
                flBtnArea.visibility = View.GONE
            }

            // first() throws on an empty list. That exception, like a failed ImageView cast, is
            // caught below and reported as expired.
            mNativeAd?.imageUrls?.first()?.let {
                if (it.isNotEmpty()) {
                    ImageLoader.loadImageOrDefault(adViewConfiguration.context, it, ivImgMainSplash as ImageView, 0)
                }
            }

            mNativeAd?.qmLogo?.let {
                if (it.isNotEmpty()) {
                    ImageLoader.loadImageOrDefault(adViewConfiguration.context, it, ivImgLogo, 0)
                }
            }

            // A new countdown view is created for each show. registerNativeView later sets its own
            // click listener on this view, and that listener replaces this one.
            mCountTimerView = RadiusTextView(adViewConfiguration.context)
            mCountTimerView?.setOnClickListener {
                adapterListener?.onAdDismissed()
                mCountDownTimer?.cancel()
            }

            val clickViews: MutableList<View> = ArrayList()
            clickViews.add(flBtnArea)
            clickViews.add(clickContent)
            clickViews.add(ivImgMainSplash)
            // An expansion of 100 or more makes the whole root view clickable, not just a strip.
            if (clickAreaExpansion >= 100) {
                clickViews.add(rootView)
            }
            val closeViews: MutableList<View?> = ArrayList<View?>()
            closeViews.add(mCountTimerView!!)

            // This must come before the countdown view is added, because registerNativeView clears
            // the container with removeAllViews. In the other order, the countdown view would be
            // removed.
            registerNativeView(contentParent, rootView, clickViews, closeViews)

            contentParent.addView(mCountTimerView!!.getFrameLayout())

            mCountDownTimer?.start()

        } catch (e: Exception) {
            AdLogger.e(TAG, "showSplashAdView error ", e)
            adapterListener?.onAdExpired()
        }
    }


    private fun registerNativeView(
        adViewContainer: ViewGroup?,
        adView: ViewGroup?,
        clickViews: List<View>?,
        closeViews: List<View?>?
    ) {
        // If any of these is null, nothing is attached and no callback is made.
        if (mContext != null && null != mNativeAd && adView != null && clickViews != null) {
            if (adViewContainer != null) {
                adViewContainer.removeAllViews()
            }
            adViewContainer?.addView(adView)

            if (closeViews != null) {
                for (view in closeViews) {
                    if (view == null) continue
                    // A close click stops the countdown, empties the container and reports
                    // dismissal.
                    view.setOnClickListener {
                        mCountDownTimer?.cancel()
                        if (adViewContainer != null) {
                            adViewContainer.removeAllViews()
                        }
                        adapterListener?.onAdDismissed()
                    }
                }
            }

            val allClickableViews: MutableList<View> = ArrayList()
            allClickableViews.add(adView)

            // The SDK tracks clicks on clickViews inside the container. An exposure is reported as
            // both played and impression, and an SDK failure is reported as expired.
            mNativeAd!!.bindEvent(adViewContainer, clickViews, object : IMultiAdObject.ADEventListener {
                override fun onADExposed() {
                    AdLogger.d(TAG, "onADExposed ")
                    adapterListener?.onAdPlayed()
                    adapterListener?.onAdImpression()
                }

                override fun onAdClick() {
                    AdLogger.d(TAG, "onAdClick ")
                    adapterListener?.onAdClicked()
                }

                override fun onAdFailed(errorCode: String?) {
                    AdLogger.d(TAG, "onAdFailed ")
                    adapterListener?.onAdExpired()
                }
            })
        }
    }



    override fun destroy() {
        // Dropping mNativeAd here means a later showSplashAdView reports expiry instead of
        // showing.
        super.destroy()
        mContext = null
        isLoadSuccess = false
        adRequest = null
        adRequestParam = null
        mNativeAd?.destroy()
        mNativeAd = null
    }

    override fun notifyWinLoss(reason: Int, winPrice: Int?) {
        // A loss notice is sent only after a successful load and when a winning price is known.
        if (isLoadSuccess && winPrice != null) {
            mNativeAd?.lossNotice(winPrice, "", "")
        }
    }

    override fun notifyWinPrice(winPrice: Int, losePrice: Int) {
        if (isLoadSuccess) {
            // The SDK is told losePrice, and only after a successful load.
            mNativeAd?.winNotice(losePrice)
        }
    }
}
