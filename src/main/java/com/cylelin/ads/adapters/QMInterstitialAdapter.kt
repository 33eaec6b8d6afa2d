/*
 * Wraps the AiClkAdManager SDK as a full-screen interstitial adapter. load checks the config,
 * keeps the Activity and the placement category, stores the listener and calls createAd. createAd
 * sends a request whose callback saves the returned ad and sets isLoadSuccess. show, getEcpm and
 * the bidding notices then read that saved ad and flag, and destroy clears them.
 */
package com.cylelin.ads.adapters

import android.app.Activity
import android.os.Bundle

import com.cylelin.base.LogUtils as Logger

import com.cylelin.ads.MPAdRequestStatus
import com.cylelin.common.core.crash.CrashManager
import com.qumeng.advlib.api.AiClkAdManager
import com.qumeng.advlib.core.AdRequestParam
import com.qumeng.advlib.core.IMultiAdObject
import com.qumeng.advlib.core.IMultiAdRequest

import ads.adapter.BaseAdRequest as AdapterConfig
import ads.adapter.FullScreenAdAdapter
import ads.adapter.FullScreenAdListener

import org.json.JSONObject

class QMInterstitialAdapter : FullScreenAdAdapter() {
    @JvmField
    val TAG: String = QMInterstitialAdapter::class.java.simpleName

    @JvmField
    var mContext: Activity? = null
    @JvmField
    var adRequest: IMultiAdRequest? = null
    @JvmField
    var adRequestParam: AdRequestParam? = null
    @JvmField
    var isLoadSuccess: Boolean = false

    @JvmField
    var mInterstitialAd: IMultiAdObject? = null

    /**
     * posId becomes the SDK slot ID. The callbacks fire later and report through adapterListener,
     * so load assigns that listener before calling here.
     */
    private fun createAd(posId: String) {
        this.adRequestParam = AdRequestParam.Builder()
            .adslotID(posId)
            .adType(2) //广告类型
            .adLoadListener(object : AdRequestParam.ADLoadListener {
                override fun onADLoaded(adModel: IMultiAdObject?) {
                    Logger.log(TAG, "onADLoaded ")
                    // A null model changes no state and sends neither a loaded nor a failed
                    // callback, so isReady stays false.
                    if (adModel != null) {
                        Logger.log(TAG, "onADLoaded  ad  is not null")
                        mInterstitialAd = adModel
                        isLoadSuccess = true
                        adapterListener?.onAdLoaded()
                    }
                }

                override fun onAdFailed(errorCode: String?) {
                    Logger.log(TAG, "onAdFailed  error: $errorCode")
                    adapterListener?.onAdLoadFailed(
                        MPAdRequestStatus.AdapterAdRequestStatus.AdapterError(
                            "Ad load failed. $errorCode."
                        )
                    )
                }
            })
            .build()
        // The request object is created only after the param is built, because invokeADV takes
        // that param, including its load listener.
        this.adRequest = AiClkAdManager.getInstance().createAdRequest()
        adRequest?.invokeADV(adRequestParam)
    }

    /**
     * Resetting isLoadSuccess makes isReady return false and turns later win/loss notices into
     * no-ops. The ad object is destroyed before its reference is dropped.
     */
    override fun destroy() {
        super.destroy()
        this.mContext = null
        this.isLoadSuccess = false
        this.adRequest = null
        adRequestParam = null
        this.mInterstitialAd?.destroy()
        this.mInterstitialAd = null
    }

    /**
     * Uses the loaded ad's eCPM when an ad is held; otherwise it falls back to the base adapter's
     * value.
     */
    override fun getEcpm(): Int {
        return if (mInterstitialAd != null) {
            mInterstitialAd!!.ecpm
        } else {
            super.getEcpm()
        }
    }

    override fun isReady(): Boolean {
        return isLoadSuccess
    }

    /**
     * Runs only after a successful load and only when a winning price is supplied. That price is
     * passed to lossNotice, with empty strings for the other two arguments.
     */
    override fun notifyWinLoss(reason: Int, winPrice: Int?) {
        if (!isLoadSuccess || winPrice == null) {
            return
        }
        mInterstitialAd?.lossNotice(winPrice, "", "")
    }

    /**
     * Like notifyWinLoss, this is skipped until an ad has loaded. losePrice is the value handed to
     * winNotice.
     */
    override fun notifyWinPrice(winPrice: Int, losePrice: Int) {
        if (!isLoadSuccess) {
            return
        }
        mInterstitialAd?.winNotice(losePrice)
    }

    /**
     * Shows the ad on the Activity saved by load. An exposure reports both played and impression.
     * A show-time SDK failure and a missing ad are both reported as expired.
     */
    override fun show() {
        if (mInterstitialAd != null) {
            Logger.log(TAG, " showAD ")
            mInterstitialAd!!.showInteractionAd(
                mContext,
                object : AdRequestParam.ADInteractionListener {
                    override fun onADExposed() {
                        Logger.log(TAG, "onADExposed ")
                        adapterListener?.onAdPlayed()
                        adapterListener?.onAdImpression()
                    }

                    override fun onAdClick() {
                        Logger.log(TAG, "onAdClick ")
                        adapterListener?.onAdClicked()
                    }

                    override fun onAdClose(bundle: Bundle?) {
                        Logger.log(TAG, "onAdClose ")
                        adapterListener?.onAdDismissed()
                    }

                    override fun onAdFailed(errorCode: String?) {
                        Logger.log(TAG, "onAdFailed  error: $errorCode")
                        adapterListener?.onAdExpired()
                    }
                })
        } else {
            Logger.log(TAG, " showAD onAdDisplayFailed")
            adapterListener?.onAdExpired()
        }
    }

    /**
     * The context is checked first, then the category. Each failed check reports once and returns
     * before any adapter state changes.
     */
    override fun load(config: AdapterConfig, listener: FullScreenAdListener) {
        if (config.appContext !is Activity) {
            listener.onAdLoadFailed(
                MPAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "The context must be Activity, please check.",
                    MPAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE
                )
            )
            return
        }
        if (config.adInfo?.category == null) {
            listener.onAdLoadFailed(
                MPAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "Invalid adapter config, please check placementId.",
                    MPAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY
                )
            )
            return
        }

        val category: String
        try {
            // The cast and the non-null assertion repeat the checks above. Any exception is
            // reported as a bad key format and sent to CrashManager.
            mContext = config.appContext as Activity
            category = config.adInfo?.category!!
        } catch (e: Exception) {
            listener.onAdLoadFailed(
                MPAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "PlacemenId",
                    MPAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY_FORMAT
                )
            )
            CrashManager.recordException(
                TAG,
                "load",
                e,
                JSONObject().put("msg", "config adInfo tripartitePlatformPlacementId error")
                    .toString()
            )
            return
        }

        // The flag is cleared before the new request, so isReady stays false until this request's
        // ad arrives. The listener is stored first because createAd's callbacks use it.
        isLoadSuccess = false
        adapterListener = listener
        this.createAd(category)
    }
}
