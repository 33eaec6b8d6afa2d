/*
 * Shows the online-time reward boxes as a RecyclerView list of OnlineBoxData rows. setData swaps
 * in a new list and cancels the held countdown job. onBindViewHolder styles each row from its
 * status string and reports taps on claimable rows through click. For a row flagged isWaiting it
 * starts a countdown on the activity's lifecycleScope that updates the title and calls refresh at
 * zero.
 */
package com.hz.wzsdk.sdk.api.ui.fragment.video.widget.onlinebox

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.hz.wzsdk.architecture.extension.countDown
import com.hz.wzsdk.architecture.extension.getLastClickTime
import com.hz.wzsdk.architecture.extension.setLastClickTime
import com.hz.wzsdk.implarchitecture.base.BaseViewHolder
import com.hz.wzsdk.sdk.R
import com.hz.wzsdk.sdk.api.ui.fragment.video.widget.onlinebox.entity.OnlineBoxData
import com.hz.wzsdk.sdk.databinding.ItemVideoOnlineBoxBinding
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Job

/**
 *desc : 在线宝箱
 *
 */
class OnlineBoxAdapter(val activity: AppCompatActivity, val click: (Int) -> Unit, val refresh: () -> Unit) :
    RecyclerView.Adapter<BaseViewHolder>() {

    private val dataList by lazy {
        mutableListOf<OnlineBoxData>()
    }

    /**
     * Handle of the most recently started countdown; each bind of a waiting row reassigns it, and
     * setData cancels whichever one it holds.
     */
    private var job: Job? = null


    /**
     * UTC keeps a duration in milliseconds from picking up the device's time-zone offset, so
     * 125000 ms formats as 02分05秒.
     */
    private val formatter by lazy {
        SimpleDateFormat("mm分ss秒", Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
    }

    override fun getItemCount() = dataList.size

    /**
     * Cancels the held countdown job before replacing the rows, so the old list's timer is stopped
     * along with its data.
     */
    fun setData(list: List<OnlineBoxData>) {
        job?.cancel()
        dataList.clear()
        dataList.addAll(list)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val data = dataList[position]
        val context = holder.itemView.context

        holder.bindView(ItemVideoOnlineBoxBinding::bind).apply {

            // The box icon's selected state marks a box whose reward has already been claimed.
            ivBox.isSelected = data.status == "status_open"
            tvDesc.text = data.desc

            // Clicks less than a second after the last accepted one are ignored
            // Only a "status_close" (claimable) box reports its position.
            tvBoxStatus.setOnClickListener {
                val currentTime = System.currentTimeMillis()
                if (currentTime - tvBoxStatus.getLastClickTime() >= 1000L) {
                    tvBoxStatus.setLastClickTime(currentTime)
                    if (data.status == "status_close") {
                        click(position)
                    }
                }
            }

            if (data.isWaiting) {
                //开始计算倒计时时间
                val curTime = System.currentTimeMillis()
                //计算目标时间
                val targetTime = data.targetTime - (curTime - data.startTime)
                job = activity.lifecycleScope.countDown((targetTime / 1000).toInt()) {
                    // Above one minute the value is formatted as minutes and seconds, e.g. 125
                    // gives 02分05秒后领取; at 60 or less it shows plain seconds such as 45秒后领取.
                    val timeText = if (it > 60) {
                        formatter.format(it * 1000)
                    } else {
                        "${it}秒"
                    }
                    tvTitle.text = "${timeText}后领取"
                    // At zero the title resets to the plain box label and the refresh callback is
                    // invoked.
                    if (it == 0) {
                        tvTitle.text = "时长宝箱"
                        refresh.invoke()
                    }
                }
            }
            // Any status other than status_open or status_close, including the waiting value
            // status_waite, falls to the else branch with the unselected dot and the pending
            // style.
            when (data.status) {
                "status_open" -> {
                    ivDot.setSelected(true)
                    tvTitle.text = "时长宝箱"
                    tvBoxStatus.text = "已领取"
                    tvBoxStatus.setTextColor(ContextCompat.getColor(context, R.color.Color_FFFFFF))
                    tvBoxStatus.setBackgroundResource(R.drawable.shape_online_box_status_open)
                }
                "status_close" -> {
                    ivDot.setSelected(true)
                    tvTitle.text = "时长宝箱"
                    tvBoxStatus.text = "可领取"
                    tvBoxStatus.setTextColor(ContextCompat.getColor(context, R.color.Color_FFFFFF))
                    tvBoxStatus.setBackgroundResource(R.drawable.shape_online_box_status_close)
                }
                else -> {
                    ivDot.setSelected(false)
                    // Whole minutes of the box's target online time, e.g. targetTime 300000 gives
                    // 5 and the title 在线5分钟后领取.
                    val min = (data.targetTime / (60 * 1000)).toInt()
                    tvTitle.text = "在线${min}分钟后领取"
                    tvBoxStatus.text = "待领取"
                    tvBoxStatus.setTextColor(ContextCompat.getColor(context, R.color.Color_FF571A))
                    tvBoxStatus.setBackgroundResource(R.drawable.shape_online_box_status_wait)
                }

            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BaseViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_video_online_box, parent, false)
        )
}
