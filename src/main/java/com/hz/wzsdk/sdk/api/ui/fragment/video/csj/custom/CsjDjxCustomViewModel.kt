/*
 * Loads drama category labels and viewing history from the DJX SDK service and publishes them
 * through LiveData for observers. Each request first waits in getSourceService for the SDK to
 * return a service, polling until a timeout. If no service appears, the request posts an empty
 * list. Otherwise the SDK callbacks post their results, and postValue lets them publish from any
 * thread.
 */
package com.hz.wzsdk.sdk.api.ui.fragment.video.csj.custom

import androidx.lifecycle.MutableLiveData
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.hz.wzsdk.implarchitecture.base.BaseViewModel
import com.hz.wzsdk.implarchitecture.util.AppLogger
import com.hz.wzsdk.sdk.api.ui.fragment.video.csj.custom.entity.CustomDJXDrama
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class CsjDjxCustomViewModel : BaseViewModel() {

    companion object {
        /**
         * Passed as the page size for history; getDramaHistory still trims the result to 30 items
         * itself.
         */
        const val PAGE_COUNT = Int.MAX_VALUE
        /**
         * Seconds; getSourceService converts this to milliseconds.
         */
        private const val CONNECT_TIME_OUT = 5L
    }

    val categoryList: MutableLiveData<List<String>> by lazy {
        MutableLiveData<List<String>>()
    }
    val historyList: MutableLiveData<List<CustomDJXDrama>> by lazy {
        MutableLiveData<List<CustomDJXDrama>>()
    }

    /**
     * Returns a copy, so callers can change it without touching the LiveData; before any
     * categories are posted, the copy is empty.
     */
    fun getLabelList(): ArrayList<String> {
        return ArrayList(
            categoryList.value ?: mutableListOf()
        )
    }

    /**
     * Polls the SDK until its service is available, giving up with null after the timeout.
     */
    private suspend fun getSourceService(): IDJXService? {
        // With 5000 ms and a 300 ms step, the budget first drops below zero on the 17th poll (5000
        // - 17*300 = -100), so it gives up after about 5.1 seconds.
        return suspendCoroutine { continuation ->
            var connectTimeout = CONNECT_TIME_OUT * 1000
            launchDefault {
                while (isActive) {
                    val djxService = DJXSdk.service()
                    if (djxService != null) {
                        continuation.resume(djxService)
                        // Cancelling makes the following delay throw, which ends the loop so the
                        // continuation is never resumed a second time.
                        coroutineContext.cancel()
                    }
                    val time = 100L * 3
                    delay(time)
                    connectTimeout -= time
                    if (connectTimeout < 0) {
                        continuation.resume(null)
                        coroutineContext.cancel()
                    }
                }
            }
        }
    }

    fun requestDramaCategoryList(): Job {
        return launchIO {
            val service = getSourceService()
            if (service == null) {
                categoryList.postValue(emptyList())
                return@launchIO
            }
            service.requestDramaCategoryList(object : IDJXService.IDJXCallback<List<String>> {
                override fun onError(error: DJXError) {
                    AppLogger.info("requestDramaCategoryList=======error==============$error")
                    // On error, only the fixed label that onSuccess also prepends is shown.
                    categoryList.postValue(listOf("推荐"))
                }

                override fun onSuccess(list: List<String>?, others: DJXOthers?) {
                    val cList = (list ?: emptyList()).toMutableList()
                    // The fixed label always sits at index 0, ahead of the SDK's categories.
                    cList.add(0, "推荐")
                    categoryList.postValue(cList)
                }
            })
        }
    }

    /**
     * 获取短剧记录
     * @param page Int
     */
    fun getDramaHistory(page: Int): Job {
        return launchIO {
            val service = getSourceService()
            if (service == null) {
                historyList.postValue(emptyList())
                return@launchIO
            }
            service.getDramaHistory(page, PAGE_COUNT, object : IDJXService.IDJXCallback<List<DJXDrama>> {
                override fun onError(error: DJXError) {
                    historyList.postValue(emptyList())
                }

                override fun onSuccess(list: List<DJXDrama>?, others: DJXOthers?) {
                    val cList = (list ?: mutableListOf()).map {
                        // Each drama is wrapped with the constants 0 and 1 and its type, using an
                        // empty string when the type is null.
                        CustomDJXDrama(
                            0,
                            it,
                            1,
                            it.type ?: "",
                            it.typeId
                        )
                    }
                    // Only the first 30 dramas are published, whatever page size was requested.
                    historyList.postValue(cList.take(30))
                }
            })
        }
    }
}
