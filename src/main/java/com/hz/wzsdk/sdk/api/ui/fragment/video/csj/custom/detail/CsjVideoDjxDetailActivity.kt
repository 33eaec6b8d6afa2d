/*
 * Hosts a short-drama detail player built from the DJX SDK and surrounds it with unlock, patch,
 * draw, banner and info-flow ads plus reward claims. initView copies the static outerDrama into
 * drama and builds param, which pulls in detailConfig lazily. It then asks csjViewModel for a
 * widget, and when that widget arrives its fragment is placed in the container and the float
 * windows are shown. The SDK's unlock callback shows a loading dialog and runs showUnlockAd, whose
 * outcomes go back through csjViewModel.unlockCallback and rewardCallback, while episode and
 * progress events update detailData and drive checkShowPatchAd. The SDK back button, the back key
 * and onBackPressed all go through exitDetail, which reports viewing stats and can offer an exit
 * reward.
 */
package com.hz.wzsdk.sdk.api.ui.fragment.video.csj.custom.detail

import android.app.Dialog
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.adcallbacks.AdListener2
import app.defaults.toIntSafe
import app.defaults.toLongSafe
import app.util2.dpToPx
import app.util2.showShortToast
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams
import com.hz.lib.xutil.data.TodaySpUtils
import com.hz.lib.xutil.display.ScreenUtils
import com.hz.lib.xutil.tip.ToastUtils
import com.hz.wzsdk.architecture.extension.ViewBindingDelegate
import com.hz.wzsdk.architecture.extension.appViewModels
import com.hz.wzsdk.architecture.extension.countDown
import com.hz.wzsdk.architecture.extension.observe
import com.hz.wzsdk.architecture.extension.onSingleClick
import com.hz.wzsdk.implarchitecture.api.AdLoaderProvider
import com.hz.wzsdk.implarchitecture.base.BaseActivity
import com.hz.wzsdk.implarchitecture.config.AdConfig
import com.hz.wzsdk.implarchitecture.config.DynamicConfig
import com.hz.wzsdk.implarchitecture.constant.AdPlaceEnum
import com.hz.wzsdk.implarchitecture.constant.RewardPointEnum
import com.hz.wzsdk.implarchitecture.entity.ad.WZAdError
import com.hz.wzsdk.implarchitecture.entity.ad.WzAdInfo
import com.hz.wzsdk.implarchitecture.event.AppEventManager
import com.hz.wzsdk.implarchitecture.reward.RewardResult
import com.hz.wzsdk.implarchitecture.reward.getRewardInfoAndReceive
import com.hz.wzsdk.implarchitecture.reward.getRewardInfoSingle
import com.hz.wzsdk.implarchitecture.reward.getRewardResult
import com.hz.wzsdk.implarchitecture.reward.watchVideo
import com.hz.wzsdk.implarchitecture.risk.RiskManager
import com.hz.wzsdk.implarchitecture.util.AppLogger
import com.hz.wzsdk.implarchitecture.widget.VideoPausedObserver
import com.hz.wzsdk.sdk.R
import com.hz.wzsdk.sdk.api.module.window.red.FloatRedWindowView
import com.hz.wzsdk.sdk.api.ui.dialog.PageExitDialog
import com.hz.wzsdk.sdk.api.ui.fragment.video.csj.CsjVideoModel
import com.hz.wzsdk.sdk.api.ui.fragment.video.csj.custom.entity.LastReward
import com.hz.wzsdk.sdk.api.ui.fragment.video.csj.custom.entity.RewardUnlock
import com.hz.wzsdk.sdk.api.ui.fragment.video.report.VideoReportViewModel
import com.hz.wzsdk.sdk.api.ui.fragment.video.widget.dailywithdraw.DailyWithdrawObserver
import com.hz.wzsdk.sdk.api.ui.fragment.video.widget.onlinebox.OnlineBoxObserver
import com.hz.wzsdk.sdk.api.ui.window.UpIncomeWindow
import com.hz.wzsdk.sdk.databinding.ActivityCsjVideoDjxDetailBinding
import kotlinx.coroutines.Job
import kotlin.properties.Delegates
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The drama and entry source arrive through the companion object instead of the intent, which
 * carries only the count, gid and play duration. Playback and ad state lives in plain fields that
 * the SDK callbacks read and write on the activity.
 */
class CsjVideoDjxDetailActivity : BaseActivity<CsjVideoDjxDetailViewModel>() {
    companion object {
        private const val TAG = "CsjVideoDjxDetailActivity"

        const val SP_VIDEO_BUBBLE_COUNT = "sp_video_csj_djx_detail_bubble_count"

        const val KEY_DRAMA_TOTAL_COUNT = "drama_total_count"

        const val KEY_FROM_GID = "from_gid"
        const val KEY_DRAMA_PLAY_DURATION = "key_drama_play_duration"

        /**
         * Read once in initView, and the activity finishes at once if it is null. It is cleared in
         * onDestroy, so a launch that does not set it again closes immediately.
         */
        var outerDrama: DJXDrama? = null
        /**
         * Feeds param's from() and is never reset here, so the last value set stays in place for
         * the next opening.
         */
        var enterFrom = DJXWidgetDramaDetailParams.DJXDramaEnterFrom.DEFAULT
    }

    /**
     * Goes up by one on each videoCountState emission. checkShowPatchAd only passes its count
     * check when this is a positive multiple of the configured interval.
     */
    private var videoCount = 0
    override val layoutId: Int = R.layout.activity_csj_video_djx_detail
    internal val binding by ViewBindingDelegate(this, ActivityCsjVideoDjxDetailBinding::bind)

    /**
     * Falls back to 0 when the launching intent has no such extra.
     */
    internal val totalCount: Int by lazy { intent.getIntExtra(KEY_DRAMA_TOTAL_COUNT, 0) }
    private val fromGid: Long by lazy { intent.getLongExtra(KEY_FROM_GID, -1) }
    /**
     * The extra is multiplied by 1000, so an extra of 30 becomes 30000. That value is passed to
     * currentDuration in param.
     */
    private val playDuration: Int by lazy { intent.getIntExtra(KEY_DRAMA_PLAY_DURATION, 0) * 1000 }

    /**
     * When this is true, every onDramaIndexChange overwrites curViewingDuration with curRewardMax.
     */
    internal val unlockInit: AtomicBoolean by lazy {
        UnlockInitFactory()
    }
    /**
     * Becomes the first element of the array that getDramaAdPosition returns.
     */
    internal val drawIntervalCount: Int by lazy {
        DrawIntervalCountProvider()
    }
    internal val onlyUnlockSet: Int by lazy {
        OnlyUnlockSetInitializer()()
    }
    internal val videoWatchUnlockSet: Int by lazy {
        VideoWatchUnlockSetFactory()
    }
    /**
     * Passed to DJXDramaDetailConfig.obtain together with MODE_SPECIFIC.
     */
    internal val unlockSet: Int by lazy {
        UnlockSetFactory()
    }
    /**
     * Receives the ecpm of the unlock ad and is handed to both csjViewModel unlock callbacks.
     */
    internal val unlockData by lazy { UnlockDataFactory() }
    internal val detailData by lazy { DefaultDetailData() }
    internal val reportModel by appViewModels<VideoReportViewModel>()
    /**
     * Holds the 9-step timeout started by showUnlockAd. It is cancelled when the ad shows, when it
     * fails to load, or when a result is forwarded, so the timeout only reports when none of these
     * has happened.
     */
    private var unlockJob: Job? = null
    /**
     * Holds the 8-step countdown that closes the unlock loading dialog.
     */
    private var unlockLoadingJob: Job? = null
    /**
     * The dialog cannot be cancelled by the user. Only hideUnlockLoading, its own countdown and
     * onDestroy dismiss it.
     */
    private val unlockLoading by lazy {
        Dialog(this, R.style.dl_base_unlockLoading).apply {
            setContentView(R.layout.dialog_csj_video_djx_unlock)
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    /**
     * Reading this before initView assigns it throws IllegalStateException. param reads it, so
     * param must not be touched earlier.
     */
    private var drama: DJXDrama by Delegates.notNull()
    /**
     * Stays null until csjViewModel.djxDetailWidget emits, and every use is null-safe.
     */
    private var djxWidget: IDJXWidget? = null
    /**
     * Built once, on first access in initView, from drama's id and index at that moment. Later
     * assignments to drama, for example in didClickChoiceDrama, do not rebuild it.
     */
    private val param by lazy {
        DJXWidgetDramaDetailParams.obtain(drama.id, drama.index, detailConfig)
            .currentDuration(playDuration)
            .fromGid(fromGid.toString())
            .from(enterFrom)
            .listener(DetailDramaListener(this))
            .setUnlockListener(DetailUnlockListener(this))
    }
    private val detailConfig by lazy {
        DJXDramaDetailConfig.obtain(
            DJXDramaUnlockAdMode.MODE_SPECIFIC,
            unlockSet
        ) { id, episode ->
            showUnlockLoading()
            // Each SDK unlock request shows the loading dialog and then the reward ad for
            // lastRewardSign. An unlock result resets currentUnlockIndex to 0 and cancels the
            // timeout before it is forwarded with the SDK's id and episode. A reward result is
            // forwarded the same way, and the ad's ecpm is stored on unlockData.
            showUnlockAd(
                lastRewardSign,
                onUnlockResult = { showReardAd, b ->
                    currentUnlockIndex = 0
                    unlockJob?.cancel()
                    csjViewModel.unlockCallback(unlockData, id, episode, showReardAd, b)
                },
                onRewardResult = { showRewardSign, pair ->
                    unlockJob?.cancel()
                    csjViewModel.rewardCallback(unlockData, id, episode, showRewardSign, pair)
                },
                onEcpmResult = { ecpm ->
                    unlockData.ecpm = ecpm
                }
            )
        }.listener(object : DJXDramaDetailConfig.DJXDramaEventListener {
            override fun onDramaListChange(
                currentIndex: Int,
                params: DJXWidgetDramaDetailParams,
                drama: MutableList<DJXDrama>
            ) {
                // Only logs; the new list is not stored.
                AppLogger.info("onDramaListChange-------------------$currentIndex")
            }

            override fun onDramaIndexChange(currentDramaIndex: Int) {
                // Restarts the clock that exitDetail uses to compute fixedDuration.
                // currentPlayIndex is what backToLast jumps back to and what the patch-ad checks
                // compare against.
                lastVideoPlayTime = System.currentTimeMillis()
                currentPlayIndex = currentDramaIndex

                AppLogger.info("onDramaIndexChange: $currentPlayIndex-------------------")
                // episodesNum counts index changes, and curViewingDuration is raised to at least
                // that count. For example, episodesNum 3 with curViewingDuration 2 gives 3. When
                // unlockInit is true, the value is then replaced by curRewardMax regardless.
                detailData.let {
                    it.episodesNum += 1
                    it.curEpisodeCount = currentDramaIndex
                    if (it.episodesNum > detailData.curViewingDuration) {
                        it.curViewingDuration = it.episodesNum.toLong()
                    }
                    if (unlockInit.get()) {
                        it.curViewingDuration = it.curRewardMax
                    }
                }
            }

            override fun onUnlockDramaSuccess(drama: DJXDrama) {
            }

            override fun onDramaPlayProgress(progress: Int, playDuration: Int, drama: DJXDrama) {
                // Stored so checkShowPatchAd can compare it with prerollAdDurationLimit on this
                // same progress tick.
                currentPlayTotalDuration = playDuration.toLong()
                checkShowPatchAd(progress)
            }

            override fun onVideoComplete(index: Int) {
            }

            override fun didClickChoiceDrama(drama: DJXDrama, totalChoiceDramaCount: Int) {
                // Only the field changes; param keeps the drama it was built from.
                this@CsjVideoDjxDetailActivity.drama = drama
            }

            override fun onChoiceDramaBtnClick(
                params: DJXWidgetDramaDetailParams,
                drama: MutableList<DJXDrama>
            ) {
            }

            override fun onBackClick() {
                // The SDK back button leaves only after the user confirms in the exit dialog.
                exitDetail { finish() }
            }

            override fun onFavor(isFavor: Boolean) {
            }

            override fun onLikeDrama(isLiked: Boolean) {
            }
        }).adListener(null)
            .hideRewardDialog(true)
            .hideLikeButton(true)
            .hideFavorButton(true)
            .hideBack(false) {
                // The back callback given to hideBack takes the same confirmation path as
                // onBackClick.
                exitDetail { finish() }
            }.apply {
                // Custom draw ads are set up only when draw video is not blocked by RiskManager
                // and a draw id is configured. Otherwise no adCustomProvider is set at all.
                if (!RiskManager.instance.isNoDrawVideo() &&
                    !TextUtils.isEmpty(AdConfig.instance.adConfigBean.drawID)
                ) {
                    adCustomProvider(object : DJXDramaDetailConfig.DJXDramaAdCustomProvider {
                        override fun getDramaAdView(
                            showIndex: Int,
                            recommendIndex: Int,
                            container: ViewGroup?
                        ): View {
                            AppLogger.warnTagged(
                                TAG, "DJX Draw - 获取自定义视图$showIndex------$recommendIndex"
                            )
                            // Each call wraps the bound view in a new FrameLayout. A View can have
                            // only one parent and addView throws IllegalStateException otherwise,
                            // so a view still attached to an old FrameLayout is first removed from
                            // it. When drawAdView is null, or binds nothing, an empty FrameLayout
                            // is returned.
                            return FrameLayout(this@CsjVideoDjxDetailActivity).apply {
                                val adView = drawAdView?.bindHolder(showIndex, recommendIndex)
                                if (adView?.parent != null) {
                                    AppLogger.warnTagged(
                                        TAG,
                                        "DJX Draw - 移除旧的广告View"
                                    )
                                    (adView.parent as? FrameLayout)?.removeAllViews()
                                }
                                adView?.let {
                                    addView(
                                        it,
                                        FrameLayout.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.MATCH_PARENT
                                        )
                                    )
                                }
                            }
                        }

                        // Ignores dramaDuration and returns the same two values on every call:
                        // drawIntervalCount and 1.
                        override fun getDramaAdPosition(dramaDuration: Int): IntArray? {
                            val drawAdInterval = intArrayOf(drawIntervalCount, 1)
                            return drawAdInterval
                        }
                    })
                }
            }
    }

    /**
     * The exit callback works out whole seconds since the last episode change; for example, 95400
     * ms gives 95. It reports only when shortPlayId is not empty and then runs block either way.
     * The dialog's enter action calls showGetReward instead, which can close the screen after a
     * reward claim.
     */
    private fun exitDetail(block: () -> Unit) {
        PageExitDialog().apply {
            setExitCallback {
                detailData.fixedDuration = (System.currentTimeMillis() - lastVideoPlayTime) / 1000
                if (detailData.shortPlayId.isNotEmpty()) {
                    reportModel.detailReport(
                        detailData.shortPlayId,
                        detailData.curEpisodeCount,
                        detailData.fixedDuration,
                        detailData.curViewingDuration,
                        detailData.shortPlayName,
                        detailData.shortPlayClassification,
                        detailData.episodesNum
                    )
                }
                block()
            }
            setEnterBlock {
                showGetReward()
            }
        }.show(supportFragmentManager)
    }

    /**
     * Scoped to this activity, so it is discarded when the activity is destroyed.
     */
    private val csjViewModel by viewModels<CsjVideoModel>()
    override val model: CsjVideoDjxDetailViewModel by viewModels()
    private val upIncomeFloat by lazy {
        // Positioned from the screen width minus 50 dp and 186 dp, converted with dpToPx.
        UpIncomeWindow(this).apply {
            setWindowPosition(
                ScreenUtils.getScreenWidth() - this@CsjVideoDjxDetailActivity.dpToPx(50),
                this@CsjVideoDjxDetailActivity.dpToPx(186)
            )
        }
    }
    private val redFloatWindow by lazy {
        FloatRedWindowView(this).apply {
            setPosition(
                this@CsjVideoDjxDetailActivity.dpToPx(13),
                this@CsjVideoDjxDetailActivity.dpToPx(188)
            )
        }
    }

    override fun setOnApplyWindowInsetsListener() {
        // The top inset is not applied as padding, while the left, right and bottom insets are.
        // The insets are returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(getRoot()) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom)
            insets
        }
    }

    /**
     * setMaxLifecycle caps the SDK fragment at RESUMED. commitNowAllowingStateLoss runs the
     * transaction synchronously and does not throw when the activity's state is already saved.
     */
    private fun addVideo(fragment: Fragment) {
        supportFragmentManager.beginTransaction().run {
            replace(R.id.fragment_content_detail, fragment)
            setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
            commitNowAllowingStateLoss()
        }
    }

    /**
     * The three lastPatch fields are written only when a patch ad has actually been shown. A
     * failed attempt therefore leaves them unchanged, and the checks run again on the next
     * progress tick.
     */
    internal var lastPatchIndex = 0

    internal var lastPatchPosition = 0

    internal var lastPatchAdTime = 0L

    internal var currentPlayIndex = 0

    internal var currentPlayTotalDuration = 0L

    /**
     * Reset to 0 whenever an unlock result is forwarded.
     */
    internal var currentUnlockIndex = 0

    internal val patchPosition: List<Int> by lazy { PatchPositionInitializer()() }

    /**
     * Used after the unlock ad fails to load or show, returning the player to the episode that was
     * last reported as current.
     */
    internal fun backToLast() {
        AppLogger.warn("backToIndex: $currentPlayIndex")
        djxWidget?.setCurrentDramaIndex(currentPlayIndex)
    }

    /**
     * Each guard returns early with a log. The checks run in this order: config present, no
     * platform restriction, not the same episode and position as the last patch, episode duration
     * at least prerollAdDurationLimit, and, only on a new episode, count and time intervals.
     */
    internal fun checkShowPatchAd(progress: Int) {
        val config = DynamicConfig.instance.getConfig()?.appIn?.prerollAdConfig
        if (config == null) {
            AppLogger.warnTagged(TAG, "未获取到贴片广告配置")
            return
        }
        if (RiskManager.instance.isAnyPlatformRestricted()) {
            AppLogger.warnTagged(TAG, "贴片广告被禁用了")
            return
        }
        // The SDK reports progress repeatedly, so the same episode and progress value is rejected
        // to avoid showing a second patch ad at one spot.
        if (currentPlayIndex == lastPatchIndex && progress == lastPatchPosition) {
            AppLogger.warnTagged(TAG, "同一集展示了同一个位置的贴片广告")
            return
        }
        val durationLimit = config.prerollAdDurationLimit
        if (currentPlayTotalDuration < durationLimit) {
            AppLogger.warnTagged(TAG, "剧集时长未达到时长限制")
            return
        }
        // Count and time intervals only apply when switching to another episode
        if (currentPlayIndex != lastPatchIndex) {
            // An interval that cannot be parsed falls back to 10. With 10, videoCount 20 passes,
            // while 15 or 0 is rejected.
            val intervals = config.prerollAdIntervalCount.toIntSafe(10)
            val count = videoCount
            if (count == 0 || count % intervals != 0) {
                AppLogger.warnTagged(TAG, "贴片广告未达到次数间隔${count}/$intervals")
                return
            }
            val timeIntervals = config.prerollAdIntervalSeconds
            // prerollAdIntervalSeconds is turned into milliseconds. With 30, the ad needs 30000 ms
            // since lastPatchAdTime.
            if (System.currentTimeMillis() - lastPatchAdTime < timeIntervals * 1000L) {
                AppLogger.warnTagged(TAG, "贴片广告未达到时间间隔")
                return
            }
        }
        AdLoaderProvider.instance.getAdLoader()?.showPatchAd(
            context = this,
            adContainer = binding.patchLayout,
            adPlace = AdPlaceEnum.VideoInfo.key,
            callback = object : AdListener2() {
                override fun onAdShown(adInfo: WzAdInfo?) {
                    lastPatchIndex = currentPlayIndex
                    lastPatchPosition = progress
                    lastPatchAdTime = System.currentTimeMillis()
                }
            }
        )
    }

    /**
     * Starts when the activity object is created and is reset on every episode change.
     */
    internal var lastVideoPlayTime = System.currentTimeMillis()
    /**
     * Both reward calls use the key with the "#1" suffix. The claim sends a click count of 1 when
     * the ad closed successfully and 0 otherwise. When watchVideo shows nothing, the fallback
     * lambda resets the status to IDLE and the screen stays open.
     */
    private fun showGetReward() {
        getRewardInfoSingle("${RewardPointEnum.ExitReward.key}#1") { result ->
            if (result is RewardResult.RewardInfo) {
                val s = result.rewardPoint
                // Proceeds only when the returned reward point still names the exit reward. The
                // video's reward is claimed, and the screen closes once the claim has answered.
                if (s != null && s.contains(RewardPointEnum.ExitReward.key)) {
                    // The status is set to REWARD_POINT before the ad and goes back to IDLE only
                    // in the fallback path.
                    AppEventManager.setNewStatus(AppEventManager.AppStatus.REWARD_POINT)
                    watchVideo(
                        adPlaceId = AdPlaceEnum.ExitApp.key,
                        adPlatformCode = 0,
                        adClose = { success ->
                            AppLogger.info("退出补偿奖励 - $success ${result.rewardPoint}")
                            getRewardResult("${RewardPointEnum.ExitReward.key}#1", result.rewardInfo.rewardSign, if (success) 1 else 0) { finish() }
                        }
                    ) {
                        AppEventManager.setNewStatus(AppEventManager.AppStatus.IDLE)
                        AppLogger.warnTagged(TAG, "退出补偿奖励 - 几个广告游戏都没展示")
                    }
                }
            }
        }
    }

    /**
     * Computed once, so every unlock on this screen uses the same LastReward.
     */
    internal val lastRewardSign by lazy { LastRewardSignInitializer()() }

    /**
     * Results are reported as a Boolean and a pair of the reward sign and a RewardUnlock. Failures
     * and the timeout carry Cancel, while completion, reward and close carry
     * lastReward.showRewardUnlock. onAdPlayComplete and onReward each forward a reward result.
     */
    internal fun showUnlockAd(
        lastReward: LastReward,
        onUnlockResult: (Boolean, Pair<String, RewardUnlock>) -> Unit,
        onRewardResult: (Boolean, Pair<String, RewardUnlock>) -> Unit,
        onEcpmResult: (String) -> Unit
    ) {
        val pair = Pair<String, RewardUnlock>(lastReward.rewardSign, RewardUnlock.Cancel)
        // Cancels any earlier timeout so two countdowns cannot both report for the unlock.
        unlockJob?.cancel()
        // Gives up the unlock when the ad has not shown before the countdown ends
        unlockJob = lifecycleScope.countDown(9) {
            // Acts only when the countdown passes 0. It hides the loading dialog and reports a
            // failed unlock with the Cancel pair.
            if (it == 0) {
                hideUnlockLoading()
                onUnlockResult(false, pair)
            }
        }
        AdLoaderProvider.instance.getAdLoader()?.showRewardAd(
            context = this@CsjVideoDjxDetailActivity,
            adPlace = AdPlaceEnum.ShortDramaEpisodeUnlock.key,
            isExitVideo = false,
            callback = object : AdListener2() {

                override fun onAdLoadFailed(error: WZAdError?) {
                    // Cancels the timeout so the failure is reported once from here. It then shows
                    // a toast and moves the player back with backToLast.
                    unlockJob?.cancel()
                    AppEventManager.setNewStatus(AppEventManager.AppStatus.IDLE)
                    onUnlockResult(false, pair)
                    this@CsjVideoDjxDetailActivity.showShortToast("广告加载失败，请重新解锁")
                    backToLast()
                    AppLogger.info("onAdLoadFailed-------------------")
                }

                override fun onAdShowFailed(error: WZAdError?) {
                    // Reports a failed unlock with the Cancel pair, shows a toast and moves the
                    // player back with backToLast.
                    AppEventManager.setNewStatus(AppEventManager.AppStatus.IDLE)
                    onUnlockResult(false, pair)
                    this@CsjVideoDjxDetailActivity.showShortToast("广告加载失败，请重新解锁")
                    backToLast()
                    AppLogger.info("onAdShowFailed-------------------")
                }

                override fun onAdPlayError() {
                    AppLogger.info("onAdPlayError-------------------")
                }

                override fun onAdClicked() {
                    AppLogger.info("onAdClicked-------------------")
                }

                override fun onAdLoaded() {
                    AppLogger.info("onAdLoaded-------------------")
                }

                override fun onAdShown(adInfo: WzAdInfo?) {
                    AppEventManager.setNewStatus(AppEventManager.AppStatus.IDLE)
                    // A missing ecpm is passed on as an empty string. The timeout is then
                    // cancelled so a long ad is not cut off by it.
                    onEcpmResult(adInfo?.ecpm ?: "")
                    AppLogger.info("onAdShown-------------------")
                    unlockJob?.cancel()
                }

                override fun onAdPlayComplete() {
                    AppLogger.info("onAdPlayComplete-------------------")
                    onRewardResult(true, pair.copy(second = lastReward.showRewardUnlock))
                }

                override fun onAdClosed(playTime: Long) {
                    // vt falls back to 5000 ms. A playTime of 3000 is under that, so a toast
                    // naming 5 seconds appears and the unlock is reported false; 6000 reports
                    // true. Both cases carry showRewardUnlock.
                    val safeViewingDuration = DynamicConfig.instance.getConfig()?.appIn?.vt.toLongSafe(5000)
                    if (playTime < safeViewingDuration) {
                        ToastUtils.toast("观看时长要超过${safeViewingDuration / 1000}秒才能解锁哦～")
                        onUnlockResult(false, pair.copy(second = lastReward.showRewardUnlock))
                    } else {
                        onUnlockResult(true, pair.copy(second = lastReward.showRewardUnlock))
                    }
                    AppLogger.info("onAdClosed-------------------")
                }

                override fun onReward(rewardAmount: Long) {
                    AppLogger.info("onReward-------------------")
                    onRewardResult(true, pair.copy(second = lastReward.showRewardUnlock))
                }
            }
        )
    }

    /**
     * The video is resumed only when the dialog was actually showing, which keeps it paired with
     * the pause in showUnlockLoading.
     */
    internal fun hideUnlockLoading() {
        unlockLoadingJob?.cancel()
        if (unlockLoading.isShowing) {
            VideoPausedObserver.resumeVideo()
            unlockLoading.dismiss()
        }
    }

    /**
     * The video is paused only when the dialog was not already showing. The 8-step countdown then
     * closes the dialog even if no ad result ever arrives.
     */
    internal fun showUnlockLoading() {
        unlockLoadingJob?.cancel()
        if (!unlockLoading.isShowing) {
            VideoPausedObserver.pauseVideo()
            unlockLoading.show()
            unlockLoadingJob = lifecycleScope.countDown(8) {
                if (it == 0) {
                    hideUnlockLoading()
                }
            }
        }
    }

    /**
     * Called each time the widget emits a fragment.
     */
    private fun initFloatWindow() {
        upIncomeFloat.show()
        redFloatWindow.show()
    }

    /**
     * Resets the status to IDLE and asks for the unlock reward info. A null answer reaches block
     * as false through the it == true check.
     */
    internal fun showUnlockConform(block: (result: Boolean) -> Unit) {
        val rewardPoint = "${RewardPointEnum.ShortDramaEpisodeUnlockReward.key}#1"
        AppEventManager.setNewStatus(AppEventManager.AppStatus.IDLE)
        getRewardInfoSingle(rewardPoint, block = UnlockConformCallback(rewardPoint, { block(it == true) }, this))
    }

    /**
     * Triggered by model.unlockReward and claims the unlock reward with a click count of 1.
     */
    private fun showReward(rewardSign: String) {
        getRewardResult(
            rewardPointKey = "${RewardPointEnum.ShortDramaEpisodeUnlockReward.key}#1",
            rewardSign = rewardSign,
            clickCount = 1
        )
    }

    private fun loadAd() {
        // Fills adContainer for each infoFlowState emission. A videoNextEvent hides the container
        // again.
        AdLoaderProvider.instance.getAdLoader()?.loadAdInto(
            context = this,
            adContainer = binding.adContainer,
            adPlace = AdPlaceEnum.VideoInfo.key,
            callback = null
        )
    }

    /**
     * Read by getDramaAdView; while it is null the SDK gets empty frames.
     */
    internal var drawAdView: DramaDrawAdView? = null

    override fun initData() {
        model.initLocalData()
        observe(model.infoFlowState) {
            loadAd()
        }

        observe(model.rewardPointState) {
            // The it!! cannot fail here, because equality with a non-null enum constant already
            // rules out null.
            if (RewardPointEnum.VideoNumReward == it) {
                getRewardInfoAndReceive(
                    rewardPointKey = "${it!!.key}#1",
                    adPlaceId = AdPlaceEnum.VideoNumAd.key,
                    adplatform = 0,
                    autoShowAd = false
                )
            }
        }

        observe(model.videoCountState) {
            // Every emission counts as one video, whatever value it carries.
            videoCount += 1
            DailyWithdrawObserver.onVideoChange()
        }

        observe(model.videoNextEvent) {
            binding.adContainer.visibility = View.GONE
        }

        observe(model.unlockReward) {
            // Throws if the flow ever emits null.
            showReward(it!!)
        }
    }

    override fun initView() {
        // This check has to come first, because both drama and param depend on outerDrama.
        if (outerDrama == null) {
            finish()
            return
        }

        lifecycle.addObserver(OnlineBoxObserver(this, binding.root))
        lifecycle.addObserver(DailyWithdrawObserver(this, binding.root))

        drama = outerDrama as DJXDrama
        // The observer is registered before initDjxDetailWidget is called with param. Each emitted
        // widget adds its own VideoPausedObserver.
        observe(csjViewModel.djxDetailWidget) {
            djxWidget = it
            lifecycle.addObserver(
                VideoPausedObserver(
                    this,
                    binding.fragmentContentDetail,
                    it
                )
            )
            // The fragment is attached and the float windows shown only when the widget has a
            // fragment.
            djxWidget?.fragment?.let { fragment ->
                addVideo(fragment)
                initFloatWindow()
            }
        }
        csjViewModel.initDjxDetailWidget(param)

        // When no value is stored, the default of 1 shows the red bubble. Clicking the bubble
        // stores 0, which keeps it hidden while that stored value holds.
        val count = TodaySpUtils.getInt(SP_VIDEO_BUBBLE_COUNT, 1)
        if (count > 0) {
            binding.redBubble.visibility = View.VISIBLE
        }

        AdLoaderProvider.instance.getAdLoader()?.showBannerAd(
            context = this,
            adContainer = binding.bannerLayout,
            adPlace = AdPlaceEnum.PageBottom.key,
            callback = null
        )
    }

    override fun initListener() {
        binding.redBubble.onSingleClick {
            it.visibility = View.GONE
            TodaySpUtils.setInt(SP_VIDEO_BUBBLE_COUNT, 0)
        }

        binding.patchLayout.onSingleClick {
        }
    }

    override fun onBackPressed() {
        // super.onBackPressed runs only when the user confirms in the exit dialog.
        exitDetail {
            super.onBackPressed()
        }
    }

    override fun onPause() {
        // The pause is forwarded to the widget's fragment by hand, and the screen is no longer
        // kept on. onResume reverses both.
        super.onPause()
        djxWidget?.fragment?.onPause()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onResume() {
        super.onResume()
        djxWidget?.fragment?.onResume()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the static drama, dismisses the loading dialog if it is open, and destroys the
        // widget and both float windows.
        outerDrama = null
        if (unlockLoading.isShowing) {
            unlockLoading.dismiss()
        }
        djxWidget?.destroy()
        upIncomeFloat.destroy()
        redFloatWindow.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is always consumed here. The dispatcher's back action runs only after the
        // user confirms exit; other keys go to the default handling.
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                exitDetail {
                    onBackPressedDispatcher.onBackPressed()
                }
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
