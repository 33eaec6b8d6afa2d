/*
 * Builds the box list from a start time and an array of target durations in milliseconds, and
 * posts it to timeData. init must run first, because both fields use Delegates.notNull and throw
 * if read while unset. refreshData sorts each target into claimed, waiting or claimable.
 * savaRewardCoin records a claim, so the next refreshData shows that box as claimed.
 */
package com.hz.wzsdk.sdk.api.ui.fragment.video.widget.onlinebox

import androidx.lifecycle.MutableLiveData
import com.hz.lib.xutil.data.TodaySpUtils
import com.hz.wzsdk.implarchitecture.base.BaseViewModel
import com.hz.wzsdk.sdk.api.ui.fragment.video.widget.onlinebox.entity.OnlineBoxData
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.properties.Delegates

class OnlineBoxViewModel : BaseViewModel() {

    val timeData by lazy {
        MutableLiveData<List<OnlineBoxData>>()
    }

    private var timeList: LongArray by Delegates.notNull()

    private var startTime: Long by Delegates.notNull()

    private fun getRewardCoin(time: Long): String {
        return TodaySpUtils.getString("${TODAY_REWARD_COIN}_$time", "")
    }

    fun init(time: Long, list: LongArray) {
        startTime = time
        timeList = list
        refreshData()
    }

    fun refreshData() {
        val dataList = mutableListOf<OnlineBoxData>()
        val nowTime = System.currentTimeMillis() - startTime
        val isReward = AtomicBoolean(false)

        timeList.forEach {
            val reward = getRewardCoin(it)
            val dataReward: Boolean
            val dataDesc: String
            val dataStatus: String
            // For example, take targets [60000, 300000, 600000] with 200000 ms elapsed and nothing
            // stored: the first becomes status_close, the second status_waite with the flag set,
            // and the third status_waite with the flag clear.
            when {
                reward.isNotEmpty() -> {
                    dataReward = false
                    dataDesc = "已获得${reward}金币"
                    dataStatus = "status_open"
                }
                nowTime < it -> {
                    // compareAndSet succeeds only once, so only the first unreached target in
                    // array order is flagged true.
                    dataReward = isReward.compareAndSet(false, true)
                    dataDesc = "达到目标后领取"
                    dataStatus = "status_waite"
                }
                else -> {
                    dataReward = false
                    dataDesc = "您已达到领取条件"
                    dataStatus = "status_close"
                }
            }
            dataList.add(OnlineBoxData(startTime, it, dataDesc, dataStatus, dataReward))
        }
        timeData.postValue(dataList)
    }

    fun savaRewardCoin(index: Int, coin: String) {
        // The key uses the target value, not the index, matching the key getRewardCoin reads; an
        // index outside timeList throws.
        TodaySpUtils.putString("${TODAY_REWARD_COIN}_${timeList[index]}", coin)
    }

    companion object {
        const val TODAY_REWARD_COIN = "today_online_coin"
    }

}
