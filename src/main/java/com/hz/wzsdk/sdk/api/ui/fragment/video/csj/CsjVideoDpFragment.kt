/*
 * Embeds a draw-style short-video widget in this fragment and links its playback events to a
 * VideoViewModel shared across the activity. initView starts observing model.dpWidget and then
 * asks the model to build the widget from the lazily built params. When a widget arrives, its
 * fragment is swapped into R.id.fragment_content_dp. This fragment's hidden, pause, resume and
 * visibility-hint changes are passed on to that embedded fragment. A play event calls
 * activityModel.startDelayCount, and an end-of-video event calls nextVideo.
 */
package com.hz.wzsdk.sdk.api.ui.fragment.video.csj

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPDrawListener
import com.bytedance.sdk.dp.IDPWidget
import com.hz.wzsdk.architecture.extension.observe
import com.hz.wzsdk.implarchitecture.base.BaseFragment
import com.hz.wzsdk.implarchitecture.util.AppLogger
import com.hz.wzsdk.sdk.R
import com.hz.wzsdk.sdk.api.ui.fragment.video.VideoViewModel

class CsjVideoDpFragment : BaseFragment<CsjVideoModel>() {
    override val model: CsjVideoModel by viewModels()
    override val layoutId: Int = R.layout.fragment_csj_video_dp

    private val tag = "CsjVideoDpFragment"
    /**
     * Scoped to the host activity, so any other fragment of that activity that uses
     * activityViewModels gets this same instance.
     */
    private val activityModel: VideoViewModel by activityViewModels()

    /**
     * Stays null until model.dpWidget emits, so the lifecycle forwarding below does nothing before
     * then.
     */
    private var dpWidget: IDPWidget? = null

    /**
     * Built on first access, which happens when initView passes it to model.initDpWidget. The
     * listener reads activityModel only when a callback fires.
     */
    private val params: DPWidgetDrawParams by lazy {
        // Hides the widget's channel name, close button and follow button. Every callback logs,
        // and two of them also drive the activity model.
        DPWidgetDrawParams.obtain().adOffset(0).drawContentType(1).drawChannelType(1)
            .hideChannelName(true).hideClose(true, null).hideFollow(true).listener(object : IDPDrawListener() {
                override fun onChannelTabChange(p0: Int) {
                    AppLogger.info(tag, "onChannelTabChange, is $p0")
                }

                override fun onDPClickAuthorName(map: Map<String, Any>) {
                    AppLogger.info(tag, "onDPClickAuthorName")
                }

                override fun onDPClickAvatar(map: Map<String, Any>) {
                    AppLogger.info(tag, "onDPClickAvatar")
                }

                override fun onDPClickComment(map: Map<String, Any>) {
                    AppLogger.info(tag, "onDPClickComment")
                }

                override fun onDPClickLike(p0: Boolean, map: Map<String, Any>) {
                    AppLogger.info(tag, "onDPClickLike")
                }

                override fun onDPClickShare(map: MutableMap<String, Any>?) {
                    AppLogger.info(tag, "onDPClickShare $map")
                }

                override fun onDPClose() {
                    AppLogger.info(tag, "onDPClose")
                }

                override fun onDPPageChange(p0: Int, map: Map<String, Any>) {
                    AppLogger.info("onDPPageChange: $p0")
                }

                override fun onDPRefreshFinish() {
                    AppLogger.info(tag, "onDPRefreshFinish")
                }

                override fun onDPRequestFail(p0: Int, msg: String, map: Map<String, Any>?) {
                    AppLogger.info(tag, "onDPRequestFail====${map}")
                }

                override fun onDPRequestStart(map: Map<String, Any>?) {
                    AppLogger.info(tag, "onDPRequestStart")
                }

                override fun onDPRequestSuccess(list: List<Map<String, Any>>) {
                    AppLogger.info(tag, "onDPRequestSuccess")
                }

                override fun onDPVideoCompletion(map: Map<String, Any>) {
                    AppLogger.info(tag, "onDPVideoCompletion: ")
                }

                override fun onDPVideoContinue(map: Map<String, Any>) {
                    AppLogger.info(tag, "onDPVideoContinue")
                }

                // Reaching the end of a video asks the shared model to move on to the next one.
                override fun onDPVideoOver(map: Map<String, Any>) {
                    AppLogger.info(tag, "onDPVideoOver")
                    activityModel.nextVideo()
                }

                override fun onDPVideoPause(map: Map<String, Any>) {
                    AppLogger.info(tag, "onDPVideoPause")
                }

                // Called on each play start, and each one restarts the shared model's delay count.
                override fun onDPVideoPlay(map: Map<String, Any>) {
                    AppLogger.info(tag, "onDPVideoPlay")
                    activityModel.startDelayCount()
                }
            })
    }

    /**
     * Forwarded so the embedded player follows this host's hidden state.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        dpWidget?.fragment?.onHiddenChanged(hidden)
    }
    override fun onPause() {
        super.onPause()
        dpWidget?.fragment?.onPause()
    }

    override fun onResume() {
        super.onResume()
        dpWidget?.fragment?.onResume()
    }

    /**
     * Forwarded so the embedded player follows this host's visibility hint.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        dpWidget?.fragment?.setUserVisibleHint(isVisibleToUser)
    }

    override fun initView() {
        // Each emission replaces the stored widget. A null emission clears it, which stops
        // forwarding, and nothing is added when there is no fragment.
        observe(model.dpWidget) {
            dpWidget = it
            dpWidget?.fragment?.let { fragment ->
                addVideo(fragment)
            }
        }

        model.initDpWidget(params)
    }


    private fun addVideo(content: Fragment) {
        // Marks the widget fragment visible before it is committed. It is the same object that was
        // passed in as content.
        dpWidget?.fragment?.userVisibleHint = true

        // Replace removes any earlier widget fragment from the container.
        // commitNowAllowingStateLoss runs immediately and does not throw after state has been
        // saved, so the change may not survive a restore.
        childFragmentManager.beginTransaction().apply {
            replace(R.id.fragment_content_dp, content)
            commitNowAllowingStateLoss()
        }
    }
}
