/*
 * Shows a screen that asks the user to authorize through WeChat, binds that authorization, and
 * returns a login token to the caller. A login tap with the agreement box checked confirms that
 * WeChat is installed and sends an auth request built once per activity. The authorization result
 * arrives through WXEntryActivity.wechatLoginState and goes to the view model's bindWechat. Each
 * loginState emission then sets RESULT_OK with LOGIN_TOKEN and finishes. The agreement, privacy,
 * customer-service and login taps each use a 1000 ms per-view debounce.
 */
package com.hz.wzsdk.userlogin.wechat

import android.content.Intent
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.hz.lib.xutil.tip.ToastUtils
import com.hz.wzsdk.architecture.extension.ViewBindingDelegate
import com.hz.wzsdk.architecture.extension.getLastClickTime
import com.hz.wzsdk.architecture.extension.observe
import com.hz.wzsdk.architecture.extension.setLastClickTime
import com.hz.wzsdk.implarchitecture.api.AdLoaderProvider
import com.hz.wzsdk.implarchitecture.base.BaseActivity
import com.hz.wzsdk.implarchitecture.config.SdkConfig
import com.hz.wzsdk.implarchitecture.constant.AdPlaceEnum
import com.hz.wzsdk.implarchitecture.customer.goCustomerService
import com.hz.wzsdk.implarchitecture.util.AppLogger
import com.hz.wzsdk.implarchitecture.util.AppUtils2
import com.hz.wzsdk.implarchitecture.wxapi.WXEntryActivity
import com.hz.wzsdk.userlogin.LoginState
import com.hz.wzsdk.userlogin.R
import com.hz.wzsdk.userlogin.databinding.DialogWechatVerifyBinding
import com.hz.wzsdk.userlogin.web.WebActivity
import com.hz.wzsdk.userlogin.web.openWebPage
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WechatVerifyActivity : BaseActivity<WechatVerifyViewModel>() {

    private val binding: DialogWechatVerifyBinding by ViewBindingDelegate(this, DialogWechatVerifyBinding::bind)
    override val layoutId: Int
        get() = R.layout.dialog_wechat_verify

    override val model: WechatVerifyViewModel by viewModels()

    /**
     * Created and registered with the configured app id on first use, so later login taps reuse
     * the same registered instance.
     */
    private val api: IWXAPI by lazy {
        val appId = SdkConfig.wxAppId
        WXAPIFactory.createWXAPI(this, appId, true).apply {
            registerApp(appId)
        }
    }

    /**
     * Built once per activity, so repeated login taps send the same request with the same
     * generated state value.
     */
    private val req by lazy {
        SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            state = AppUtils2.generateUuid()
        }
    }

    /**
     * Read from the launching intent and defaults to true, so back presses close the screen unless
     * the caller passes false.
     */
    private val backFlag by lazy {
        intent.getBooleanExtra(KEY_BACK, true)
    }

    /**
     * Pads left, right and bottom by the system-bar insets but forces the top padding to zero, and
     * returns the insets unconsumed.
     */
    override fun setOnApplyWindowInsetsListener() {
        ViewCompat.setOnApplyWindowInsetsListener(getRoot()) { v, insets ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(
                left = systemBarsInsets.left,
                top = 0,
                right = systemBarsInsets.right,
                bottom = systemBarsInsets.bottom
            )
            insets
        }
    }

    override fun initData() {
        observe(WXEntryActivity.wechatLoginState) {
            //微信授权回调后绑定微信
            model.bindWechat(it)
        }
        // Every emitted state ends the screen with RESULT_OK. Only LoggedIn carries the SDK token;
        // Error also shows its message, and all other states return an empty string.
        observe(model.loginState) {
            var token = ""
            when (it) {
                is LoginState.LoggedIn -> {
                    token = SdkConfig.token
                }

                is LoginState.LoggedOut -> {}
                is LoginState.Error -> {
                    ToastUtils.toast(it.message)
                }
                else -> {}
            }
            val intent = Intent().apply {
                putExtra(LOGIN_TOKEN, token)
            }
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun initView() {
        binding.tvDesc.text = "就在" + AppUtils2.getAppName(this)
        binding.tvUserId.text = "尊敬的（游客：${SdkConfig.devId}/会员：${SdkConfig.memberId}）"

        // 距上次点击超过1000ms时才响应点击
        val ctvAgreement = binding.ctvAgreement
        ctvAgreement.setOnClickListener {
            val agreementClickTime = System.currentTimeMillis()
            // Example: taps at 5000 ms and 5800 ms differ by 800, which is less than 1000, so the
            // second tap is ignored and the stored time stays 5000.
            if (agreementClickTime - ctvAgreement.getLastClickTime() >= 1000L) {
                ctvAgreement.setLastClickTime(agreementClickTime)
                openWebPage(WebActivity.USER_PROTOCOL, "用户服务协议")
            }
        }
        val ctvPrivacy = binding.ctvPrivacy
        ctvPrivacy.setOnClickListener {
            val privacyClickTime = System.currentTimeMillis()
            if (privacyClickTime - ctvPrivacy.getLastClickTime() >= 1000L) {
                ctvPrivacy.setLastClickTime(privacyClickTime)
                openWebPage(WebActivity.SERVERS_PROTOCOL, "隐私保护协议")
            }
        }

        val tvUserServer = binding.tvUserServer
        tvUserServer.setOnClickListener {
            val userServerClickTime = System.currentTimeMillis()
            if (userServerClickTime - tvUserServer.getLastClickTime() >= 1000L) {
                tvUserServer.setLastClickTime(userServerClickTime)
                goCustomerService(6)
            }
        }

        // The safe call skips showing the ad when no ad loader is provided.
        AdLoaderProvider.getAdLoader()?.showAd(
            this, binding.fullLoginUserAd,
            placeId = AdPlaceEnum.WechatLoginBottom.key,
            callback = null
        )
        //登录
        val layoutLogin = binding.layoutLogin
        layoutLogin.setOnClickListener {
            val loginClickTime = System.currentTimeMillis()
            if (loginClickTime - layoutLogin.getLastClickTime() >= 1000L) {
                layoutLogin.setLastClickTime(loginClickTime)
                // The debounce time is stored before this check, so a repeat tap within a second
                // does not repeat the toast even while the box is unchecked.
                if (!binding.cboxArgee.isChecked) {
                    ToastUtils.toast("您还没有同意我们的相关协议和隐私政策")
                } else {
                    wechatLogin()
                }
            }
        }
    }

    fun wechatLogin() {
        if (!api.isWXAppInstalled) {
            ToastUtils.toast("抱歉,您尚未安装微信!")
            return
        }
        // A false result only shows a toast. The result is logged either way, and nothing else
        // changes here, so the user can tap again after the debounce.
        val sendResp = api.sendReq(req)
        if (!sendResp) {
            ToastUtils.toast("打开微信失败，请打开微信检查登录状态")
        }
        AppLogger.info("authLogin sendReq = $sendResp")
    }

    override fun onBackPressed() {
        // When backFlag is false, back presses are swallowed; in this code the screen then closes
        // only when a login state arrives.
        if (backFlag) {
            super.onBackPressed()
        }
    }

    companion object {
        const val KEY_BACK = "key_back"

        /**
         * 返回结果中登录token的key
         */
        const val LOGIN_TOKEN = "login_token"
    }
}
