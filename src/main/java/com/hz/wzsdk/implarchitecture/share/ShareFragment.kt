/*
 * Runs share actions (copying to the clipboard, sharing a web page with a thumbnail, sharing a
 * bitmap) and reports their progress to callers as FlowState values. The listener callbacks send
 * states into one channel, and each public share method returns a LiveData that drains that
 * channel. shareApp only asks the view model for a share config; the observer set in onCreate
 * checks the URL, adds a loc parameter and dispatches by share type.
 */
package com.hz.wzsdk.implarchitecture.share

import share.media.WebMedia

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.lifecycleScope
import com.hz.wzsdk.implarchitecture.constant.ShareTypeEnum
import com.hz.wzsdk.implarchitecture.util.AppLogger
import com.hz.wzsdk.implarchitecture.util.ImageLoader
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ShareFragment : Fragment() {

    private val model by viewModels<ShareViewModel>()
    private var shareJob: Job? = null
    /**
     * Counts share calls, so a liveData block can tell whether it still belongs to the newest
     * call.
     */
    private var shareGeneration = 0
    private val channel by lazy {
        // CONFLATED keeps only the newest unreceived state, so a Start that nobody has received
        // yet is replaced by a later Success or Error.
        Channel<FlowState>(Channel.CONFLATED)
    }
    private val shareListener by lazy {
        object : ShareListener {
            override fun onStart() {
                callBack(FlowState.Start)
            }

            override fun onResult() {
                callBack(FlowState.Success)
            }

            override fun onError(error: String) {
                callBack(FlowState.Error(error))
            }

            override fun onCancel() {
                callBack(FlowState.Cancel)
            }

        }
    }

    private fun callBack(state: FlowState) {
        // send may suspend, so it runs in a coroutine; lifecycleScope is cancelled on destroy, so
        // states sent after that are dropped.
        lifecycleScope.launch {
            channel.send(state)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model.shareConfigState.observe(this) {
            AppLogger.warnTagged("ShareFragment", "shareConfig---------" + it)
            if (null == it) {
                callBack(FlowState.Error("获取分享配置失败"))
                return@observe
            }
            var shareUrl = it.shareUrl
            // The literal text "null" counts as a missing URL.
            if (shareUrl.isNullOrEmpty() || "null" == shareUrl) {
                callBack(FlowState.Error("获取分享信息失败，请稍后重试"))
                return@observe
            }
            shareUrl = if (shareUrl.contains("?")) {
                val split=shareUrl.split("\\?".toRegex())
                val list = if (split.isNotEmpty()) split.subList(0, split.indexOfLast { it.isNotEmpty() } + 1) else emptyList()
                // A URL with nothing before the "?", such as "?a=1", is rejected here.
                if(TextUtils.isEmpty(list[0]) || "null" == list[0]){
                    callBack(FlowState.Error("获取分享信息失败，请稍后重试"))
                    return@observe
                }
                shareUrl + "&loc=${it.shareData.shareLoc.indexOf()}"
            } else {
                shareUrl + "?loc=${it.shareData.shareLoc.indexOf()}"
            }
            // Written back so that the WebMedia below uses the URL with loc added.
            it.shareUrl = shareUrl
            if (ShareTypeEnum.Link == it.shareData.shareType) {//复制链接
                ShareManager2.copyToClipboard(requireContext(), shareUrl, shareListener)
            } else if (ShareTypeEnum.Wechat == it.shareData.shareType || ShareTypeEnum.WechatCircle == it.shareData.shareType) {
                try {
                    // A null bitmap and an exception thrown by loadBitmap itself both end in the
                    // same thumbnail error.
                    ImageLoader.loadBitmap(requireContext(), it.iconPath.orEmpty()) { bmp ->
                        if (null != bmp) {
                            ShareManager2.shareWebMedia(
                                requireContext(),
                                it.shareData.shareType,
                                WebMedia(bmp, it.shareUrl.orEmpty(), it.title.orEmpty(), it.desc.orEmpty()),
                                shareListener
                            )
                        } else {
                            callBack(FlowState.Error("获取分享缩略图失败"))
                        }
                    }
                } catch (e: Exception) {
                    callBack(FlowState.Error("获取分享缩略图失败"))
                }
            }
        }
    }

    fun shareApp(appId: String, shareData: ShareData): LiveData<FlowState?> {
        // Called before the share starts, so the previous loop is cancelled before any new state
        // is sent.
        val states = latestStates()
        model.getShareConfig(appId, shareData.shareLoc.indexOf(),shareData)
        return states
    }

    fun shareImage(bitmap: Bitmap, shareData: ShareData): LiveData<FlowState?> {
        val states = latestStates()
        ShareManager2.shareBitmap(requireContext(), bitmap, shareData.shareType, shareListener)
        return states
    }

    fun shareLink(copyText: String, shareData: ShareData): LiveData<FlowState?> {
        val states = latestStates()
        ShareManager2.copyToClipboard(requireContext(), copyText, shareListener)
        return states
    }

    /** Ends the loop of the share before, so the states of the share that is starting reach its caller. */
    private fun latestStates(): LiveData<FlowState?> {
        shareJob?.cancel()
        val generation = ++shareGeneration
        return liveData {
            // All returned LiveData read one channel, so each state goes to only one of them. The
            // loop runs while the liveData block is active and belongs to the latest share call.
            if (generation != shareGeneration) return@liveData
            // Stored so that the next call to latestStates can cancel this loop.
            shareJob = coroutineContext[Job]
            while (coroutineContext.isActive) {
                // receive suspends until a state arrives, so the loop ends only when the block is
                // cancelled.
                emit(channel.receive())
            }
        }
    }
}
