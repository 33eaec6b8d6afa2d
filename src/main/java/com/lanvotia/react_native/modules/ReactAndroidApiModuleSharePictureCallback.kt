package com.lanvotia.react_native.modules

import com.hz.lib.xutil.tip.ToastUtils
import com.hz.wzsdk.implarchitecture.share.ShareResult

object ReactAndroidApiModuleSharePictureCallback : (ShareResult) -> Unit {
    /**
     * Unlike app sharing, a cancel also shows a toast here; success stays silent.
     */
    override fun invoke(shareState: ShareResult) {
        when (shareState) {
            is ShareResult.Failure -> ToastUtils.toast(shareState.errorMsg)
            is ShareResult.Cancel -> ToastUtils.toast("分享取消")
            else -> {}
        }
    }
}
