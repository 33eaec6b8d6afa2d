/*
 * Shows the user's phone, WeChat binding, device id and member id, and offers phone change, WeChat
 * bind or unbind, agreement pages, an update check, login, phone unbinding and account deletion.
 * initData requests a user-info refresh and observes GlobalUserInfo.data. Successful actions
 * therefore only call refreshUserInfoActivity, and the observer redraws every field through
 * updateUserInfo. Phone unbinding goes through model.logout, whose logoutState emission shows a
 * toast and triggers the same refresh. Every clickable row and button except the toolbar back is
 * throttled through singleClick, and ads and a floating window are shown once from initView.
 */
package com.hz.wzsdk.sdk.api.ui.activity.setting

import com.hz.wzsdk.implarchitecture.common.ApiResponses

import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import com.chenenyu.router.annotation.Route
import com.hz.lib.xutil.app.AppUtils
import com.hz.lib.xutil.tip.ToastUtils
import com.hz.wzsdk.architecture.extension.TextMessageHelper
import com.hz.wzsdk.architecture.extension.ViewBindingDelegate
import com.hz.wzsdk.architecture.extension.getLastClickTime
import com.hz.wzsdk.architecture.extension.observe
import com.hz.wzsdk.architecture.extension.setLastClickTime
import com.hz.wzsdk.implarchitecture.api.AdApi
import com.hz.wzsdk.implarchitecture.base.BaseActivity
import com.hz.wzsdk.implarchitecture.config.DynamicConfig
import com.hz.wzsdk.implarchitecture.constant.AdPlaceEnum
import com.hz.wzsdk.implarchitecture.entity.MineInfoData
import com.hz.wzsdk.implarchitecture.userinfo.GlobalUserInfo
import com.hz.wzsdk.implarchitecture.userinfo.UserInfo
import com.hz.wzsdk.implarchitecture.userinfo.refreshUserInfoActivity
import com.hz.wzsdk.implarchitecture.widget.showCommonDialog
import com.hz.wzsdk.sdk.R
import com.hz.wzsdk.sdk.api.module.update.UpdateStatus
import com.hz.wzsdk.sdk.api.module.update.checkVersion
import com.hz.wzsdk.sdk.api.module.window.showFloatWindow
import com.hz.wzsdk.sdk.api.ui.activity.unregister.UnregisterActivity
import com.hz.wzsdk.sdk.databinding.ActivitySettingBinding
import com.hz.wzsdk.userlogin.LoginState
import com.hz.wzsdk.userlogin.mobile.change.FetchOutcome
import com.hz.wzsdk.userlogin.mobile.change.showMobileChange
import com.hz.wzsdk.userlogin.mobile.verifyMobile
import com.hz.wzsdk.userlogin.web.WebActivity
import com.hz.wzsdk.userlogin.web.openWebPage
import com.hz.wzsdk.userlogin.wechat.loginWithWechat
import com.hz.wzsdk.userlogin.wechat.unbind.WechatUnbindState
import com.hz.wzsdk.userlogin.wechat.unbind.unbindWechat

@Route("settingPage")
class SettingActivity : BaseActivity<SettingViewModel>() {
    private val binding: ActivitySettingBinding by ViewBindingDelegate(this, ActivitySettingBinding::bind)
    override val model: SettingViewModel by viewModels<SettingViewModel>()
    override val layoutId: Int = R.layout.activity_setting
    /**
     * Failures passed to this override become a toast; a null exception message gives an empty
     * toast text.
     */
    override fun handleException(result: ApiResponses.ApiResult.Failure) {
        ToastUtils.toast(result.exception.message ?: "")
    }
    override fun initView() {
        statusColor = R.color.Color_FFFFFF
        loadAd()
        showFloatWindow()
    }

    private fun loadAd() {
        // Both ad calls are skipped when AdApi.adLoader is null; the centre placement fills the
        // info container and the banner fills the bottom container.
        AdApi.adLoader?.showAd(this,binding.settingInfoContainer, AdPlaceEnum.PageCenter.key, null)
        AdApi.adLoader?.showBannerAd(this,binding.settingAdContainer, AdPlaceEnum.PageBottom.key, null)
    }

    override fun initData() {
        // 设置版本号
        binding.tvVersionNum.setContentText(AppUtils.getAppVersionName())
        // 获取用户信息
        refreshUserInfoActivity()
        // 监听用户信息变化
        observe(GlobalUserInfo.data) {
            // Each new value redraws all user fields, so the callbacks below never touch the views
            // directly.
            updateUserInfo(it.info)
        }
        // 监听解绑状态
        observe(model.logoutState) {
            ToastUtils.toast("解除绑定成功")
            refreshUserInfoActivity()
        }
        // 检查版本
        checkVersion(false) {
            // This check only toggles the new-version badge; a Cancel result leaves the badge's
            // visibility as it was.
            when (it) {
                is UpdateStatus.NoUpdate -> {
                    binding.ivNewIcon.visibility = View.INVISIBLE
                }
                is UpdateStatus.HasUpdate -> {
                    binding.ivNewIcon.visibility = View.VISIBLE
                }
                is UpdateStatus.Cancel -> {}
            }
        }
    }

    private fun updateUserInfo(userInfo: MineInfoData) {
        // 获取当前绑定的手机号
        binding.ctvPhone.text = userInfo.mobile

        // 获取当前微信用户名
        binding.ctvVx.text = if (userInfo.wxBind == 1) userInfo.userName else "未绑定"

        // 获取当前设备id
        binding.ctvDevid.text = userInfo.devId

        // 获取当前用户id
        binding.ctvUserid.text = userInfo.memberId ?: ""

        // 更新底部按钮文案
        binding.btnLogout.text = if (userInfo.mobile.isNullOrEmpty())
            "马上登录"
        else
            "解除绑定"

        // 获取是否展示注销按钮
        val showlogout = DynamicConfig.config?.base?.showlogout ?: 0

        // 设置注销按钮可见还是不可见
        binding.btnUnregister.visibility = if (userInfo.mobile.isNullOrEmpty() || showlogout == 0)
            // The button shows only for a non-empty mobile with a nonzero showlogout: mobile set
            // and showlogout 1 gives VISIBLE, while an empty mobile or showlogout 0 gives GONE.
            View.GONE
        else
            View.VISIBLE
    }

    // 仅当距上次记录的点击时间已满 1 秒时才响应点击，点击时记录点击时间
    private fun View.singleClick(block: () -> Unit) {
        setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // A rejected click does not update the stored time: with a last accepted click at
            // 10000 ms, a click at 10800 gives 800 and is ignored, and a click at 11000 gives 1000
            // and runs.
            if (currentTimeMillis - getLastClickTime() >= 1000L) {
                setLastClickTime(currentTimeMillis)
                block()
            }
        }
    }

    override fun initListener() {
        binding.toolBar.setOnBackClickListener {
            finish()
        }
        binding.rlPhone.singleClick {
            // Without a bound phone the click does nothing.
            if (UserInfo.phone.isNotEmpty()) {
                showMobileChange {
                    when (it) {
                        is FetchOutcome.Success -> {
                            // 刷新用户信息
                            refreshUserInfoActivity()
                        }
                        is FetchOutcome.Cancel -> {}
                    }
                }
            }
        }
        binding.rlWechat.singleClick {
            // Unbound with no phone: verify the phone first, then log in with WeChat. Unbound with
            // a phone: WeChat login directly. Bound: unbind. User info is refreshed only on a
            // LoggedIn result or a successful unbind.
            if (UserInfo.wxBind != 1) {
                if (UserInfo.phone.isEmpty()){
                    verifyMobile {
                        if (it is LoginState.LoggedIn) {                   // 登录成功
                            loginWithWechat {
                                if (it is LoginState.LoggedIn) {                   // 登录成功
                                    // 刷新用户信息
                                    refreshUserInfoActivity()
                                }
                            }
                        }
                    }
                } else {
                    loginWithWechat {
                        if (it is LoginState.LoggedIn) {                   // 登录成功
                            // 刷新用户信息
                            refreshUserInfoActivity()
                        }
                    }
                }
            } else {
                unbindWechat {
                    when (it) {
                        is WechatUnbindState.Success -> {
                            /**
                             * 解绑成功，需要刷新用户信息
                             */
                            refreshUserInfoActivity()
                        }
                        is WechatUnbindState.Error -> {
                            // The error message is shown through TextMessageHelper; a cancelled
                            // unbind does nothing.
                            TextMessageHelper.showToast(this, it.message)
                        }
                        WechatUnbindState.Cancelled -> {}
                    }
                }
            }
        }
        binding.rlAgreement.singleClick {
            openWebPage(WebActivity.USER_PROTOCOL, "用户服务协议")
        }
        binding.rlPrivacy.singleClick {
            openWebPage(WebActivity.SERVERS_PROTOCOL, "隐私保护协议")
        }
        binding.rlVersion.singleClick {
            // Unlike the silent check in initData, this one tells the user when no update exists;
            // other results are left to checkVersion itself.
            checkVersion(true) {
                when (it) {
                    is UpdateStatus.NoUpdate -> {
                        ToastUtils.toast("已经是最新版本")
                    }
                    else -> {}
                }
            }
        }
        // 退出登录按钮
        binding.btnLogout.singleClick {
            // This branch reads UserInfo.phone, while the button text comes from
            // MineInfoData.mobile, so the label and the action match only while both sources
            // agree.
            if (UserInfo.phone.isEmpty())
                // With no phone this logs in and refreshes. Otherwise a confirmation dialog opens:
                // only the left button calls model.logout, and the right button and the close icon
                // just dismiss it.
                verifyMobile {
                    if (it is LoginState.LoggedIn) {                   // 登录成功
                        ToastUtils.toast("登录成功")
                        // 刷新用户信息
                        refreshUserInfoActivity()
                    }
                }
            else
                showCommonDialog(
                    title = "确认解绑",
                    content = "解除绑定后，当前设备上所有我们平台的产品都将与登录手机号解除绑定",
                    leftBtnText = "狠心离开",
                    rightBtnText = "暂不解绑",
                    leftBtnClick = {
                        model.logout()
                    },
                    rightBtnClick = {},
                    closeClick = {})
        }
        // 注销按钮
        binding.btnUnregister.singleClick {
            // Reachable only while updateUserInfo keeps this button visible, i.e. with a bound
            // mobile and showlogout enabled.
            startActivity(Intent(this, UnregisterActivity::class.java))
        }
    }
}
