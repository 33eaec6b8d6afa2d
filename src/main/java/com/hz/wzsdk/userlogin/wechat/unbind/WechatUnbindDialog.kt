package com.hz.wzsdk.userlogin.wechat.unbind

import androidx.fragment.app.activityViewModels
import com.hz.lib.xutil.tip.ToastUtils
import com.hz.wzsdk.architecture.extension.ViewBindingDelegate
import com.hz.wzsdk.architecture.extension.observe
import com.hz.wzsdk.implarchitecture.base.BaseAdDialogFragment
import com.hz.wzsdk.implarchitecture.common.CommonResult
import com.hz.wzsdk.userlogin.R
import com.hz.wzsdk.userlogin.databinding.DialogWechatUnbindBinding

/**
 * 微信解绑确认：有绑定手机号时先短信验证手机号，再解绑；结果由 WechatUnbindFragment 观察 unbindData 回报。
 * 与 WechatUnbindFragment 共用同一个 activity 级 WechatUnbindViewModel。
 */
class WechatUnbindDialog : BaseAdDialogFragment<WechatUnbindViewModel>() {

    private val binding: DialogWechatUnbindBinding by ViewBindingDelegate(this, DialogWechatUnbindBinding::bind)
    override val layoutId: Int = R.layout.dialog_wechat_unbind
    override val model: WechatUnbindViewModel by activityViewModels()

    private var verifyCallBack: (() -> Unit)? = null

    fun setVerifyCallBack(block: () -> Unit) {
        verifyCallBack = block
    }

    override fun initView() {
        val mobile = model.phoneData.mobile.orEmpty()
        val needCode = mobile.isNotEmpty()
        binding.tvMobile.text = if (needCode) "验证码将发送至 $mobile" else "确认解除当前微信绑定？"
        binding.etCode.isEnabled = needCode
        binding.tvSendCode.isEnabled = needCode
        // 与右上角关闭按钮同一路径：回调 setCloseListener 后关闭
        binding.tvClose.setOnClickListener { baseAdBinding.rlClose.performClick() }
        binding.tvSendCode.setOnClickListener { model.requestSms() }
        binding.tvConfirm.setOnClickListener {
            if (!needCode) {
                model.unBindWechat()
                dismissAllowingStateLoss()
                return@setOnClickListener
            }
            val code = binding.etCode.text.toString().trim()
            if (code.isEmpty()) ToastUtils.toast("请输入验证码") else model.verifyPhone(code)
        }
        observe(model.smsCode) {
            ToastUtils.toast(if (it.errCode == CommonResult.SUCCESS_CODE) "验证码已发送" else it.msg.orEmpty().ifEmpty { "验证码发送失败" })
        }
        observe(model.smsCheckData) {
            if (it.errCode == CommonResult.SUCCESS_CODE) {
                model.unBindWechat()
                dismissAllowingStateLoss()
            } else {
                ToastUtils.toast(it.msg.orEmpty().ifEmpty { "验证失败" })
            }
        }
    }
}
