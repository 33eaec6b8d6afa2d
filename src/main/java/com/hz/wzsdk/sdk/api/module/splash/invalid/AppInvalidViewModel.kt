/*
 * Holds two LiveData results, product status and black info, each filled by its own check method.
 * Callers observe checkInvalidStatus or checkBlackStatus, then call checkInvalid or checkBlack,
 * which posts whatever fetchPayload returns for the repository call inside launchIO.
 */
package com.hz.wzsdk.sdk.api.module.splash.invalid

import androidx.lifecycle.MutableLiveData

import com.hz.wzsdk.implarchitecture.base.BaseViewModel
import com.hz.wzsdk.implarchitecture.common.CommonResult
import com.hz.wzsdk.implarchitecture.entity.ProductStatusData
import com.hz.wzsdk.sdk.api.module.splash.AppInvalidRepositoryImpl
import com.hz.wzsdk.sdk.api.module.splash.invalid.entity.BlackInfoData

class AppInvalidViewModel : BaseViewModel() {

    private val source by lazy { AppInvalidRepositoryImpl() }
    val checkInvalidStatus by lazy { MutableLiveData<CommonResult<ProductStatusData>>() }
    val checkBlackStatus by lazy { MutableLiveData<CommonResult<BlackInfoData>>() }

    fun checkBlack() = launchIO {
        // Uses postValue rather than setValue because LiveData accepts postValue from any thread,
        // and this call runs inside launchIO.
        checkBlackStatus.postValue(
            fetchPayload(
                result = CommonResult()
            ) {
                source.fetchBlackInfo()
            })
    }

    fun checkInvalid() = launchIO {
        checkInvalidStatus.postValue(
            fetchPayload(
                result = CommonResult()
            ) {
                source.fetchProductStatus()
            })
    }

}
