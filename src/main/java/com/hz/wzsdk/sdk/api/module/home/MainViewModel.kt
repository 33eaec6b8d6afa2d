/*
 * Exposes home-screen state as LiveData for observers: a tab-change index, a bottom-tab dark flag,
 * a float-control index and the fetched home-tab result. requestTabChange uses the base-class
 * launchIO and fetchPayload with the repository call, then posts the result to tabData.
 */
package com.hz.wzsdk.sdk.api.module.home

import androidx.lifecycle.MutableLiveData
import com.hz.wzsdk.implarchitecture.base.BaseViewModel
import com.hz.wzsdk.implarchitecture.common.CommonResult
import com.hz.wzsdk.sdk.api.module.home.entity.HomeTabData
import com.hz.wzsdk.sdk.api.module.splash.AppInvalidRepositoryImpl

class MainViewModel : BaseViewModel() {
    private val source by lazy {
        AppInvalidRepositoryImpl()
    }

    val changeTabData: MutableLiveData<Int> by lazy {
        MutableLiveData()
    }

    /**
     * Starts at false until isBottomTabBlack posts a value.
     */
    val bottomTabBlack: MutableLiveData<Boolean> by lazy {
        MutableLiveData(false)
    }

    val tabData: MutableLiveData<CommonResult<HomeTabData>> by lazy {
        MutableLiveData()
    }

    val floatCtrl: MutableLiveData<Int> by lazy {
        MutableLiveData()
    }

    /**
     * postValue hands the value to the main thread, so callers need not be on it.
     */
    fun isBottomTabBlack(isSplash: Boolean) {
        bottomTabBlack.postValue(isSplash)
    }

    fun refreshFloat(index: Int) {
        floatCtrl.postValue(index)
    }

    fun requestTabChange() = launchIO {
        var result = CommonResult<HomeTabData>()
        result = fetchPayload(result) {
            source.fetchHomeTab(
            )
        }
        tabData.postValue(result)
    }
}
