package app.ad.banner

import app.adsdk.AdModels2

import android.app.Activity
import android.text.TextUtils
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity

import app.adsdk.AdError2
import app.bridge.BannerListener
import app.device.info.DisplayDensityUtil

import com.hz.lib.xutil.display.ScreenUtils
import com.hz.wzsdk.ad.AdHelper
import com.hz.wzsdk.ad.BannerAdController
import com.hz.wzsdk.ad.NativeExpressPreloadBottomAd
import com.hz.wzsdk.ad.R
import com.hz.wzsdk.implarchitecture.api.AdManager
import com.hz.wzsdk.implarchitecture.base.window.BaseWindow
import com.hz.wzsdk.implarchitecture.config.AdConfig
import com.hz.wzsdk.implarchitecture.constant.AdPlaceEnum
import com.hz.wzsdk.implarchitecture.util.AppLogger

/**
 * Floating window that shows one ad in adLayout, sized 283 dp by 110 dp and placed at the
 * horizontal centre of the bottom of the screen; a ctx that is not an AppCompatActivity passes
 * null to BaseWindow.
 */
class FloatAdWindow(val ctx: Activity) : BaseWindow(ctx as? AppCompatActivity) {

    /**
     * Ad container taken from the inflated layout in initView; every show and preload call in
     * loadAd renders into it, so loadAd must run after initView has assigned it.
     */
    private lateinit var adLayout: FrameLayout

    override fun getLayoutId(): Int {
        return R.layout.window_layout_float_ad
    }

    override fun initView() {
        // Returns early when the activity reference is gone, which leaves adLayout unassigned.
        val context = activityRef.get() ?: return
        // The width is 140*2+3 = 283 dp. If dpToPx uses a density of 2, that is 566 px, so on a
        // 1080×2340 screen x = (1080-566)/2 = 257 and y = 2340-220 = 2120, which puts the window's
        // bottom edge at the bottom of the screen.
        setWindowPosition(
            (ScreenUtils.getScreenWidth() -  DisplayDensityUtil.dpToPx(activityRef.get(),140f*2+3f)) / 2,
            ScreenUtils.getScreenHeight() - DisplayDensityUtil.dpToPx(context,110f)
        )
        adLayout = rootView.findViewById(R.id.adLayout)
    }


    /**
     * 加载广告
     */
    override fun loadAd() {
        // The cached native-express ad from NativeExpressPreloadBottomAd is checked first; the
        // banner cache in BannerAdController is only the fallback.
        val adBottomSucBean = NativeExpressPreloadBottomAd.instance.getTopAd()
        if (adBottomSucBean != null) {
            AppLogger.warnTagged("插屏广告","缓存底部信息流广告："+adBottomSucBean)
            // Both adInfo and its networkType must be present; if either is missing, the code
            // falls through to the banner path below.
            if(adBottomSucBean.adInfo!=null&&adBottomSucBean.adInfo.networkType!=null){
                val placeId = adBottomSucBean.adInfo.networkType.name
                AppLogger.warnTagged("插屏广告","缓存底部信息流广告广告主："+placeId)
                // Shows only when the ad's network name differs from AdHelper.currentPlaceId; an
                // equal name skips showing entirely, and TextUtils.equals also treats two nulls as
                // equal.
                if (!TextUtils.equals(AdHelper.currentPlaceId, placeId)) {
                    // The native path calls showBanner, while every banner path calls
                    // showBannerAd; the ?. skips the call when adLoader is null.
                    AdManager.instance.adLoader?.showBanner(
                        activityRef.get(),
                        adLayout,
                        AdPlaceEnum.AdInChap.key,
                        null
                    )

                }
            }else{
                // Same banner-cache check as the outer else branch, reached when the native ad
                // lacks network info.
                val adBottomSucBean = BannerAdController.instance.currentAd
                AppLogger.warnTagged("插屏广告","缓存底部banner广告："+adBottomSucBean)
                if(adBottomSucBean!=null&&adBottomSucBean.networkType!=null) {
                    val placeId = adBottomSucBean.networkType.name
                    AppLogger.warnTagged("插屏广告","缓存底部banner广告广告主："+placeId)
                    if (!TextUtils.equals(AdHelper.currentPlaceId, placeId)) {
                        AdManager.instance.adLoader?.showBannerAd(activityRef.get(),adLayout,
                            AdPlaceEnum.AdInChap.key,null)
                    }
                }else{
                    // With nothing cached, preloads a banner using the configured bannerID and
                    // defers showing to onBannerLoaded.
                    BannerAdController.instance.preloadBanner(activityRef.get(), AdConfig.adConfigBean.bannerID,AdPlaceEnum.AdInChap.key,
                        object : BannerListener{
                            override fun setBannerAdapter(hzAdInfo: AdModels2) {

                            }

                            // Only this callback and onBannerLoaded contain code; the error
                            // description is logged and nothing is shown.
                            override fun onBannerBidSuccess(error: AdError2) {
                                AppLogger.warnTagged("插屏广告","banner广告加载失败："+error.describe())
                            }

                            override fun onBannerBidFailed(error: AdError2) {

                            }

                            override fun onBannerExposed() {

                            }

                            override fun onBannerClicked() {

                            }

                            // Runs once the preload finishes; it re-reads currentAd instead of
                            // using a callback argument.
                            override fun onBannerLoaded() {
                                AppLogger.warnTagged("插屏广告","banner广告加载成功")
                                val adBottomSucBean = BannerAdController.instance.currentAd
                                AppLogger.warnTagged("插屏广告","缓存底部banner广告："+adBottomSucBean)
                                if(adBottomSucBean!=null&&adBottomSucBean.networkType!=null) {
                                    val placeId = adBottomSucBean.networkType.name
                                    AppLogger.warnTagged("插屏广告","缓存底部banner广告广告主："+placeId)
                                    // Repeats the network-name comparison at load time, so a
                                    // banner from the current network is still not shown.
                                    if (!TextUtils.equals(AdHelper.currentPlaceId, placeId)) {
                                        AdManager.instance.adLoader?.showBannerAd(activityRef.get(),adLayout,
                                            AdPlaceEnum.AdInChap.key,null)
                                    }
                                }

                            }

                        })
                }
            }
        }else{
            // Reached when no native ad is cached; it is the same banner lookup, network check and
            // preload fallback as the nested branch above.
            val adBottomSucBean = BannerAdController.instance.currentAd
            AppLogger.warnTagged("插屏广告","缓存底部banner广告："+adBottomSucBean)
            if(adBottomSucBean!=null&&adBottomSucBean.networkType!=null) {
                val placeId = adBottomSucBean.networkType.name
                AppLogger.warnTagged("插屏广告","缓存底部banner广告广告主："+placeId)
                if (!TextUtils.equals(AdHelper.currentPlaceId, placeId)) {
                    AdManager.instance.adLoader?.showBannerAd(activityRef.get(),adLayout,
                        AdPlaceEnum.AdInChap.key,null)
                }
            }else{
                // Preload with the same bannerID and place key as the nested branch; showing again
                // waits for onBannerLoaded.
                BannerAdController.instance.preloadBanner(activityRef.get(), AdConfig.adConfigBean.bannerID,AdPlaceEnum.AdInChap.key,
                    object : BannerListener{
                        override fun setBannerAdapter(hzAdInfo: AdModels2) {

                        }

                        override fun onBannerBidSuccess(error: AdError2) {
                            AppLogger.warnTagged("插屏广告","banner广告加载失败："+error.describe())
                        }

                        override fun onBannerBidFailed(error: AdError2) {

                        }

                        override fun onBannerExposed() {

                        }

                        override fun onBannerClicked() {

                        }

                        // Shows the loaded banner only if currentAd now has a networkType that
                        // differs from AdHelper.currentPlaceId.
                        override fun onBannerLoaded() {
                            AppLogger.warnTagged("插屏广告","banner广告加载成功")
                            val adBottomSucBean = BannerAdController.instance.currentAd
                            AppLogger.warnTagged("插屏广告","缓存底部banner广告："+adBottomSucBean)
                            if(adBottomSucBean!=null&&adBottomSucBean.networkType!=null) {
                                val placeId = adBottomSucBean.networkType.name
                                AppLogger.warnTagged("插屏广告","缓存底部banner广告广告主："+placeId)
                                if (!TextUtils.equals(AdHelper.currentPlaceId, placeId)) {
                                    AdManager.instance.adLoader?.showBannerAd(activityRef.get(),adLayout,
                                        AdPlaceEnum.AdInChap.key,null)
                                }
                            }

                        }

                    })
            }
        }

    }
    /**
     * Keeps the window size and position in step with initView, using the same 283 dp by 110 dp
     * values.
     */
    override fun updateLayoutParams(params: WindowManager.LayoutParams?) {
        // With null params, the size is left unchanged, but setWindowPosition below still runs.
        if (params != null) {
            params.width =  DisplayDensityUtil.dpToPx(activityRef.get(),140f*2+3f)
        }
        if (params != null) {
            params.height = DisplayDensityUtil.dpToPx(activityRef.get(),110f)
        }
        // Recomputes the position from the current screen size, so a change in screen width
        // re-centres the window.
        setWindowPosition(
            (ScreenUtils.getScreenWidth() -  DisplayDensityUtil.dpToPx(activityRef.get(),140f*2+3f)) / 2,
            ScreenUtils.getScreenHeight() -  DisplayDensityUtil.dpToPx(activityRef.get(),110f)
        )
    }
}
