/*
 * Loads one native ad through the AiClkAdManager SDK and exposes it to the base native adapter's
 * callers as display data, a video view, a shake view, an eCPM value and bidding notices. `load`
 * must run first: it stores the Activity and listener and sends the request. The SDK's load
 * callback fills `mNativeAd` and `isLoadSuccess`, which the getters and notices then read.
 * `registerNativeView` binds the caller's views to that object and forwards exposure, click and
 * failure events to `adapterListener`. `destroy` releases the SDK object and clears the shared
 * state.
 */
package com.cylelin.ads.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import com.cylelin.base.LogUtils as AdLog

import com.cylelin.ads.AppDownloadData
import com.cylelin.ads.MPAdRequestStatus
import com.cylelin.ads.MPNativeData
import com.cylelin.common.core.crash.CrashManager
import com.cylelin.utils.Logger
import com.qumeng.advlib.api.AiClkAdManager
import com.qumeng.advlib.core.AdRequestParam
import com.qumeng.advlib.core.IMultiAdObject
import com.qumeng.advlib.core.IMultiAdRequest

import org.json.JSONObject

import ads.adapter.BaseAdRequest
import ads.adapter.BaseNativeAdapter
import ads.adapter.VideoAdListener

class QMNativeAdapter : BaseNativeAdapter() {
    val TAG: String = QMNativeAdapter::class.java.simpleName
    var adRequest: IMultiAdRequest? = null
    var adRequestParam: AdRequestParam? = null
    /**
     * Set only when the SDK's load callback delivers a non-null object; while it is null, most
     * getters return null or fall back to the base class.
     */
    var mNativeAd: IMultiAdObject? = null
    /**
     * Held from load; `getMediaView`, `getShakeView` and `registerNativeView` return null or do
     * nothing without it.
     */
    var mContext: Activity? = null
    /**
     * Gates the bidding notices; reset before each load and on destroy, and set true only in
     * `onADLoaded`.
     */
    var isLoadSuccess = false
    /**
     * Caches the video view so repeated `getMediaView` calls return the same view; cleared at the
     * start of each load.
     */
    var mMediaView: View? = null


    /**
     * onADLoaded 广告加载成功回调
     */
    private fun createInNativeAd(activity: Activity, placementId: String?) {
        // The listener is attached here, before `invokeADV` sends the request below, so it is in
        // place before any callback can fire.
        adRequestParam = AdRequestParam.Builder()
            .adslotID(placementId)
            .adType(3)
            .adLoadListener(object : AdRequestParam.ADLoadListener {
                override fun onADLoaded(iMultiAdObject: IMultiAdObject?) {
                    AdLog.log(TAG, "onADLoaded ")

                    // A null object is logged, but neither success nor failure is reported to the
                    // listener.
                    iMultiAdObject?.let {
                        AdLog.log(TAG, "onADLoaded  ad  is not null")
                        mNativeAd = iMultiAdObject
                        isLoadSuccess = true
                        this@QMNativeAdapter.adapterListener?.onAdLoaded()
                    }
                }

                override fun onAdFailed(error: String?) {
                    AdLog.log(TAG, "onAdFailed  error: $error")
                    // The SDK message is wrapped, so an error "timeout" reaches the listener as
                    // "Ad load failed. timeout.".
                    this@QMNativeAdapter.adapterListener?.onAdLoadFailed(MPAdRequestStatus.AdapterAdRequestStatus.AdapterError("Ad load failed. $error.")
                    )
                }
            })
            .build()

        // A new request object is created for each load and kept until destroy.
        adRequest = AiClkAdManager.getInstance().createAdRequest()
        adRequest?.invokeADV(adRequestParam)
    }

    override fun destroy() {
        super.destroy()

        mContext = null
        isLoadSuccess = false
        adRequest = null
        adRequestParam = null
        // The SDK object is destroyed before its reference is dropped.
        mNativeAd?.destroy()
        mNativeAd = null
        mMediaView = null
    }

    override fun getEcpm(): Int {
        // Falls back to the base class value when no ad has loaded.
        return mNativeAd?.let { mNativeAd!!.getECPM() } ?: super.getEcpm()
    }

    override fun getMediaView(): View? {
        // The cached view is returned first, so the SDK is asked for a video view only until one
        // is obtained.
        if (mMediaView != null) {
            return mMediaView
        }

        // Only material types 4 and 9 get a video view; for other types this returns whatever is
        // cached, normally null.
        if (mNativeAd != null
            && ((mNativeAd?.getMaterialType() == 4
                    || mNativeAd?.getMaterialType() == 9))
        ) {
            // A failure from the SDK is reported to the crash manager and logged, and the method
            // still returns the cached value, which stays null.
            try {
                mContext?.let {
                    mMediaView = mNativeAd?.getVideoView(it)
                }
            } catch (e: Exception) {
                CrashManager.reportCrash(TAG, "getMediaView", e)
                Logger.e(TAG, "  getMediaView  error ", e)

            }
        }
        return mMediaView
    }

    override fun getNativeAdData(): MPNativeData? {
        // Without a loaded ad there is no data to report.
        if (mNativeAd == null) return null

        var imgurls = ArrayList<String>()
        // The URLs are copied into a new list; a null list from the SDK gives an empty list.
        mNativeAd?.getImageUrls()?.forEach {
            imgurls.add(it)
        }

        var appDownloadData : AppDownloadData ? = null

        // Download data is built only when the SDK supplies app information; otherwise
        // `appDownloadData` stays null.
        if (mNativeAd?.getAppInformation() != null) {
            mNativeAd?.getAppInformation()?.let {
                val appName = mNativeAd?.getAppName()
                val name = it.developers
                val appPrivacyLink = it.permissionProtocolUrl

                val appPermissionLink = it.privacyProtocolUrl
                val versionName = it.appVersion

                val appDescLink = it.functionDescUrl

                // Positional arguments; fields this adapter does not fill are passed as null or 0.
                appDownloadData = AppDownloadData(
                    null,
                    null,
                    appName,
                    name,
                    null,
                    appPrivacyLink,
                    null,
                    appPermissionLink,
                    null,
                    0,
                    versionName,
                    appDescLink,
                    null
                )
            }

        }
        // The boolean argument uses the same material type 4 or 9 test as `getMediaView`. The last
        // argument calls `getMediaView()`, which may create and cache the video view as a side
        // effect.
        return MPNativeData(
            mNativeAd?.getQMLogo(),
            null,
            mNativeAd?.getTitle(),
            mNativeAd?.getDesc(),
            imgurls,
            "QM",
            0,
            null,
            0,
            null,
            0,
            mNativeAd!!.getMaterialType() == 4 || mNativeAd!!.getMaterialType() == 9,
            mNativeAd!!.getVideoDuration(),
            0,
            appDownloadData,
            mNativeAd!!.getMediaSize().first,
            mNativeAd!!.getMediaSize().second,
            null,
            null,
            getMediaView()
        ).apply {
            // Video ads get pattern 1, material type 2 gets 2 and type 1 gets 4; any other type
            // keeps whatever value `MPNativeData` starts with. For example, material type 9 gives
            // 1.
            if (isVideo) {
                adPatternType = 1
            } else {
                if (mNativeAd?.getMaterialType() == 2) {
                    adPatternType = 2
                } else if (mNativeAd?.getMaterialType() == 1) {
                    adPatternType = 4
                }
            }
        }
    }

    override fun getShakeView(): View? {
        // Needs both the context stored by load and a loaded ad.
        return if (mContext != null && mNativeAd != null) {
            mNativeAd!!.getTwistView(mContext)
        } else {
            null
        }
    }

    override fun notifyWinLoss(reason: Int, winPrice: Int?) {
        // Sent only after a successful load and when a price is given; `reason` is not passed on.
        if (isLoadSuccess && winPrice != null) {
            mNativeAd?.lossNotice(winPrice.toInt(), "", "")
        }
    }

    override fun notifyWinPrice(winPrice: Int, losePrice: Int) {
        if (isLoadSuccess) {
            mNativeAd?.winNotice(losePrice)
        }
    }

    override fun registerNativeView(
        adView: ViewGroup?,
        clickViews: MutableList<View>?,
        closeViews: MutableList<View>?,
        directDownloadViews: MutableList<View>?
    ) {
        // Without a context from load, nothing is bound.
        if (mContext == null) return

        // All three are required; `clickViews` is changed in place.
        if (mNativeAd != null && adView != null && clickViews != null) {

            if (mNativeAd?.getMaterialType() == 4 || mNativeAd?.getMaterialType() == 9) {
                getMediaView()?.let {
                    // For video types, the media view is appended to the caller's click list and
                    // added to `adView`, so it is both shown and clickable.
                    clickViews.add(getMediaView()!!)
                    adView.addView(it)
                }

            }

            // Each close view empties `adView` and reports a dismissal; null entries are skipped.
            closeViews?.forEach {
                it?.setOnClickListener {
                    adView?.removeAllViews()
                    adapterListener?.onAdDismissed()
                }
            }

            // Media state callbacks are only logged and are not forwarded to the listener.
            mNativeAd!!.setOnMediaStateListener(object : IMultiAdObject.MediaStateListener {
                override fun onVideoCompleted() {
                    AdLog.log(TAG, "onVideoCompleted ")
                }

                override fun onVideoPause() {
                    AdLog.log(TAG, "onVideoPause ")
                }

                override fun onVideoReady() {
                    AdLog.log(TAG, "onVideoReady ")
                }

                override fun onVideoResume() {
                    AdLog.log(TAG, "onVideoResume ")
                }

                override fun onVideoStart() {
                    AdLog.log(TAG, "onVideoStart ")
                }

                override fun onVideoStop() {
                    AdLog.log(TAG, "onVideoStop ")
                }

            })

            var containers = arrayListOf<ViewGroup>()
            containers.add(adView)
            // The SDK overload that takes `directDownloadViews` is used only when that list is
            // given; both branches forward the same events.
            if (directDownloadViews != null) {
                mNativeAd!!.bindEvent(adView, clickViews,
                    directDownloadViews, object : IMultiAdObject.ADEventListener {
                        // An exposure reports both played and impression to the listener, in that
                        // order.
                        override fun onADExposed() {
                            AdLog.log(TAG, "onADExposed ")
                            this@QMNativeAdapter.adapterListener?.onAdPlayed()
                            this@QMNativeAdapter.adapterListener?.onAdImpression()
                        }

                        override fun onAdClick() {
                            AdLog.log(TAG, "onAdClick ")
                            this@QMNativeAdapter.adapterListener?.onAdClicked()
                        }

                        // A failure after binding goes to onAdLoadFailed with the same prefix
                        // as the other branch.
                        override fun onAdFailed(error: String?) {
                            AdLog.log(TAG, "onAdFailed ")
                            this@QMNativeAdapter.adapterListener?.onAdLoadFailed(
                                MPAdRequestStatus.AdapterAdRequestStatus.AdapterError(
                                    "99998 $error"
                                )
                            )
                        }
                    })

            } else {
                mNativeAd!!.bindEvent(adView, clickViews,
                    object : IMultiAdObject.ADEventListener {
                        override fun onADExposed() {
                            AdLog.log(TAG, "onADExposed ")

                            this@QMNativeAdapter.adapterListener?.onAdPlayed()
                            this@QMNativeAdapter.adapterListener?.onAdImpression()
                        }

                        override fun onAdClick() {
                            AdLog.log(TAG, "onAdClick ")

                            this@QMNativeAdapter.adapterListener?.onAdClicked()
                        }

                        override fun onAdFailed(error: String?) {
                            AdLog.log(TAG, "onAdFailed ")


                            this@QMNativeAdapter.adapterListener?.onAdLoadFailed(
                                MPAdRequestStatus.AdapterAdRequestStatus.AdapterError(
                                    "99998 $error"
                                )
                            )
                        }
                    })
            }
        }
    }


    override fun load(adapterConfig: BaseAdRequest, listener: VideoAdListener) {
        // Only an Activity context is accepted; any other context fails at once with a custom
        // message.
        if (adapterConfig.appContext is Activity) {
            var placementId: String? = null


            try {
                // Clearing the cached view makes `getMediaView` fetch a fresh view for the new ad.
                mMediaView = null
                mContext = adapterConfig.appContext as Activity

                // The `!!` turns a missing `adInfo` or `category` into an exception. It is then
                // reported below as an invalid placement id, and no request is sent.
                placementId = adapterConfig.adInfo?.category!!

            } catch (e: Exception) {
                listener.onAdLoadFailed(
                    MPAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                        "PlacementId",
                        MPAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY_FORMAT
                    )
                )
                CrashManager.recordError(
                    TAG,
                    "load",
                    e,
                    JSONObject()
                        .put("msg", "config adInfo tripartitePlatformPlacementId error")
                        .toString()
                )
                return
            }

            // State is reset and the listener stored before the request goes out, so the callbacks
            // set up in `createInNativeAd` find the listener.
            isLoadSuccess = false
            adapterListener = listener

            createInNativeAd(adapterConfig.appContext as Activity, placementId)

        } else {
            listener.onAdLoadFailed(
                MPAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "The context must be Activity, please check.",
                    MPAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE
                )
            )
        }
    }


}
