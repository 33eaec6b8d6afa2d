/*
 * Supplies an ad item for the drama draw feed: each bindHolder builds a transparent, full-size
 * LinearLayout, stores it as holderView and asks the shared ad loader to render the video-info
 * placement into it. The only shared state is holderView, which loadAd and onDestroy read, and the
 * notify listener passed in through notifyListener, which is told to delete the item when the ad
 * reports deletion. createHolder and selectHolder only log.
 */
package com.hz.wzsdk.sdk.api.ui.fragment.video.csj.custom.detail

import android.app.Activity
import com.hz.wzsdk.implarchitecture.base.AdCallbacks
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bytedance.sdk.djx.IDJXCustomView
import com.hz.wzsdk.implarchitecture.api.AdLoaderProvider
import com.hz.wzsdk.implarchitecture.constant.AdPlaceEnum
import com.hz.wzsdk.implarchitecture.entity.ad.WZAdError
import com.hz.wzsdk.implarchitecture.entity.ad.WzAdInfo
import com.hz.wzsdk.implarchitecture.util.AppLogger
import com.hz.wzsdk.sdk.R

class DramaDrawAdView(val activity: Activity) : IDJXCustomView {
    private val TAG = "DramaDrawAdView"
    /**
     * Null until notifyListener runs; a deletion reported before then is dropped by the safe call.
     */
    private var listener: IDJXCustomView.IDJXNotifyListener? = null
    /**
     * Null before the first bind, and while it is null, loadAd and onDestroy do nothing.
     */
    private var holderView: ViewGroup? = null

    override fun bindHolder(position: Int, type: Int): View? {
        AppLogger.warnTagged(
            tag = TAG, msg = "DramaDrawAdView bindHolder $position"
        )
        val frameLayout = LinearLayout(activity)
        val adLayoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        frameLayout.layoutParams = adLayoutParams
        frameLayout.background = activity.getDrawable(R.color.Color_00000000)
        // Centers the ad vertically inside the full-height container.
        frameLayout.setVerticalGravity(Gravity.CENTER)
        // Set before loadAd(), which reads holderView. Each bind releases the previous view's ad
        // and replaces that view, so onDestroy only needs to clear the newest one.
        holderView?.let {
            // If adLoader() returns null, the old view's ad is not removed before the view is
            // replaced.
            AdLoaderProvider.adLoader()?.removeAd(it)
        }
        holderView = frameLayout
        loadAd()
        return holderView
    }

    override fun createHolder(position: Int, type: Int) {
        AppLogger.warnTagged(
            tag = TAG, msg = "DramaDrawAdView createHolder $position"
        )
    }

    override fun onDestroy() {
        AppLogger.warnTagged(
            tag = TAG, msg = "DramaDrawAdView onDestroy"
        )
        // holderView is not cleared here, so a later bind would call removeAd on this view again.
        holderView?.let {
            AdLoaderProvider.adLoader()?.removeAd(it)
        }
    }

    override fun selectHolder(position: Int, type: Int) {
        AppLogger.warnTagged(
            tag = TAG, msg = "DramaDrawAdView selectHolder $position"
        )
    }

    // Loads the video-info ad into the holder view; a deleted ad removes this item from the list
    fun loadAd() {
        holderView?.let {
            // With no loader, nothing is loaded, but bindHolder still returns the empty container.
            AdLoaderProvider.adLoader()?.loadInto(
                activity = activity,
                view = it,
                adCode = AdPlaceEnum.VideoInfo.getKey(),
                adEventListener = object : AdCallbacks.AdListener2 {
                    override fun onAdLoaded() {
                    }

                    override fun onAdShow() {
                    }

                    override fun onAdClicked() {
                    }

                    override fun onAdSkip() {
                    }

                    // The delete code is ignored, so any deletion removes the item.
                    override fun onAdDeleted(code: Long) {
                        listener?.notifyDelete()
                    }

                    // Load and show failures are ignored, which leaves an empty transparent item
                    // in the feed.
                    override fun onAdLoadFailed(error: WZAdError?) {
                    }

                    override fun onAdShowFailed(error: WZAdError?) {
                    }

                    override fun onRewardCountdown(time: Long) {
                    }

                    override fun onAdInfo(adInfo: WzAdInfo?) {
                    }
                }
            )
        }
    }

    override fun notifyListener(listener: IDJXCustomView.IDJXNotifyListener?) {
        // Replaces any earlier listener, and passing null stops delete notifications.
        this.listener = listener
    }
}
