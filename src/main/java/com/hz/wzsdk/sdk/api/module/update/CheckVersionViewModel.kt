/*
 * Runs the version request through launchIO and fetchPayload, then publishes the result's
 * decryptData in versionState for observers.
 */
package com.hz.wzsdk.sdk.api.module.update

import androidx.lifecycle.MutableLiveData
import com.hz.wzsdk.implarchitecture.base.BaseViewModel
import com.hz.wzsdk.implarchitecture.common.CommonResult
import com.hz.wzsdk.sdk.api.entity.VersionBean

class CheckVersionViewModel : BaseViewModel() {

    private val netSource: CheckVersionRepositoryImpl by lazy { CheckVersionRepositoryImpl() }
    val versionState: MutableLiveData<VersionBean> by lazy {
        MutableLiveData()
    }

    fun checkVersion() = launchIO {
        val data = fetchPayload(CommonResult()){
            netSource.fetchVersion()
        }
        // postValue can be called off the main thread; LiveData delivers the latest posted value
        // to observers on the main thread.
        versionState.postValue(data.decryptData)
    }
}
