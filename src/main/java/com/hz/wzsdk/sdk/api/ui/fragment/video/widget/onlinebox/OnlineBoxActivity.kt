/*
 * Shows a timed reward box: the start time and a list of durations in milliseconds come from the
 * intent and go to the view model. The model's timeData list fills a list without scrolling and
 * sets a progress bar from the first item still waiting. Tapping an item asks for a reward keyed
 * by that item's duration in minutes. On success it stores the shown gold and refreshes the model,
 * which sends new timeData and redraws both views. Tapping the label asks for a separate reward
 * keyed by a success counter.
 */
package com.hz.wzsdk.sdk.api.ui.fragment.video.widget.onlinebox

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.hz.wzsdk.architecture.extension.ViewBindingDelegate
import com.hz.wzsdk.architecture.extension.getLastClickTime
import com.hz.wzsdk.architecture.extension.observe
import com.hz.wzsdk.architecture.extension.setLastClickTime
import com.hz.wzsdk.implarchitecture.base.BaseActivity
import com.hz.wzsdk.implarchitecture.constant.AdPlaceEnum
import com.hz.wzsdk.implarchitecture.constant.RewardPointEnum
import com.hz.wzsdk.implarchitecture.reward.RewardResult
import com.hz.wzsdk.implarchitecture.reward.getRewardInfoAndReceive
import com.hz.wzsdk.sdk.R
import com.hz.wzsdk.sdk.databinding.ActivityOnlineBoxBinding
import kotlin.math.roundToInt

class OnlineBoxActivity: BaseActivity<OnlineBoxViewModel>()  {

    /**
     * Counts successful label rewards, so the next request uses count + 1.
     */
    var count = 0

    private val binding: ActivityOnlineBoxBinding by ViewBindingDelegate(this, ActivityOnlineBoxBinding::bind)
    override val model: OnlineBoxViewModel by viewModels()
    override val layoutId: Int = R.layout.activity_online_box

    private val adapter: OnlineBoxAdapter by lazy {
        // Item taps go to itemClick, and the adapter can also make the model refresh its data.
        OnlineBoxAdapter(this, ::itemClick, model::refreshData)
    }
    private val startTime: Long by lazy {
        // If the extra is missing, the current time is used as the start.
        intent.getLongExtra(START_TIME, System.currentTimeMillis())
    }
    private val timeList: LongArray by lazy {
        intent.getLongArrayExtra(TIME_LIST) ?: longArrayOf()
    }

    companion object {
        const val START_TIME = "start_time"
        const val TIME_LIST = "time_list"
    }

    override fun initData() {
        // With no durations there is nothing to show, so the screen closes before the model is set
        // up.
        if(timeList.isEmpty()) {
            finish()
            return
        }
        model.init(startTime, timeList)
    }

    override fun initObserve() {
        observe(model.timeData) { data ->
            adapter.setData(data!!)
            adapter.notifyDataSetChanged()
            // Only the first waiting item sets the progress.
            val cursorWaiting = data.find { it.isWaiting }

            if (cursorWaiting == null) {
                // No item is waiting, so the bar is full.
                refreshProgress(100)
            } else {
                val index = data.indexOf(cursorWaiting)
                if (index == 0) {
                    refreshProgress(0)
                } else if (index == data.size - 1) {
                    refreshProgress(100)
                } else  {
                    // Example: with 4 items and index 2, itemList is 33.33 and progress is 33.33 *
                    // 1 + 11.11, which rounds to 44.
                    val itemList = 100f / (data.size - 1)
                    val progress = ( itemList * (index - 1) * 1f + (itemList / 3f)).roundToInt()
                    refreshProgress(progress)
                }
            }

        }
    }

    /**
     * 广告激励
     */
    private fun getOnlineBoxReward(index: Int) {
        // Milliseconds become whole minutes; for example, 300000 gives 5 and the key
        // SHORTVIDEOTIMEBOX#5.
        val time = timeList[index].toFloat() / 60000f
        val timeInt = time.roundToInt()
        val rewardPoint = "${RewardPointEnum.SHORTVIDEOTIMEBOX}#$timeInt"
        // The callback acts only on results whose reward point contains this key, so results for
        // other requests are ignored.
        getRewardInfoAndReceive(
            rewardPoint,
            AdPlaceEnum.single_gift_video.key,
            0,
            adType = 1
        ) { rewardResult ->
            if (rewardResult.rewardPoint?.contains(rewardPoint) == true) {
                if (rewardResult is RewardResult.Success) {
                    // A missing gold value is stored as an empty string; refreshData then sends
                    // new timeData.
                    model.savaRewardCoin(index, rewardResult.component2().showRewardGold ?: "")
                    model.refreshData()
                } else if (rewardResult is RewardResult.Limit) {

                }
            }
        }
    }
    fun getBannerReward() {
        // The first request uses #1. The count grows only on success, so a failed request is
        // retried with the same key.
        val rewardPoint = "${RewardPointEnum.SINGLEVIDEOGIFT}#${count + 1}"
        getRewardInfoAndReceive(rewardPoint , AdPlaceEnum.single_gift_video.key, 0) { rewardResult ->
            if (rewardResult.rewardPoint?.contains(rewardPoint) == true) {
                if (rewardResult is RewardResult.Success) {
                    count ++
                }
            }
        }
    }

    fun itemClick(position: Int) {
        getOnlineBoxReward(position)
    }

    private fun refreshProgress(progress: Int) {
        binding.progressView.setProgress(progress)
    }

    override fun initView() {
        // Clicks less than a second after the last accepted one are ignored
        val ivLabel = binding.ivLabel
        ivLabel.setOnClickListener {
            val labelClickTime = System.currentTimeMillis()
            if (labelClickTime - ivLabel.getLastClickTime() >= 1000L) {
                ivLabel.setLastClickTime(labelClickTime)
                getBannerReward()
            }
        }
        binding.recycleContent.apply {
            // Stops layout requests and scrolling on the list.
            suppressLayout(true)
            layoutManager = LinearLayoutManager(this@OnlineBoxActivity, LinearLayoutManager.VERTICAL, false)
            adapter = this@OnlineBoxActivity.adapter
        }
        val outside = binding.outside
        outside.setOnClickListener {
            val outsideClickTime = System.currentTimeMillis()
            if (outsideClickTime - outside.getLastClickTime() >= 1000L) {
                outside.setLastClickTime(outsideClickTime)
                // Goes through the back dispatcher, so registered back callbacks run just as for a
                // system back press.
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

}
