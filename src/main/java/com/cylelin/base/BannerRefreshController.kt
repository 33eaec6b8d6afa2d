/*
 * Manages one banner ad's life: loading, a periodic refresh loop, swapping in newly rendered views
 * and relaying ad events to the banner's listener. It holds only a weak reference to the banner,
 * so every callback does nothing once the banner is collected. A load with a usable size sets
 * hasValidSize and then schedules refresh. The refresh coroutine waits refreshInterval ms, then
 * reloads on the main thread with EVENT_AD_REFRESH, and repeats. Activity lifecycle callbacks
 * start the loop when the host activity starts and cancel it when that activity stops.
 */
package com.cylelin.base

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.View
import ads.report.event.AdType
import com.cylelin.ads.AdSize
import com.cylelin.ads.MPAdRequestStatus
import com.cylelin.ads.MPBannerAd
import com.cylelin.ads.controllers.AnimationController
import com.cylelin.ads.listeners.AdListener
import app.prefs2.FiniteStateMachine
import com.cylelin.utils.Logger
import java.lang.ref.WeakReference
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BannerRefreshController(bannerAdRef: WeakReference<MPBannerAd>) : AdManager2<MPBannerAd>(),
    Application.ActivityLifecycleCallbacks, PassiveBidLoader.Listener {
    /**
     * Weak so this controller does not keep the banner view alive; every use checks get() for
     * null.
     */
    var adRef: WeakReference<MPBannerAd> = bannerAdRef

    /**
     * Latest ready ad view, set by onAdReady and read by showAd through getPendingView.
     */
    private var pendingView: View? = null
    /**
     * Delay between refresh loads in milliseconds; 0 disables refresh and also ends a running loop
     * at its next check.
     */
    private var refreshInterval = 0

    /**
     * Null or cancelled means no refresh loop is running, which lets startRefresh launch a new
     * one.
     */
    private var refreshJob : Job? = null

    /**
     * Set by the first load with a positive width and height and never cleared here, so lifecycle
     * starts before that load do not begin refreshing.
     */
    private var hasValidSize = false

    override fun createAdRenderer(): AdType = AdType.Banner

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?
        ) {
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle,
        ) {
    }

    fun unregisterLifecycleCallbacks() {
        // Unregistering only happens when the stored context is an Activity; any other context
        // leaves the callbacks in place.
        contextRef?.get()?.let { context ->
            if (context is Activity) {
                context.application.unregisterActivityLifecycleCallbacks(this)
            }
        }
    }

    fun registerLifecycleCallbacks() {
        // Does nothing if the context has been collected.
        contextRef?.get()?.let { context ->
            SdkGlobals.registerLifecycleCallbacks(context, this)
        }
    }


    override fun onAuctionFailed(errorCode: MPAdRequestStatus) {
        reportLoadError(errorCode)
    }

    override fun onAuctionFinished() {
    }

    override fun onAdLoadSucceeded() {
        adRef.get()?.let { ad ->
            listener?.onAdLoadSucceeded(ad)
        }
    }

    override fun notifyError(requestStatus: MPAdRequestStatus) {
        // Same relay as onAdLoadError: failures reach the listener only while the banner is still
        // reachable.
        adRef?.get()?.let { ad ->
            listener?.onAdLoadFailed(ad, requestStatus)
        }
    }

    override fun onAdLoadError(requestStatus: MPAdRequestStatus) {
        adRef.get()?.let { ad ->
            listener?.onAdLoadFailed(ad, requestStatus)
        }
    }

    private fun hasRefreshInterval() : Boolean {
        return this.refreshInterval != 0
    }

    override fun initialize(
        adUnit: String,
        context: Context,
        pubListener: AdListener<MPBannerAd>,
        ) {
        super.initialize(adUnit, context, pubListener)
        // Runs after super.initialize, so each initialize resets the interval to the default,
        // 20000 ms.
        refreshInterval = getDefaultRefreshInterval()
    }

    fun getDefaultRefreshInterval() : Int {
        return BannerRefreshController.DEFAULT_REFRESH_INTERVAL
    }

    override fun configureStateMachine(finiteStateMachine: FiniteStateMachine<String, String>) {
        // Adds banner-only transitions to the base ones: a rendered ad can expand and collapse,
        // and refresh may start from STATE_RENDERED or STATE_FAILED. No refresh transition is
        // added from STATE_EXPANDED.
        super.configureStateMachine(finiteStateMachine)
        finiteStateMachine.addTransition("STATE_RENDERED", "EVENT_AD_EXPAND", "STATE_EXPANDED")
        finiteStateMachine.addTransition("STATE_EXPANDED", "EVENT_AD_COLLAPSE", "STATE_RENDERED")
        finiteStateMachine.addTransition("STATE_RENDERED", "EVENT_AD_REFRESH", "STATE_LOADING")
        finiteStateMachine.addTransition("STATE_FAILED", "EVENT_AD_REFRESH", "STATE_LOADING")
    }


    fun showAd() {
        // Tracks the show call even when no view is added afterwards.
        val requestId = adapter?.adResponse?.requestId
        AdEventTracker.track("showAd", requestId, AdType.getTypeName(AdType.Banner).toString())
        adRef.get()?.let {
            // Checks only whether the event could fire; this method never triggers it.
            if (stateMachine.canTrigger("EVENT_AD_SHOW_CALLED")) {
                Logger.log(TAG, "Clearing all views and adding the new views")
                // With no children the new view is appended; otherwise it goes in at index 1,
                // directly after the first existing child.
                val size = it.childCount
                getPendingView()?.let {new ->
                    if ( size == 0) {
                        it.addView(new)
                    } else {
                        it.addView(new, 1)
                        it.childCount
                    }
                }
            }
        }

    }

    override fun onAuctionResult(map: HashMap<String, Any>) {
        // listener must be a BannerCallbacks here; any other type throws ClassCastException.
        // Nothing is reported once the banner has been collected.
        val callbacks = listener as MPBannerAd.BannerEventRelay
        callbacks.bannerAdRef.get()?.let { ad ->
            callbacks.onAdClicked(ad, map)
        }
    }

    override fun onAdLoaded() {
        // Reports an impression to the relay when a load completes; same cast requirement as
        // onAuctionResult.
        val callbacks = listener as MPBannerAd.BannerEventRelay
        callbacks.bannerAdRef.get()?.let { ad ->
            callbacks.onAdImpression(ad)
        }
    }

    override fun onAdDismissed() {
    }

    override fun onAdExpired() {
    }

    override fun onAdExpanded(view: View) {
        // Forwards expand and collapse events without the view, only while the banner is still
        // reachable.
        val callbacks = listener as MPBannerAd.BannerEventRelay
        callbacks.bannerAdRef.get()?.let { ad ->
            callbacks.onAdExpanded(ad)
        }
    }

    override fun onAdCollapsed(view: View) {
        val callbacks = listener as MPBannerAd.BannerEventRelay
        callbacks.bannerAdRef.get()?.let { ad ->
            callbacks.onAdCollapsed(ad)
        }
    }

    override fun onAdReady(view: View) {
        // Stored before the success path runs, so getPendingView already returns this view when
        // success is reported.
        pendingView = view
        super.onLoadSuccess()
    }

    private fun startRefresh() {
        // A job that exists and is not cancelled blocks a second loop; a null job compares as not
        // false, so the launch goes ahead.
        if (refreshJob?.isCancelled == false) {
            return
        }
        Logger.log(TAG, "Starting refresh with refresh Interval " + refreshInterval.toLong())
        // With the default interval, the first reload happens 20000 ms after this call, not at
        // once.
        refreshJob = launchRefreshLoop(refreshInterval.toLong()) {
            // Each refresh tick loads a new ad at the banner's size
            adRef.get()?.let { load(it.adSize, "EVENT_AD_REFRESH") }
        }
    }
    private fun scheduleRefresh() {
        // Without a valid size a refresh could not build a request, so nothing is scheduled or
        // cancelled.
        if (!hasValidSize) return
        if (hasRefreshInterval()) {
            startRefresh()
        } else {
            cancelRefresh()
        }
    }

    private fun launchRefreshLoop(delayMillis: Long, action: () -> Unit) : Job {
        return scope.launch() {
            // The interval is checked again before every wait, so setting it to 0 stops the loop
            // after the current delay finishes; cancelling the job interrupts the delay itself.
            while (hasRefreshInterval()) {
                delay(delayMillis)
                // The action runs on the main thread and, when the loop is already on main, runs
                // at once without re-dispatching.
                withContext(Dispatchers.Main.immediate) {
                    action()
                }
            }
        }
    }

    override suspend fun loadAd(size: AdSize?) {
        // Both sides must be positive: 320x50 loads and schedules refresh, while 0x50 or a null
        // size fails with InvalidAdSize and sends no server request.
        if (size != null && size.width > 0 && size.height > 0) {
            hasValidSize = true
            super.loadAd(size)
            // Scheduled after super.loadAd returns, so each refresh load reaches here again, where
            // startRefresh returns early because the loop is still active.
            scheduleRefresh()
        } else {
            Logger.log(
                TAG,
                "Banner ad size is not passed, not making server request to fetch the response"
                )
            handleLoadFailure(MPAdRequestStatus.InvalidAdSize)
        }
    }

    override fun destroy() {
        super.destroy()
        // Stops the refresh loop so no tick reloads after teardown.
        cancelRefresh()
    }


    private fun cancelRefresh() {
        // Returns early when there is no job or it is already cancelled; otherwise it cancels the
        // job and clears it so a later start makes a fresh one.
        if (refreshJob == null || refreshJob?.isCancelled == true) {
            return
        }
        Logger.log(TAG, "Cancelling refresh")
        refreshJob?.cancel()
        refreshJob = null
    }

    fun getPendingView(): View? {
        return pendingView
    }

    override fun onConfigLoaded() {
        // The loader is created only once configuration is available and only if the context is
        // still alive; otherwise adapter stays as it was.
        this.contextRef?.get()?.let {
            adapter = PassiveBidLoader(it, this)
        }
    }

    override suspend fun processAdRequest(request: AdSlotConfig) {
        // Records the request for tracking; no loading happens in this override.
        AdEventTracker.track("loadAd", request.requestId, AdType.getTypeName(AdType.Banner).toString())
    }

    override fun onActivityStarted(activity: Activity) {
        // Only the activity that owns this banner counts; callbacks from other activities in the
        // app are ignored.
        contextRef?.get()?.let { context ->
            if (context == activity) {
                scheduleRefresh()
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        contextRef?.get()?.let { context ->
            if (context == activity) {
                // Refresh stops while the activity is not visible and resumes through
                // scheduleRefresh on the next start.
                cancelRefresh()
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        contextRef?.get()?.let { context ->
            if (context == activity) {
                // Unregisters when the owning activity is destroyed, so this controller stops
                // receiving callbacks.
                unregisterLifecycleCallbacks()
            }
        }
    }

    /**
     * oldView is the view being replaced. When it is given, its out-animation and childView's
     * in-animation play together, and oldView is removed from adView when the set ends. When it is
     * null, only childView animates in.
     */
    fun animateAdSwap(type: MPBannerAd.AnimationType, adView: MPBannerAd, childView: View, oldView: View? = null) {
        when(type) {
            MPBannerAd.AnimationType.SLIDE_FROM_LEFT -> {
                if (oldView == null) {
                    val mAnimatorSet = AnimatorSet()

                    val slideFadeInAnimator = AnimationController.createAnimator(childView, AnimationController.AnimationType.SLIDE_FROM_LEFT_FADE_IN)
                    val fadeInAnimator =  AnimationController.createAnimator(childView,  AnimationController.AnimationType.FADE_IN)

                    mAnimatorSet.play(slideFadeInAnimator).with(fadeInAnimator)

                    mAnimatorSet.start()

                }else {
                    val mAnimatorSet = AnimatorSet()

                    // Both slide types move old and new views in the same direction: here the old
                    // view leaves to the right while the new one enters from the left.
                    val slideFadeOutAnimator = AnimationController.createAnimator(oldView, AnimationController.AnimationType.SLIDE_FROM_RIGHT_FADE_OUT)
                    val fadeOutAnimator =  AnimationController.createAnimator(oldView,  AnimationController.AnimationType.FADE_OUT)

                    mAnimatorSet.play(slideFadeOutAnimator).with(fadeOutAnimator)

                    val slideFadeInAnimator = AnimationController.createAnimator(childView, AnimationController.AnimationType.SLIDE_FROM_LEFT_FADE_IN)
                    val fadeInAnimator =  AnimationController.createAnimator(childView,  AnimationController.AnimationType.FADE_IN)

                    mAnimatorSet.play(slideFadeInAnimator).with(fadeInAnimator)

                    mAnimatorSet.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator?) {
                            adView.removeView(oldView)
                        }
                    })

                    mAnimatorSet.start()
                }
            }
            MPBannerAd.AnimationType.SLIDE_FROM_RIGHT -> {
                if (oldView == null) {
                    val mAnimatorSet = AnimatorSet()

                    val slideFadeInAnimator = AnimationController.createAnimator(childView, AnimationController.AnimationType.SLIDE_FROM_RIGHT_FADE_IN)
                    val fadeInAnimator =  AnimationController.createAnimator(childView,  AnimationController.AnimationType.FADE_IN)

                    mAnimatorSet.play(slideFadeInAnimator).with(fadeInAnimator)

                    mAnimatorSet.start()
                }else {
                    val mAnimatorSet = AnimatorSet()

                    val slideFadeOutAnimator = AnimationController.createAnimator(oldView, AnimationController.AnimationType.SLIDE_FROM_LEFT_FADE_OUT)
                    val fadeOutAnimator =  AnimationController.createAnimator(oldView,  AnimationController.AnimationType.FADE_OUT)

                    mAnimatorSet.play(slideFadeOutAnimator).with(fadeOutAnimator)

                    val slideFadeInAnimator = AnimationController.createAnimator(childView, AnimationController.AnimationType.SLIDE_FROM_RIGHT_FADE_IN)
                    val fadeInAnimator =  AnimationController.createAnimator(childView,  AnimationController.AnimationType.FADE_IN)

                    mAnimatorSet.play(slideFadeInAnimator).with(fadeInAnimator)

                    mAnimatorSet.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator?) {
                            adView.removeView(oldView)
                        }
                    })

                    mAnimatorSet.start()
                }
            }
            MPBannerAd.AnimationType.FLIP -> {
                if (oldView == null) {
                    val mAnimatorSet = AnimatorSet()

                    val shrinkAnimator = AnimationController.createAnimator(childView, AnimationController.AnimationType.SHRINK_FROM_MIDDLE)

                    mAnimatorSet.play(shrinkAnimator)

                    val growAnimator = AnimationController.createAnimator(childView, AnimationController.AnimationType.GROW_FROM_MIDDLE)

                    mAnimatorSet.play(growAnimator)

                    mAnimatorSet.start()
                }
                else {
                    val mAnimatorSet = AnimatorSet()

                    val shrinkAnimator = AnimationController.createAnimator(oldView, AnimationController.AnimationType.SHRINK_FROM_MIDDLE)
                    // childView is hidden straight away so that only the shrinking old view shows
                    // during the first half.
                    val fadeOutAnimator =  AnimationController.createAnimator(childView,  AnimationController.AnimationType.FADE_OUT_INSTANTLY)

                    mAnimatorSet.play(shrinkAnimator).with(fadeOutAnimator)

                    val growAnimator = AnimationController.createAnimator(childView, AnimationController.AnimationType.GROW_FROM_MIDDLE)
                    val fadeInAnimator =  AnimationController.createAnimator(childView,  AnimationController.AnimationType.FADE_IN)

                    // The grow and fade-in start 500 ms after the set starts, after the old view
                    // has shrunk.
                    mAnimatorSet.play(growAnimator).with(fadeInAnimator).after(500)

                    mAnimatorSet.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator?) {
                            adView.removeView(oldView)
                        }
                    })

                    mAnimatorSet.start()
                }
            }
            MPBannerAd.AnimationType.ANIMATION_OFF -> {
                // Without animation the old view is removed at once and the new view appears as
                // added.
                if (oldView != null) {
                    adView.removeView(oldView)
                }
            }
            else -> {
            }
        }
    }

    companion object {
        val TAG = BannerRefreshController::class.java.simpleName
        /**
         * Milliseconds, since the value is passed straight to the coroutine delay.
         */
        const val DEFAULT_REFRESH_INTERVAL = 20000
    }
}
