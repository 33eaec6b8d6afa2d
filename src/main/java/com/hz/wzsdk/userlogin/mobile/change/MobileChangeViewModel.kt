/*
 * Sends phone-change requests through LoginRepositoryImpl and publishes their results to
 * observers. Each method wraps its repository call in fetchPayload with the shared emptyResult,
 * then posts the returned result to its own EventLiveData.
 */
package com.hz.wzsdk.userlogin.mobile.change

import com.hz.wzsdk.implarchitecture.base.BaseViewModel
import com.hz.wzsdk.implarchitecture.common.CommonResult
import com.hz.wzsdk.implarchitecture.event.EventLiveData
import com.hz.wzsdk.userlogin.LoginRepositoryImpl
import com.hz.wzsdk.userlogin.SmsTypeEnum

class MobileChangeViewModel : BaseViewModel() {

    /**
     * One CommonResult, created on first use, is passed to both fetchPayload calls.
     */
    private val emptyResult by lazy { CommonResult<Unit>() }

    private val source by lazy { LoginRepositoryImpl() }

    /**
     * Receives requestSms results, while changeData receives changeMobile results.
     */
    val smsCode by lazy { EventLiveData<CommonResult<Unit>>() }

    val changeData by lazy { EventLiveData<CommonResult<Unit>>() }

    fun changeMobile(phone: String, code: String) = launchIO {
        val result = fetchPayload(emptyResult) {
            source.changeMobile(phone, code)
        }
        changeData.postValue(result)
    }

    fun requestSms(phone: String) = launchIO {
        val result = fetchPayload(emptyResult) {
            source.requestSmsCode(phone, SmsTypeEnum.CHANGE_MOBILE)
        }
        smsCode.postValue(result)
    }
}
