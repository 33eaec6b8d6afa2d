/*
 * Adapts a feed ad from AiClkAdManager to the InFeedAdAdapter contract. load() requires an
 * Activity context and a category in adInfo, clears any earlier ad and stores the listener.
 * createInFeedAd then sends a request whose load callback keeps the returned IMultiAdObject and
 * sets isLoadSuccess. That kept object serves getEcpm, the win and loss notices, and
 * showInFeedAdView, which binds it into the parent view and turns its exposure, click, failure and
 * state events into adapterListener calls. destroy() releases the object and clears the request
 * state.
 */
package com.cylelin.ads.adapters

import android.app.Activity
import ads.adapter.AdViewConfig
import ads.adapter.BaseAdRequest
import ads.adapter.InFeedAdAdapter
import ads.adapter.InFeedAdListener
import com.cylelin.base.LogUtils as AppLogger
import com.cylelin.ads.MPAdRequestStatus
import com.cylelin.common.core.crash.CrashManager
import com.qumeng.advlib.api.AiClkAdManager
import com.qumeng.advlib.core.AdRequestParam
import com.qumeng.advlib.core.IMultiAdObject
import org.json.JSONObject

class QMFeedAdapter : InFeedAdAdapter() {

    private val TAG: String = QMFeedAdapter::class.java.simpleName

    private var adRequest: com.qumeng.advlib.core.IMultiAdRequest? = null
    private var adRequestParam: AdRequestParam? = null
    private var isLoadSuccess = false
    private var mFeedAD: IMultiAdObject? = null
    private var mContext: Activity? = null

    private fun createInFeedAd(activity: Activity, posId: String) {
        adRequestParam = AdRequestParam.Builder()
            .adslotID(posId)
            .adType(3)
            .adLoadListener(object : AdRequestParam.ADLoadListener {
                override fun onADLoaded(adModel: IMultiAdObject?) {
                    AppLogger.log(TAG, "onADLoaded ")
                    // A null model is only logged. Neither success nor failure reaches
                    // adapterListener, and isLoadSuccess stays false.
                    if (adModel != null) {
                        AppLogger.log(TAG, "onADLoaded  ad  is not null")
                        mFeedAD = adModel

                        isLoadSuccess = true
                        adapterListener?.onAdLoaded()
                    }
                }

                override fun onAdFailed(error: String?) {
                    AppLogger.log(TAG, "onAdFailed  error: $error")
                    adapterListener?.onAdLoadFailed(
                        MPAdRequestStatus.AdapterAdRequestStatus.AdapterError("Ad load failed. $error.")
                    )
                }
            })
            .build()
        adRequest = AiClkAdManager.getInstance().createAdRequest()
        adRequest?.invokeADV(adRequestParam)
    }

    override fun destroy() {
        super.destroy()
        mContext = null
        isLoadSuccess = false
        adRequest = null
        adRequestParam = null
        // The held ad object is destroyed before its reference is dropped, so a later getEcpm
        // falls back to the base value.
        mFeedAD?.destroy()
        mFeedAD = null
    }

    override fun getEcpm(): Int {
        if (mFeedAD != null) {
            return mFeedAD!!.ecpm
        } else {
            return super.getEcpm()
        }

    }

    /**
     * Sends losePrice to winNotice, and only after a load has succeeded.
     */
    override fun notifyWinPrice(winPrice: Int, losePrice: Int) {
        if (isLoadSuccess) {
            mFeedAD?.winNotice(losePrice)
        }
    }

    override fun notifyWinLoss(reason: Int, winPrice: Int?) {
        // A loss notice needs both a successful load and a known winning price. With a null
        // winPrice, nothing is sent.
        if (isLoadSuccess && winPrice != null) {
            mFeedAD?.lossNotice(
                winPrice,
                "",
                ""
            )

        }
    }


    override fun showInFeedAdView(adViewConfiguration: AdViewConfig) {
        // With no loaded object, the listener is told the ad expired instead of anything being
        // shown. A null parentGroup, by contrast, returns without any callback.
        if (mFeedAD == null) {
            adapterListener?.onAdExpired()
            return
        }

        val adView = adViewConfiguration.parentGroup
        if (adView != null) {
            mFeedAD?.setADStateListener { i, data ->
                AppLogger.log(TAG, "onAdEvent eventType: $i")
                // event type 2 is reported as a dismissal
                if (i == 2) {
                    adapterListener?.onAdDismissed()
                }
            }

            mFeedAD?.bindView(adView, object : IMultiAdObject.ADEventListener {
                // A single exposure is reported as both a play and an impression, in that order.
                override fun onADExposed() {
                    AppLogger.log(TAG, "onADExposed ")
                    adapterListener?.onAdPlayed()
                    adapterListener?.onAdImpression()
                }

                override fun onAdClick() {
                    AppLogger.log(TAG, "onAdClick ")
                    adapterListener?.onAdClicked()
                }

                override fun onAdFailed(error: String?) {
                    AppLogger.log(TAG, "onAdFailed ")
                    adapterListener?.onAdExpired()
                }
            })

        }
    }


    override fun load(adapterConfig: BaseAdRequest, listener: InFeedAdListener) {

        val posId: String

        if (adapterConfig.appContext is Activity) {
            try {
                mContext = adapterConfig.appContext as Activity

                // A null adInfo or category makes the !! throw. The catch turns that into an
                // InvalidAdapterConfig failure plus a crash report, then returns.
                posId = adapterConfig.adInfo?.category!!
            } catch (e: Exception) {
                listener.onAdLoadFailed(
                    MPAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                        "PlacementId", MPAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY_FORMAT
                    )
                )
                CrashManager.report(
                    TAG, "load", e,
                    JSONObject().put("msg", "config adInfo tripartitePlatformPlacementId error")
                        .toString()
                )
                return
            }
            // Earlier state is cleared before the new request, so getEcpm and the price notices do
            // not use the previous ad. The listener is stored before createInFeedAd because the
            // load callbacks report through adapterListener.
            isLoadSuccess = false
            mFeedAD?.destroy()
            mFeedAD = null
            adapterListener = listener
            createInFeedAd(adapterConfig.appContext as Activity, posId)

        } else {
            // A non-Activity context is rejected through the listener passed in, because
            // adapterListener has not been set for this load.
            listener.onAdLoadFailed(
                MPAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "The context must be Activity, please check.",
                    MPAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE
                )
            )
            return
        }
    }


}
