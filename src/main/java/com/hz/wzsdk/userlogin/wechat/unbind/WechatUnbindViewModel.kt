/*
 * Drives WeChat unbinding: each public method launches an IO coroutine, fetches a repository
 * result through fetchPayload with a fallback value, and posts it to its own EventLiveData.
 * phoneData reads the latest checkWechat result, so checkWechat must deliver before requestSms can
 * send to a real mobile number.
 */
package com.hz.wzsdk.userlogin.wechat.unbind

import com.hz.wzsdk.implarchitecture.base.BaseViewModel
import com.hz.wzsdk.implarchitecture.common.CommonResult
import com.hz.wzsdk.implarchitecture.event.EventLiveData
import com.hz.wzsdk.userlogin.LoginRepositoryImpl
import com.hz.wzsdk.userlogin.SmsTypeEnum
import com.hz.wzsdk.userlogin.entity.WechatUnbindData

class WechatUnbindViewModel : BaseViewModel() {

    /**
     * One shared fallback for the three Unit-typed requests; checkWechat builds its own because
     * its result type differs.
     */
    private val defaultResult: CommonResult<Unit> by lazy { CommonResult() }

    /**
     * 微信解绑数据仓库
     */
    private val source: LoginRepositoryImpl by lazy { LoginRepositoryImpl() }

    /**
     * 请求微信解绑结果
     */
    val wechatCheckData: EventLiveData<CommonResult<WechatUnbindData>> by lazy { EventLiveData() }
    /**
     * Yields an empty WechatUnbindData("", "") until a check result with non-null decryptData has
     * been posted.
     */
    val phoneData: WechatUnbindData
        get() = wechatCheckData.value?.takeIf {
            it.decryptData != null
        }?.decryptData ?: WechatUnbindData("", "")

    /**
     * 验证码发送结果
     */
    val smsCode: EventLiveData<CommonResult<Unit>> by lazy { EventLiveData() }

    /**
     * 请求当前微信解绑结果
     */
    val unbindData: EventLiveData<CommonResult<Unit>> by lazy { EventLiveData() }

    /**
     * 提交短信验证码结果
     */
    val smsCheckData: EventLiveData<CommonResult<Unit>> by lazy { EventLiveData() }


    fun checkWechat() = launchIO {
        val data = fetchPayload(defaultData = CommonResult()) {
            source.checkWechatUnbind()
        }
        wechatCheckData.postValue(data)
    }

    fun requestSms() = launchIO {
        val data = fetchPayload(defaultData = defaultResult) {
            // A null mobile is sent as an empty string rather than skipping the request.
            source.requestSmsCode(phoneData.mobile ?: "", SmsTypeEnum.UNBIND_WECHAT)
        }
        smsCode.postValue(data)
    }

    fun unBindWechat() = launchIO {
        val data = fetchPayload(defaultData = defaultResult) {
            source.unbindWechat()
        }
        unbindData.postValue(data)
    }

    /**
     * The entered code is passed through unchanged; the verification outcome lands on
     * smsCheckData.
     */
    fun verifyPhone(code: String) = launchIO {
        val dataVerifyPhone = fetchPayload(defaultData = defaultResult) {
            source.unbindValidatePhone(code)
        }
        smsCheckData.postValue(dataVerifyPhone)
    }
}
