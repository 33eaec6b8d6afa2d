/*
 * Opens QQ pages through custom-scheme VIEW intents: a one-to-one chat for a numeric QQ number, or
 * a group join page for a group key. Each method catches a failed startActivity, for example when
 * no app handles the scheme, and passes the exception message, or "" if it has none, to fail.
 */
package com.hz.wzsdk.implarchitecture.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.hz.lib.xutil.common.RegexUtils

object QQHelper {
    /**
     * 跳转到QQ客服聊天页面
     * @param context 上下文环境
     * @param qqNum 要跳转的QQ号
     * @param fail 错误回调方法
     */
    fun goQQInfoPage(context: Context, qqNum: String, fail: (String) -> Unit = {}) {
        // A non-numeric qqNum returns silently without calling fail.
        if (!RegexUtils.isNumeric(qqNum)) return
        try {
            val urlKfQqNum = "mqqwpa://im/chat?chat_type=wpa&uin=$qqNum"
            val uri = Uri.parse(urlKfQqNum)
            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: Exception) {
            fail.invoke(e.localizedMessage ?: "")
        }
    }

    /**
     * 加入qq群
     *
     * @param key 由官方生成的群的key
     */
    fun goQQGroupPage(context: Context, key: String, fail: (String) -> Unit = {}) {
        val intent = Intent()
        // The key is appended unencoded to the end of the percent-encoded inner URL, and the
        // intent sets data only, with no action.
        intent.data = Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D$key")

        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            fail.invoke(e.localizedMessage ?: "")
        }
    }
}
