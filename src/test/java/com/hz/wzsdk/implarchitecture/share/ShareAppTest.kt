package com.hz.wzsdk.implarchitecture.share

import android.content.ClipboardManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import backend.BackendServer
import com.hz.wzsdk.business.Backend
import com.hz.wzsdk.business.TestSetup.waitFor
import com.hz.wzsdk.implarchitecture.config.SdkConfig
import com.hz.wzsdk.implarchitecture.constant.ShareLocEnum
import com.hz.wzsdk.implarchitecture.constant.ShareTypeEnum
import com.hz.wzsdk.implarchitecture.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Sharing the app's link (shareApp through ShareManager) with the share config the backend stand-in
 * ships: the link share copies its link with the share's place; for WeChat the OpenSDK gets a
 * web-page request with that link and title, and WeChat's answer, handed to WXEntryActivity,
 * reaches the caller as success.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowWXAPIFactory::class], instrumentedPackages = ["com.tencent.mm.opensdk.openapi.WXAPIFactory"])
class ShareAppTest {

    @get:Rule
    val backend = Backend()
    private val server: BackendServer get() = backend.server

    @Test
    fun theServersShareConfigCopiesTheLinkAndHandsWeChatTheUrlAndTitle() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val states = mutableListOf<FlowState>()
        host.shareApp(SdkConfig.appid, ShareTypeEnum.Link, ShareLocEnum.Invite) { states += it }
        val clipboard = host.getSystemService(ClipboardManager::class.java)
        waitFor("link copied") { clipboard.primaryClip != null }
        assertEquals(server.baseUrl() + "files/app.apk?loc=1", clipboard.primaryClip!!.getItemAt(0).text.toString())

        ShadowWXAPIFactory.SENT.clear()
        host.shareApp(SdkConfig.appid, ShareTypeEnum.Wechat, ShareLocEnum.Invite) { states += it }
        waitFor("request to WeChat") { ShadowWXAPIFactory.SENT.isNotEmpty() }

        val req = ShadowWXAPIFactory.SENT.single() as SendMessageToWX.Req
        assertEquals(server.baseUrl() + "files/app.apk?loc=1", (req.message.mediaObject as WXWebpageObject).webpageUrl)
        assertEquals("邀请好友一起赚", req.message.title)
        assertEquals("下载领金币", req.message.description)
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene)

        // WeChat reports the share as sent
        val app = RuntimeEnvironment.getApplication()
        val resp = SendMessageToWX.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; transaction = req.transaction }
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            content = "weixin://sendresp?appid=" + SdkConfig.wxAppId
            bundle = Bundle().apply { resp.toBundle(this); putString("wx_token_key", "com.tencent.mm.openapi.token") }
        })
        val wx = shadowOf(app).nextStartedActivity
        Robolectric.buildActivity(WXEntryActivity::class.java, wx.setClass(app, WXEntryActivity::class.java)).setup()
        waitFor("share result") { states.lastOrNull() == FlowState.Success }
    }
}
