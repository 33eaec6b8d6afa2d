package com.cylelin.ads.adapters

import android.view.View
import android.widget.FrameLayout
import ads.adapter.BannerAdAdapter
import ads.adapter.BannerAdListener
import ads.adapter.BaseAdRequest
import com.cylelin.base.LogUtils as AppLogger
import com.cylelin.ads.MPAdRequestStatus
import com.qumeng.advlib.api.AiClkAdManager
import com.qumeng.advlib.core.AdRequestParam
import com.qumeng.advlib.core.IMultiAdObject

/**
 * Banner adapter on Qumeng, which has no banner format of its own: the network line's slot is
 * loaded as a template feed ad (adType 3, as QMFeedAdapter does) and bound into the banner view
 * the first time the loader takes that view.
 */
class QMBannerAdapter : BannerAdAdapter() {

    private val TAG: String = QMBannerAdapter::class.java.simpleName
    private var mBannerAD: IMultiAdObject? = null
    private var bannerView: FrameLayout? = null

    override fun load(request: BaseAdRequest, listener: BannerAdListener) {
        val posId = request.adInfo.category
        if (posId.isNullOrEmpty()) {
            listener.onAdLoadFailed(
                MPAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "PlacementId", MPAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY_FORMAT
                )
            )
            return
        }
        bannerListener = listener
        bannerView = FrameLayout(request.appContext)
        val param = AdRequestParam.Builder()
            .adslotID(posId)
            .adType(3)
            .adLoadListener(object : AdRequestParam.ADLoadListener {
                override fun onADLoaded(adModel: IMultiAdObject?) {
                    AppLogger.log(TAG, "onADLoaded ")
                    if (adModel != null) {
                        mBannerAD = adModel
                        bannerListener?.onAdLoaded()
                    }
                }

                override fun onAdFailed(error: String?) {
                    AppLogger.log(TAG, "onAdFailed  error: $error")
                    bannerListener?.onAdLoadFailed(
                        MPAdRequestStatus.AdapterAdRequestStatus.AdapterError("Ad load failed. $error.")
                    )
                }
            })
            .build()
        AiClkAdManager.getInstance().createAdRequest().invokeADV(param)
    }

    override fun getBannerView(): View? {
        val view = bannerView ?: return null
        val ad = mBannerAD ?: return null
        if (view.childCount == 0) {
            ad.bindView(view, object : IMultiAdObject.ADEventListener {
                override fun onADExposed() {
                    bannerListener?.onAdPlayed()
                    bannerListener?.onAdImpression()
                }

                override fun onAdClick() {
                    bannerListener?.onAdClicked()
                }

                override fun onAdFailed(error: String?) {
                    bannerListener?.onAdExpired()
                }
            })
        }
        return view
    }

    override fun getEcpm(): Int = mBannerAD?.ecpm ?: super.getEcpm()

    override fun notifyWinPrice(winPrice: Int, lossPrice: Int) {
        mBannerAD?.winNotice(lossPrice)
    }

    override fun notifyWinLoss(isWin: Int, adnLoss: Int?) {
        if (adnLoss != null) mBannerAD?.lossNotice(adnLoss, "", "")
    }

    override fun destroy() {
        super.destroy()
        mBannerAD?.destroy()
        mBannerAD = null
        bannerView = null
    }
}
