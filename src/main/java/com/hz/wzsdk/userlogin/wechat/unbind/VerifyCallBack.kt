/*
 * Callback that reports Cancelled to the given fragment's unbind result.
 */
package com.hz.wzsdk.userlogin.wechat.unbind

internal class VerifyCallBack(private val fragment: WechatUnbindFragment) : () -> Unit {
    override fun invoke() {
        fragment.callBack(WechatUnbindState.Cancelled)
    }
}
