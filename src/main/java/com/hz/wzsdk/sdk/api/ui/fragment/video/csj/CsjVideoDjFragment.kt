/*
 * Hosts a short-drama feed from the DJX SDK and surrounds it with a user info header, shortcut
 * buttons, a red bubble and an info-flow ad. model.initDjxWidget receives the lazily built params.
 * When model.djxWidget emits the widget, its fragment is placed into the child container and a
 * VideoPausedObserver is attached. SDK callbacks go through DrawListener into the activity-scoped
 * VideoDjViewModel and the app-scoped VideoReportViewModel. The fragment forwards its pause,
 * resume, visibility and hidden changes to the widget's fragment and destroys the widget in
 * onDestroy.
 */
package com.hz.wzsdk.sdk.api.ui.fragment.video.csj

import android.content.Intent
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams
import com.hz.wzsdk.architecture.extension.appViewModels
import com.hz.wzsdk.architecture.extension.getLastClickTime
import com.hz.wzsdk.architecture.extension.observe
import com.hz.wzsdk.architecture.extension.setLastClickTime
import com.hz.wzsdk.architecture.extension.viewBind
import com.hz.wzsdk.implarchitecture.api.AdManager
import com.hz.wzsdk.implarchitecture.base.BaseFragment
import com.hz.wzsdk.implarchitecture.constant.AdPlaceEnum
import com.hz.wzsdk.implarchitecture.constant.RewardPointEnum
import com.hz.wzsdk.implarchitecture.customer.goCustomerService
import com.hz.wzsdk.implarchitecture.entity.MineInfoData
import com.hz.wzsdk.implarchitecture.reward.getRewardInfoAndReceive
import com.hz.wzsdk.implarchitecture.sp.SPUtils
import com.hz.wzsdk.implarchitecture.userinfo.GlobalUserInfo
import com.hz.wzsdk.implarchitecture.userinfo.refreshUserInfoFragment
import com.hz.wzsdk.implarchitecture.util.ImageLoader
import com.hz.wzsdk.implarchitecture.widget.VideoPausedObserver
import com.hz.wzsdk.sdk.R
import com.hz.wzsdk.sdk.api.module.home.MainViewModel
import com.hz.wzsdk.sdk.api.ui.fragment.video.csj.custom.detail.CsjVideoDjxDetailActivity
import com.hz.wzsdk.sdk.api.ui.fragment.video.report.VideoReportViewModel
import com.hz.wzsdk.sdk.api.ui.fragment.video.report.entity.RecordAddReq
import com.hz.wzsdk.sdk.api.ui.fragment.video.report.entity.VideoDetailData
import com.hz.wzsdk.sdk.api.ui.fragment.video.widget.LoginRewardObserver
import com.hz.wzsdk.sdk.api.ui.fragment.video.widget.VideoFdObserver
import com.hz.wzsdk.sdk.api.ui.fragment.video.widget.onlinebox.OnlineBoxObserver
import com.hz.wzsdk.sdk.databinding.FragmentCsjVideoDjBinding
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class CsjVideoDjFragment : BaseFragment<CsjVideoModel>() {

    override val layoutId = R.layout.fragment_csj_video_dj

    override val model: CsjVideoModel by viewModels()

    private val mainModel: MainViewModel by activityViewModels()

    internal val tag = "CsjVideoDjFragment"

    internal val reportModel: VideoReportViewModel by appViewModels()

    internal val binding: FragmentCsjVideoDjBinding by viewBind(FragmentCsjVideoDjBinding::bind)

    /**
     * Created once per fragment instance, on first use; the unlock callback turns it into extra
     * data for episodeUnlockResult.
     */
    internal val detailData: VideoDetailData by lazy { VideoDetailData() }

    /**
     * Set to the construction time of the fragment; nothing in this class writes it again.
     */
    internal var lastVideoPlayTime = System.currentTimeMillis()

    internal val activityModel: VideoDjViewModel by activityViewModels()

    /**
     * 互动视频视图
     */
    private var djxWidget: IDJXWidget? = null

    /**
     * Lets RecordAddReq(4) go out at most once per fragment instance, because compareAndSet turns
     * false into true only once.
     */
    internal val unlockInit by lazy { AtomicBoolean(false) }

    /**
     * Built on first access, which is the model.initDjxWidget call in initView. The DrawListener
     * created here keeps a reference to this fragment.
     */
    private val params by lazy {
        DJXWidgetDrawParams.obtain()
            .adOffset(0)
            .drawContentType(1)
            .drawChannelType(1)
            .hideClose(false, null)
            .titleTopMargin(57)
            .hideChannelName(true)
            .hideLikeButton(true)
            .hideFavorButton(true)
            .setEnterDelegate { context, drama, playDuration ->
                CsjVideoDjxDetailActivity.outerDrama = drama
                // The drama object reaches the detail activity through its static fields, while
                // duration, group id and total count go as extras. Both must be set before
                // startActivity.
                CsjVideoDjxDetailActivity.enterFrom =
                    DJXWidgetDramaDetailParams.DJXDramaEnterFrom.SKIT_MIXED
                startActivity(Intent(context, CsjVideoDjxDetailActivity::class.java).apply {
                    // NEW_TASK lets the activity start from the context the SDK supplies even when
                    // that context is not an Activity. CLEAR_TOP closes any activities above an
                    // existing detail activity in the task.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    putExtra("key_drama_play_duration", playDuration)
                    putExtra("from_gid", drama.groupId)
                    putExtra("drama_total_count", drama.total)
                })
            }
            .listener(DrawListener(this))
    }

    /**
     * Marks the widget's own fragment visible first, then swaps the given fragment into the
     * container. The swap caps it at RESUMED and commits right away, without an exception when
     * state has already been saved.
     */
    private fun addVideo(fragment: Fragment) {
        val f = djxWidget?.fragment
        f?.userVisibleHint = true
        childFragmentManager.beginTransaction()
            .replace(R.id.fragment_content_dj, fragment)
            .setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
            .commitNowAllowingStateLoss()
    }

    override fun initView() {
        viewLifecycleOwner.lifecycle.addObserver(OnlineBoxObserver(this, binding.root))
        viewLifecycleOwner.lifecycle.addObserver(VideoFdObserver(this, binding.root))
        viewLifecycleOwner.lifecycle.addObserver(LoginRewardObserver(this))
        // Each emission adds another VideoPausedObserver and puts the new widget's fragment in
        // place of the container content.
        observe(model.djxWidget) {
            djxWidget = it
            viewLifecycleOwner.lifecycle.addObserver(
                VideoPausedObserver(
                    this,
                    binding.fragmentContentDj,
                    it
                )
            )

            djxWidget?.fragment?.run(::addVideo)
        }
        // Runs after the observer is registered, so the widget the model delivers reaches the
        // block above.
        model.initDjxWidget(params)
        // The default of 1 shows the bubble when no count has been stored yet; a stored value of 0
        // or below keeps it hidden.
        if (SPUtils.getInt("sp_video_dj_bubble_count", 1) > 0) binding.redBubble.visibility = View.VISIBLE
        // 距上次点击不足1秒时不响应点击
        val btnWithdraw = binding.layoutUserInfo.btnWithdraw
        // A click less than 1000 ms after the last accepted one is ignored.
        btnWithdraw.setOnClickListener(WithdrawClickListener(btnWithdraw, 1000L, this))
        val ivUserHeader = binding.layoutUserInfo.ivUserHeader
        ivUserHeader.setOnClickListener(MobileVerifyClickListener(ivUserHeader, 1000L, this))
        val tvCustomService = binding.tvCustomService
        tvCustomService.setOnClickListener(CustomerServiceClickListener(tvCustomService, 1000L, this))
        val tvAddGroup = binding.tvAddGroup
        // Same 1000 ms rule done inline: the click time is stored on the view only when the click
        // is accepted, then goCustomerService(2) runs.
        tvAddGroup.setOnClickListener {
            val addGroupTime = System.currentTimeMillis()
            if (addGroupTime - tvAddGroup.getLastClickTime() >= 1000L) {
                tvAddGroup.setLastClickTime(addGroupTime)
                goCustomerService(2)
            }
        }
        val tvSchool = binding.tvSchool
        tvSchool.setOnClickListener(SchoolClickListener(tvSchool, 1000L, this))
    }

    override fun initListener() {
        val redBubble = binding.redBubble
        redBubble.setOnClickListener(RedBubbleClickListener(redBubble, 1000L, this))
    }

    override fun initData() {
        activityModel.initLocalData()
        // Each emission tries to show an ad in adContainer; the emitted value itself is ignored.
        observe(activityModel.infoFlowState) {
            loadAd()
        }
        observe(activityModel.rewardPointState) {
            // Only VideoNumReward leads to a claim. Because it equals a constant, the !! cannot
            // throw, and the request key gets "#1" appended to the enum key.
            if (it == RewardPointEnum.VideoNumReward) {
                getRewardInfoAndReceive(
                    it!!.key + "#1",
                    AdPlaceEnum.VideoNumAd.key,
                    0,
                    0,
                    false
                )
            }
        }
        // Hides the info-flow ad whenever the next video is signalled.
        observe(activityModel.videoNextEvent) {
            binding.adContainer.visibility = View.GONE

        }
        observe(activityModel.videoCountState) { }
        refreshUserInfoFragment()

        //获取用户信息
        observe(GlobalUserInfo.data) { userInfo ->
            updateUserInfo(userInfo.info)
        }
    }

    /**
     * When adLoader is null, nothing is shown and no error is raised.
     */
    private fun loadAd() {
        AdManager.adLoader?.showAd(
            requireActivity(),
            binding.adContainer,
            AdPlaceEnum.VideoInfo.key,
            null
        )
    }

    private class DrawListener(private val context: CsjVideoDjFragment) :
        IDJXDrawListener() {

        // Playback callbacks (video counter, next video, watch-time report) are handled there.
        private val playback = CsjVideoDjDrawListener(context)

        override fun onDJXVideoPlay(map: Map<String, Any>) = playback.onDJXVideoPlay(map)

        override fun onDJXVideoCompletion(map: Map<String, Any>) = playback.onDJXVideoCompletion(map)

        override fun onDJXVideoPause(map: Map<String, Any>) = playback.onDJXVideoPause(map)

        override fun onDJXVideoContinue(map: Map<String, Any>) = playback.onDJXVideoContinue(map)

        override fun onDJXPageChange(position: Int, map: Map<String, Any>) = playback.onDJXPageChange(position, map)

        //统一处理SDK派发的列表item（剧集）曝光事件
        override fun onDJXItemShow(alias: String?, item: JSONObject?, first: Int) {
            // Assigning value writes to the LiveData synchronously, which LiveData only allows on
            // the main thread. The request-fail callback below uses postValue instead.
            context.activityModel.itemSelectState.value = first
        }

        //解锁结果回调
        override fun onDJXEpisodeUnlockResult(
            success: Boolean,
            info: String?,
            status: Int,
            playDuration: Int,
            playProgress: Double
        ) {
            // Every unlock result is reported, whether it succeeded or not, and carries status and
            // info.
            context.reportModel.episodeUnlockResult(context.detailData.toExtData(status, info))
            if (success) {
                // Only a successful result with status 1 or 3 counts; the first such result
                // records RecordAddReq(4) on the IO dispatcher.
                if (status == 1 || status == 3) {
                    if (context.unlockInit.compareAndSet(false, true)) {
                        CoroutineScope(Dispatchers.IO).launch {
                            context.reportModel.recordAdd(RecordAddReq(4))
                        }
                    }
                }
            }
        }

        override fun onDJXRequestFail(code: Int, msg: String?) {
            // postValue moves the error code to the main thread, so the callback may arrive on any
            // thread.
            context.activityModel.videoRequestFailState.postValue(code)
        }
    }

    /**
     * 刷新用户信息
     */
    private fun updateUserInfo(userInfo: MineInfoData) {
        // A null userId becomes an empty name, and full-width colons are turned into ASCII colons.
        binding.layoutUserInfo.tvUserName.text = userInfo.userId.orEmpty().replace("：", ":")
        ImageLoader.loadImageWithOptions(
            requireContext(),
            userInfo.avatar ?: "",
            binding.layoutUserInfo.ivUserHeader,
            -1,
            R.mipmap.ic_setting_avatar
        )
        // A null gold passes null to the TextView, which then shows no text.
        binding.layoutUserInfo.tvUserGold.text = userInfo.gold?.toString()
    }

    /**
     * Keeping the screen on is switched off while paused and switched back on in onResume.
     */
    override fun onPause() {
        super.onPause()
        djxWidget?.fragment?.onPause()
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onResume() {
        super.onResume()
        djxWidget?.fragment?.onResume()
        // Tells the activity model to use the dark bottom tab style each time this fragment
        // resumes.
        mainModel.isBottomTabBlack(true)
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }


    /**
     * The widget's fragment lives in childFragmentManager, so visibility changes of this fragment
     * are passed on to it by hand.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        djxWidget?.fragment?.userVisibleHint = isVisibleToUser
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        djxWidget?.fragment?.onHiddenChanged(hidden)
    }

    /**
     * Frees the SDK widget once the fragment itself is destroyed, not merely its view.
     */
    override fun onDestroy() {
        super.onDestroy()
        djxWidget?.destroy()
    }
}
