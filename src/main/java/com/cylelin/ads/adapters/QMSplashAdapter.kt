/*
 * Loads and shows a splash ad through the ad SDK's multi-ad request API and forwards the SDK's
 * events to the adapter listener. load reads the placement id from the config, stores the listener
 * and starts a request. The request's load callback keeps the returned ad object and sets
 * isLoadSuccess. getEcpm, the win and loss notices and showSplashAdView all act on that stored ad
 * object, so they depend on a successful load first. destroy releases the ad object and clears the
 * state.
 */
package com.cylelin.ads.adapters

import android.content.Context
import android.view.ViewGroup

import com.cylelin.base.LogUtils as Logger

import com.cylelin.ads.MPAdRequestStatus
import com.cylelin.common.core.crash.CrashManager
import com.qumeng.advlib.api.AiClkAdManager
import com.qumeng.advlib.core.AdRequestParam
import com.qumeng.advlib.core.IMultiAdObject
import com.qumeng.advlib.core.IMultiAdRequest

import ads.adapter.AdViewConfig
import ads.adapter.BaseAdRequest
import ads.adapter.InterstitialAdListener2
import ads.adapter.RiskSdkCore

import org.json.JSONObject

class QMSplashAdapter : RiskSdkCore() {
    private val TAG: String = QMSplashAdapter::class.java.simpleName
    private var adRequest: IMultiAdRequest? = null
    private var adRequestParam: AdRequestParam? = null
    private var mSplashAD: IMultiAdObject? = null
    /**
     * Gates getEcpm and the bidding notices. It becomes true only in onADLoaded with a non-null
     * model, and load and destroy reset it.
     */
    private var isLoadSuccess = false

    override fun load(adapterConfig: BaseAdRequest, listener: InterstitialAdListener2) {
        isLoadSuccess = false
        val placementId: String
        try {
            // If adInfo or category is null, the !! throws, so the catch reports PlacementId as
            // invalid to the listener and returns without sending a request.
            placementId = adapterConfig.adInfo?.category!!
        } catch (e: Exception) {
            listener.onAdLoadFailed(
                MPAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "PlacementId",
                    MPAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY_FORMAT
                )
            )
            CrashManager.report(
                TAG,
                "load",
                e,
                JSONObject().put("msg", "config adInfo tripartitePlatformPlacementId error").toString()
            )
            return
        }
        isLoadSuccess = false
        // The listener is stored before the request starts because the SDK callbacks reach the
        // caller only through adapterListener.
        adapterListener = listener
        createSplashAd(adapterConfig.appContext, placementId)

    }

    private fun createSplashAd(context: Context, placementId: String) {
        adRequestParam = AdRequestParam.Builder()
            .adslotID(placementId)
            .adType(6)
            .adLoadListener(object : AdRequestParam.ADLoadListener {
                override fun onADLoaded(adModel: IMultiAdObject?) {
                    Logger.log(TAG, "onADLoaded ")
                    // A null model fires no listener callback at all, so the caller hears neither
                    // loaded nor failed.
                    if (adModel != null) {
                        Logger.log(TAG, "onADLoaded  ad  is not null")
                        mSplashAD = adModel
                        isLoadSuccess = true
                        adapterListener?.onAdLoaded()
                    }
                }

                override fun onAdFailed(error: String?) {
                    Logger.log(TAG, "onAdFailed  error: ${error}")
                    adapterListener?.onAdLoadFailed(
                        MPAdRequestStatus.AdapterAdRequestStatus.AdapterError(
                            "Ad load failed. $error."
                        )
                    )

                }
            })
            .build()
        // Each load creates a fresh request object, which is handed the param that carries the
        // slot, the ad type and the load callback.
        adRequest = AiClkAdManager.getInstance().createAdRequest()
        adRequest?.invokeADV(adRequestParam)
    }

    override fun destroy() {
        super.destroy()
        isLoadSuccess = false
        this.adRequest = null
        this.adRequestParam = null
        // The ad object is destroyed before its reference is dropped. A later showSplashAdView
        // then finds it null and reports the ad as expired.
        this.mSplashAD?.destroy()
        this.mSplashAD = null

    }

    override fun getEcpm(): Int {
        // Falls back to the base class value when no load succeeded or the SDK returns no ECPM.
        return if (isLoadSuccess && mSplashAD != null && mSplashAD?.getECPM() != null) {
            mSplashAD?.getECPM()!!
        } else {
            super.getEcpm()
        }
    }

    override fun notifyWinLoss(reason: Int, winPrice: Int?) {
        // Skipped before a successful load, and also when winPrice is null.
        if (isLoadSuccess && winPrice != null) {
            mSplashAD?.lossNotice(winPrice, "", "")
        }
    }

    override fun notifyWinPrice(winPrice: Int, losePrice: Int) {
        if (isLoadSuccess) {
            mSplashAD?.winNotice(losePrice)
        }
    }

    override fun showSplashAdView(adViewConfiguration: AdViewConfig) {
        // With no ad object the caller gets onAdExpired. A null parent group instead returns
        // without any callback.
        if (mSplashAD == null) {
            adapterListener?.onAdExpired()
            return
        }
        val parentLayout: ViewGroup? = adViewConfiguration.parentGroup
        if (parentLayout == null) {
            return
        }

        mSplashAD?.showSplashView(parentLayout, object : IMultiAdObject.SplashEventListener {
            override fun onObClicked() {
                Logger.log(TAG, "onObClicked ")
                adapterListener?.onAdClicked()
            }

            override fun onObShow() {
                Logger.log(TAG, "onObShow ")
                adapterListener?.onAdPlayed()
                // 展示成功才算曝光
                adapterListener?.onAdImpression()
            }

            // Skipping and the countdown ending both map to onAdDismissed, so the listener cannot
            // tell them apart.
            override fun onObSkip() {
                Logger.log(TAG, "onObSkip ")
                adapterListener?.onAdDismissed()
            }

            override fun onObTimeOver() {
                Logger.log(TAG, "onObTimeOver ")
                adapterListener?.onAdDismissed()
            }

        })
    }
}
