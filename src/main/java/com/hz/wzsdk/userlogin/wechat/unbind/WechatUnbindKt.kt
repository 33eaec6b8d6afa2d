/*
 * Lets an activity or a fragment hand block, a WechatUnbindState listener, to
 * WechatUnbind(this).observeUnbind.
 */
@file:JvmName("WechatUnbindKt")

package com.hz.wzsdk.userlogin.wechat.unbind

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

fun AppCompatActivity.unbindWechat(block: (WechatUnbindState) -> Unit) {
    WechatUnbind(this).observeUnbind(block)
}

fun Fragment.unbindWechat(block: (WechatUnbindState) -> Unit) {
    WechatUnbind(this).observeUnbind(block)
}
