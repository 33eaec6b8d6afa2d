package com.hz.wzsdk.userlogin

import adinit.AdInitManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import backend.BackendServer
import com.hz.wzsdk.business.Backend
import com.hz.wzsdk.business.TestSetup
import com.hz.wzsdk.business.TestSetup.waitFor
import com.hz.wzsdk.implarchitecture.common.ApiResponses
import com.hz.wzsdk.implarchitecture.config.SdkConfig
import com.hz.wzsdk.implarchitecture.net.header.HeaderWrapper
import com.hz.wzsdk.implarchitecture.wxapi.WXEntryActivity
import com.hz.wzsdk.sdk.api.ui.activity.setting.SettingActivity
import com.hz.wzsdk.sdk.api.ui.activity.setting.SettingViewModel
import com.hz.wzsdk.userlogin.entity.LogOutData
import com.hz.wzsdk.userlogin.mobile.MobileLoginActivity
import com.hz.wzsdk.userlogin.wechat.WechatVerifyActivity
import com.hz.wzsdk.userlogin.wechat.loginWithWechat
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import deviceid.DeviceIdCallback
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * WeChat login, one-key login and logout through the app's own screens and models, against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class AccountLoginTest {

    @get:Rule
    val backend = Backend()
    private val server: BackendServer get() = backend.server

    @Test
    fun wechatLoginCompletesFromTheAuthResponse() {
        // the start's device id and guest token round, as the splash runs it
        var started0: Boolean? = null
        AdInitManager.initAd(RuntimeEnvironment.getApplication(), 0, "", "product", 3, object : DeviceIdCallback {
            override fun onSuccess() { started0 = true }
            override fun onFail(msg: String?) { started0 = false }
        })
        waitFor("start token") { started0 != null }
        HeaderWrapper.setToken(SdkConfig.token)
        val guest = SdkConfig.token

        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var state: LoginState? = null
        host.loginWithWechat(false) { state = it }
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(WechatVerifyActivity::class.java.name, started.intent.component!!.className)
        val verify = Robolectric.buildActivity(WechatVerifyActivity::class.java, started.intent).setup().get()

        // WeChat answers the SendAuth request by starting <package>.wxapi.WXEntryActivity
        val app = RuntimeEnvironment.getApplication()
        val resp = SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "wx-auth-code"; this.state = "s" }
        val extras = Bundle().apply { resp.toBundle(this); putString("wx_token_key", "com.tencent.mm.openapi.token") }
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            content = "weixin://sendresp?appid=" + SdkConfig.wxAppId
            bundle = extras
        })
        val wx = shadowOf(app).nextStartedActivity
        assertEquals(app.packageName + ".wxapi.WXEntryActivity", wx.component!!.className)
        Robolectric.buildActivity(WXEntryActivity::class.java, wx.setClass(app, WXEntryActivity::class.java)).setup()

        waitFor("verify page result") { verify.isFinishing }
        shadowOf(host).receiveResult(started.intent, shadowOf(verify).resultCode, shadowOf(verify).resultIntent)
        waitFor("login state") { state != null }

        val token = (state as LoginState.LoggedIn).token
        assertEquals(guest, token)
        val account = server.accounts().byToken(token)!!
        assertNotNull(account.openid)
        assertTrue(account.nickname, account.nickname.startsWith("微信用户"))
        assertEquals(account.nickname, SdkConfig.nickname)
        assertEquals(account.openid, SdkConfig.openid)
    }

    @Test
    fun oneKeyLoginCreatesAnAccountWhoseInfoShows() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MobileLoginActivity::class.java)
            .putExtra(MobileLoginActivity.KEY_ONE_KEY_TOKEN, "carrier-token-1")
        val page = Robolectric.buildActivity(MobileLoginActivity::class.java, intent).setup().get()
        waitFor("one-key login") { page.isFinishing }

        val token = shadowOf(page).resultIntent.getStringExtra(MobileLoginActivity.LOGIN_TOKEN)!!
        assertEquals(token, SdkConfig.token)
        val info = runBlocking { LoginRepositoryImpl().getUserInfo() }
        assertEquals(server.accounts().byToken(token)!!.mobile, (info as ApiResponses.ApiResult.Success).data.decryptData!!.mobile)
    }

    @Test
    fun wechatUnbindsWithTheRightCodeAfterAWrongOne() {
        TestSetup.onlineNetwork()
        val account = server.accounts().byToken(TestSetup.signIn(server, "13800000014"))!!
        account.openid = "o-unbind"; account.nickname = "微信用户U"
        val page = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val wechat = page.findViewById<TextView>(com.hz.wzsdk.sdk.R.id.ctv_vx)
        waitFor("nickname") { wechat.text == "微信用户U" }
        page.findViewById<View>(com.hz.wzsdk.sdk.R.id.rl_wechat).performClick()
        var dialog: View? = null
        waitFor("unbind dialog") { dialog = page.supportFragmentManager.findFragmentByTag("WechatUnbindFragment")?.childFragmentManager?.fragments?.firstOrNull()?.view; dialog != null }
        val code = dialog!!.findViewById<EditText>(R.id.etCode)
        dialog!!.findViewById<View>(R.id.tvSendCode).performClick()
        waitFor("SMS code") { server.accounts().lastSmsCode("13800000014") != null }
        code.setText("000000")
        dialog!!.findViewById<View>(R.id.tvConfirm).performClick()
        waitFor("wrong code") { server.requestCount("/user/api/wz/wechat/unbind/validatePhone") == 1 }
        code.setText(server.accounts().lastSmsCode("13800000014"))
        dialog!!.findViewById<View>(R.id.tvConfirm).performClick()
        waitFor("unbound") { wechat.text == "未绑定" }
        assertNull(account.openid)
    }

    @Test
    fun logoutEndsTheSession() {
        val repository = LoginRepositoryImpl()
        runBlocking { repository.requestSmsCode("13800000011", SmsTypeEnum.LOGIN) }
        val code = server.accounts().lastSmsCode("13800000011")!!
        val login = runBlocking { repository.smsRegister("13800000011", code) }
        val token = (login as ApiResponses.ApiResult.Success).data.decryptData!!.hzToken!!
        HeaderWrapper.setToken(token)
        assertNotNull(server.accounts().byToken(token))

        val model = SettingViewModel()
        var out: LogOutData? = null
        model.logoutState.observeForever { out = it }
        model.logout()
        waitFor("logout") { out != null }

        assertNull(server.accounts().byToken(token))
        assertNotEquals(token, SdkConfig.token)
        assertEquals(out!!.hzToken, SdkConfig.token)
    }
}
