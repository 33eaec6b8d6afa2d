/*
 * Hosts a Baidu CpuAdView content feed inside the fragment and ties its progress to the
 * activity-scoped VideoViewModel. The custom user id and request parameters are built lazily and
 * feed into the lazily created widget. initView attaches the widget to the layout and requests
 * data. Each content impression reported by the widget advances the shared model with nextVideo
 * and startDelayCount. The fragment's pause, resume and destroy calls are forwarded to the widget,
 * and the view binding is cleared when the view lifecycle ends.
 */
package com.hz.wzsdk.sdk.api.ui.fragment.video.bd

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.baidu.mobads.sdk.api.CPUWebAdRequestParam
import com.baidu.mobads.sdk.api.CpuAdView
import com.baidu.mobads.sdk.api.CpuLpFontSize
import com.hz.wzsdk.architecture.extension.ViewBindingDelegate
import com.hz.wzsdk.implarchitecture.base.BaseFragment
import com.hz.wzsdk.implarchitecture.config.SdkConfig
import com.hz.wzsdk.implarchitecture.util.AppLogger
import com.hz.wzsdk.implarchitecture.util.AppUtils2
import com.hz.wzsdk.sdk.R
import com.hz.wzsdk.sdk.api.ui.fragment.video.VideoViewModel
import com.hz.wzsdk.sdk.databinding.FragmentVideoBdBinding

/**
 * The widget belongs to the fragment instance rather than its view, so it survives view recreation
 * and is moved into each new container.
 */
class BdVideoFragment : BaseFragment<VideoViewModel>() {

    private val tag: String = "BdVideoFragment"

    // 媒体侧用户id，取用户id前16位，没有用户id时取生成值的前16位
    private val outerId: String by lazy {
        val userId: String = SdkConfig.memberId
        if (userId.isNotEmpty()) {
            // Takes the first 16 characters of the member id, so the same member always sends the
            // same id.
            userId.substring(0, 16)
        } else {
            // Being lazy, the generated value is made once per fragment instance and reused for
            // every request from it.
            AppUtils2.generateUuid().substring(0, 16)
        }
    }

    private val params: CPUWebAdRequestParam by lazy {
        // Built on the first access to widget and reused afterwards.
        CPUWebAdRequestParam.Builder()
            .setLpFontSize(CpuLpFontSize.REGULAR) //设置详情页字体大小
            .setLpDarkMode(true) //设置详情页深色模式
            .setCustomUserId(outerId) //设置媒体侧用户id
            .addExtra("locknews", "1")
            .build()
    }

    private val widget: CpuAdView by lazy {
        // requireContext means the first access must happen while the fragment is attached;
        // initView is the first place it is read.
        CpuAdView(
            requireContext(),
            SdkConfig.bdAppSid,
            Integer.parseInt(SdkConfig.bdSubCid),
            params,
            object : CpuAdView.CpuAdViewInternalStatusListener {
                override fun onAdClick() { // sdk内部广告被点击的回调
                    AppLogger.debugTagged(tag, "onAdClick: ")
                }

                override fun onAdImpression(impressionAdNums: String) {
                    // sdk 内部广告展现的回调
                    AppLogger.debugTagged(tag, "onAdImpression: $impressionAdNums")
                }

                override fun loadDataError(resultMessage: String) { // 发生错误的回调
                    AppLogger.debugTagged(tag, "loadDataError: $resultMessage")
                }

                override fun onContentImpression(impressionContentNums: String) { // 内容展现的回调
                    AppLogger.debugTagged(tag, "onContentImpression: $impressionContentNums")
                    // Every reported content impression moves the shared model to the next video
                    // and restarts its delay count, so other observers of the activity's model see
                    // the change.
                    model.nextVideo()
                    model.startDelayCount()
                }

                override fun onContentClick() { // 内容被点击的回调
                    AppLogger.debugTagged(tag, "onContentClick: ")
                }

                override fun onLpContentStatus(data: Map<String, Any>) {
                    // 落地页webview状态回调
                    if (data.isEmpty()) {
                        // Nothing is logged for an empty status map.
                        return
                    }
                    data.let {
                        val type = it["type"]
                        val contentId = it["contentId"]
                        val act = it["act"]
                        val vDuration = it["vduration"]
                        val vProgress = it["vprogress"]
                        val webContentH = it["webContentH"]
                        // The map is read with the key spelled webScroolY, as the log label below
                        // also uses.
                        val webScrollY = it["webScroolY"]
                        val sb = StringBuilder()
                        // Each entry is appended only when it has the expected type, so missing or
                        // differently typed values are skipped.
                        if (type is String) {
                            sb.append("type = ").append(type)
                        }
                        if (contentId is String) {
                            sb.append(",contentId = ").append(contentId)
                        }
                        if (act is String) {
                            sb.append(",act =  ").append(act)
                        }
                        if (vDuration is Int) {
                            sb.append(",vduration =  ").append(vDuration)
                        }
                        if (vProgress is Int) {
                            sb.append(",vprogress = ").append(vProgress)
                        }
                        if (webContentH is Int) {
                            sb.append(", webContentH = ").append(webContentH)
                        }
                        if (webScrollY is Int) {
                            sb.append(",webScroolY = ").append(webScrollY)
                        }
                        AppLogger.warnTagged(tag, "onLpCustomEventCallBack: $sb")
                    }

                }

                override fun onExitLp() { // 退出sdk内部引流详情页的回调
                    AppLogger.warnTagged(tag, "onExitLp: 退出sdk详情页")
                }
            })
    }

    // 绑定随视图生命周期释放
    private val binding: FragmentVideoBdBinding by ViewBindingDelegate(this, FragmentVideoBdBinding::bind).also { value ->
        value.doOnBind {
            // The observer is registered on the view lifecycle, so it fires when the view is
            // destroyed, not the fragment.
            viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    // Dropping the binding here keeps the fragment from holding the destroyed view
                    // hierarchy.
                    value.setBinding(null)
                    // Removing itself stops the observer from staying registered after it has run.
                    viewLifecycleOwner.lifecycle.removeObserver(this)
                }
            })
        }
    }

    override val layoutId: Int = R.layout.fragment_video_bd
    /**
     * activityViewModels returns the activity's instance, shared with any other fragment that asks
     * for it.
     */
    override val model: VideoViewModel by activityViewModels()

    override fun initView() {
        binding.apply {
            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            (widget.parent as? ViewGroup)?.removeView(widget)
            fragmentContentBd.addView(widget, layoutParams)
            // Requests data again each time a view is created.
            widget.requestData()
        }
    }

    override fun onPause() {
        super.onPause()
        // Forwarded so the widget can pause its content while the fragment is not in the
        // foreground.
        widget.onPause()
    }

    override fun onResume() {
        super.onResume()
        widget.onResume()
    }

    override fun onDestroy() {
        // The widget is released before super.onDestroy runs, while the fragment is still
        // attached.
        widget.onDestroy()
        super.onDestroy()
    }

}
