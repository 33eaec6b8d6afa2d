/*
 * Runs a timed, simulated group-chat feed. A coroutine loop adds one item to showDataList about
 * every three seconds and posts each insert, removal or later update through listDataState, so the
 * UI can mirror the list. Fake users loaded by getFakeUserList supply each item's nickname and
 * avatar. RedGroupData supplies the content lines, intervals and weights that decide which of
 * three item types comes next. localDataState reports whether the summed riskFlags are non-zero,
 * and is set to false when the loop ends on isRiskClear.
 */
package com.hz.wzsdk.sdk.api.ui.fragment.redgroup

import androidx.lifecycle.MutableLiveData
import com.hz.wzsdk.implarchitecture.base.BaseViewModel
import com.hz.wzsdk.implarchitecture.risk.RiskManager
import com.hz.wzsdk.sdk.api.entity.RedGroupBean
import kotlin.random.Random
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay

class RedGroupViewModel : BaseViewModel() {

    private var loopActive = false
    /**
     * Items added since the last type-0 item; it resets to 0 when one is inserted.
     */
    private var afterFeedCount = 0
    /**
     * Consecutive type-1 items since the last type-2 item, compared against rewardNum.
     */
    private var afterAdTextCount = 0
    /**
     * Compared with feedStayTime: when feedStayTime is non-zero, type-0 items are only allowed
     * while this is below it.
     */
    private var pageStayTime = 0L

    private val netSource by lazy {
        RedGroupRepositoryImpl()
    }

    val fakeUserState: MutableLiveData<List<RedGroupBean>> by lazy {
        MutableLiveData()
    }

    private val showDataList: MutableList<RedGroupBean> by lazy {
        mutableListOf()
    }

    //数据更新状态
    val listDataState: MutableLiveData<RedGroupAction> by lazy {
        MutableLiveData()
    }

    //本地内容通知刷新
    val localDataState: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    /**
     * Content lines not yet shown; refilled from contentLines only when empty, so each line
     * appears once before any repeats.
     */
    private val copyContentList: MutableList<String> by lazy {
        mutableListOf()
    }

    /**
     * Working copy of the riskFlags weights, decremented by getAdType and refilled when empty or
     * all zero.
     */
    private val copyAdWeightList: MutableList<Int> by lazy {
        mutableListOf()
    }

    fun getFakeUserList() = launchIO {
        val fakeList = fetchPayload {
            netSource.getFakeUserList()
        }
        RedGroupData.setRedGroupList(fakeList?.list ?: emptyList())
        // Posts the live showDataList rather than the fetched list.
        fakeUserState.postValue(showDataList)
    }

    /**
     * 初始化本地数据
     */
    fun initLocalData() = launchIO {
        RedGroupData.applyRewardConfig()
        localDataState.postValue(RedGroupData.riskFlags.sum() != 0)
    }

    /**
     * Example with feedInterval 4 and rewardNum 2, starting empty: the sequence is type 2, 1, 1,
     * 2, then type 0 (afterFeedCount reached 4), then type 1 again. The first item is always type
     * 2 because the list is still empty.
     */
    private fun addItem() {
        val data = RedGroupData
        if (data.redGroupList.isNotEmpty()) {
            val user: RedGroupBean = (data.redGroupList.random())
            //插入广告位逻辑
            if (afterFeedCount > 0 && data.feedInterval > 0 && (afterFeedCount >= data.feedInterval) &&
                (data.feedStayTime == 0 || (pageStayTime < data.feedStayTime)) && !RiskManager
                    .shouldRestrictAll()) {
                afterFeedCount = 0
                val drawItem = RedGroupBean()
                drawItem.nickname = user.nickname
                drawItem.avatar = user.avatar
                drawItem.itemType = 0
                showDataList.add(drawItem)
                listDataState.postValue(RedGroupAction.InsertData(drawItem))
            } else if (showDataList.isNotEmpty() && (afterAdTextCount < data.rewardNum)) {
                //拟人化内容插入
                afterFeedCount++
                afterAdTextCount++
                if (data.contentLines.isNotEmpty()) {
                    if (copyContentList.isEmpty()) {
                        copyContentList.addAll(data.contentLines)
                    }
                    val contentItem = RedGroupBean()
                    contentItem.nickname = user.nickname
                    contentItem.avatar = user.avatar
                    contentItem.itemType = 1
                    val copyContent = copyContentList.random()
                    copyContentList.remove(copyContent)
                    contentItem.content = copyContent
                    showDataList.add(contentItem)
                    listDataState.postValue(RedGroupAction.InsertData(contentItem))
                }
            } else {
                //插入视频item
                afterFeedCount++
                afterAdTextCount = 0
                val redBagItem = RedGroupBean()
                redBagItem.nickname = user.nickname
                redBagItem.avatar = user.avatar
                redBagItem.itemType = 2
                redBagItem.videoType = getAdType()
                showDataList.add(redBagItem)
                listDataState.postValue(RedGroupAction.InsertData(redBagItem))
                checkRedBagStatus(redBagItem)
            }


        }
    }

    //视频item过旧自动更新为红包
    private fun checkRedBagStatus(item: RedGroupBean) = launchIO {
        // After 15 seconds the same item object is posted again as UpdateData; it is not changed
        // here.
        val interval = 15 * 1000L
        delay(interval)
        listDataState.postValue(RedGroupAction.UpdateData(item))
    }

    // 按权重随机选取类型，选中后该类型权重减一
    private fun getAdType(): Int {
        // Weighted pick: with weights [2,1], a random 0 or 1 returns 0 and a random 2 returns 1,
        // and the chosen weight drops by one. Before each refill, every index is returned as many
        // times as its weight. Returns 0 when there are no usable weights or when an exception is
        // caught.
        try {
            val config = RedGroupData
            if (config.riskFlags.isNotEmpty() &&
                (config.riskFlags.sum() != 0)
            ) {
                if (copyAdWeightList.isEmpty() ||
                    (copyAdWeightList.sum() == 0)
                ) {
                    copyAdWeightList.clear()
                    copyAdWeightList.addAll(config.riskFlags)
                }
                val totalWeight = copyAdWeightList.sum()
                val random = Random.nextInt(totalWeight)
                var tempIndex = 0
                var begin = 0
                for (i in copyAdWeightList.indices) {
                    val value = copyAdWeightList[i]
                    tempIndex += value
                    if (begin <= random && random < tempIndex) {
                        var tempValue = value - 1
                        if (tempValue <= 0) {
                            tempValue = 0
                        }
                        copyAdWeightList[i] = tempValue
                        return i
                    }
                    begin += value
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return 0
    }

    fun startLoop() = launchIO {
        // The flag is set inside the coroutine, so calls made in quick succession can both pass
        // this check.
        if (loopActive) return@launchIO // 避免多次启动
        loopActive = true
        while (true) {
            if (!loopActive) break
            if (RedGroupData.isRiskClear()) {
                localDataState.postValue(false)
                stopLoop()
                // Cancels the coroutine started by launchIO, ending the loop.
                coroutineContext.cancel()
                break
            }

            // The first item is added without the 3 second wait (with no fake users, nothing is
            // added and the loop waits like any other round instead of spinning).
            if (showDataList.isEmpty() && RedGroupData.redGroupList.isNotEmpty()) {
                // The first item skips the delay.
                addItem()  // 启动后必须立即执行一次
                continue
            }

            delay(3000L)  // 延迟 3 秒

            // 删除头部逻辑
            if (showDataList.size >= 30) {
                showDataList.removeAt(0)
                listDataState.postValue(RedGroupAction.RemoveFirst)
                delay(500L)
            }

            addItem()
        }
    }

    /**
     * Only clears the flag; the running loop exits at its next check, which can come after the
     * pending delay.
     */
    fun stopLoop() {
        loopActive = false
    }

}
