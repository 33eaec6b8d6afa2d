package com.lanvotia.react_native.modules

import com.hz.lib.xutil.tip.ToastUtils
import com.hz.wzsdk.implarchitecture.share.ShareResult

/**
 * @packageName com.lanvotia.react_native.modules
 */
object ReactAndroidApiModuleShareAppCallback : (ShareResult) -> Unit {
    override fun invoke(shareState: ShareResult) {
        // Only failures are shown, by toasting their error message; cancel and success stay
        // silent.
        when (shareState) {
            is ShareResult.Failure -> ToastUtils.toast(shareState.errorMsg)
            is ShareResult.Cancel -> {}
            else -> {}
        }
    }

}
