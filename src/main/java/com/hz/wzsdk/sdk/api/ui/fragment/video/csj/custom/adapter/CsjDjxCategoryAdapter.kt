/*
 * Adapter for a mixed list of short-drama cards, a red-packet claim row (type 1) and an ad slot
 * row (type 2), backed by a list of CustomDJXDrama that setData replaces in place. getItemViewType
 * and getSpanSize read each item's itemType and spanSize, so the view type picks both the layout
 * inflated in onCreateViewHolder and the branch taken in onBindViewHolder. Taps on drama cards
 * pass the drama to block. Taps on red-packet rows call redBlock, gated first by a one-second
 * per-view guard and then by a claim interval shared across the whole adapter through lastTime.
 */
package com.hz.wzsdk.sdk.api.ui.fragment.video.csj.custom.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import defaults.intOrDefault

import com.bumptech.glide.load.DecodeFormat
import com.bytedance.sdk.djx.model.DJXDrama
import com.hz.wzsdk.architecture.extension.TextMessageHelper
import com.hz.wzsdk.architecture.extension.getLastClickTime
import com.hz.wzsdk.architecture.extension.setLastClickTime
import com.hz.wzsdk.implarchitecture.api.AdManager
import com.hz.wzsdk.implarchitecture.config.DynamicConfig
import com.hz.wzsdk.implarchitecture.constant.AdPlaceEnum
import com.hz.wzsdk.implarchitecture.util.ImageLoader
import com.hz.wzsdk.sdk.R
import com.hz.wzsdk.implarchitecture.base.BaseViewHolder
import com.hz.wzsdk.sdk.api.ui.fragment.video.csj.custom.entity.CustomDJXDrama
import com.hz.wzsdk.sdk.databinding.ItemCsjDjxDramaAdBinding
import com.hz.wzsdk.sdk.databinding.ItemCsjDjxDramaBinding
import com.hz.wzsdk.sdk.databinding.ItemCsjDjxDramaRedBinding

/**
 * The fragment supplies the activity for ad loading, the context for image loading and the host
 * for toasts; redBlock runs only when a claim passes both gates.
 */
class CsjDjxCategoryAdapter(
    val fragment: Fragment,
    val block: (DJXDrama) -> Unit,
    private val redBlock: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Time in milliseconds of the last accepted claim; it is shared by every red-packet row, so
     * the wait applies adapter-wide, and it starts at 0 so the first claim passes.
     */
    private var lastTime: Long = 0
    /**
     * When the config value is missing, 30 is used, giving 30000 ms; lazy reads the config once,
     * so later config changes are not picked up.
     */
    private val shortDramaRedPacketClaimIntervalTime: Int by lazy {
        // The config gives seconds; the comparisons below are in milliseconds.
        DynamicConfig.getConfig()?.appIn?.video?.shortDramaRedPacketClaimIntervalTime.intOrDefault(
            30
        ) * 1000
    }

    // 通过by lazy实现懒加载（直到首次访问时初始化）
    private val djxDramas: MutableList<CustomDJXDrama> by lazy {
        mutableListOf()
    }

    override fun getItemCount(): Int {
        return djxDramas.size
    }

    /**
     * Only 1 and 2 have dedicated layouts; any other value renders as a drama card.
     */
    override fun getItemViewType(position: Int): Int {
        return djxDramas[position].itemType
    }

    /**
     * Throws for a position outside the current list, like getItemViewType.
     */
    fun getSpanSize(position: Int): Int {
        return djxDramas[position].spanSize
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // 红包条目
            1 -> {
                val binding = (holder as BaseViewHolder)
                    .bindView(ItemCsjDjxDramaRedBinding::bind) as ItemCsjDjxDramaRedBinding
                val root = binding.root
                // 距上次点击不足1秒时不响应点击
                root.setOnClickListener {
                    val clickTime = System.currentTimeMillis()
                    if (clickTime - root.getLastClickTime() >= 1000L) {
                        root.setLastClickTime(clickTime)
                        // 获取当前时间
                        val currentTime = System.currentTimeMillis()
                        // 核心判断：间隔时间是否大于设定值
                        if (currentTime - lastTime > shortDramaRedPacketClaimIntervalTime) {
                            redBlock()
                            // Updated only on success, so rejected taps do not restart the wait.
                            lastTime = currentTime
                        } else { // 未超过间隔，计算剩余时间并提示
                            // Example: lastTime 10000 and now 25500 leave 14500 ms, which
                            // truncates to 14 seconds; a remainder under 1000 ms is shown as 1.
                            val remainingTime =
                                shortDramaRedPacketClaimIntervalTime - (currentTime - lastTime)
                            // 转换为秒并取整（最少显示1秒）
                            val remainingSeconds =
                                (remainingTime / 1000f).toInt().coerceAtLeast(1)
                            TextMessageHelper.showToast(fragment, "请间隔${remainingSeconds}秒后再次领取")
                        }
                    }
                }
            }

            // 广告条目
            2 -> {
                val binding = (holder as BaseViewHolder)
                    .bindView(ItemCsjDjxDramaAdBinding::bind) as ItemCsjDjxDramaAdBinding
                val item = djxDramas[position]
                // A recycled holder may still hold the previous ad, so the container is cleared
                // before loading; if no loader is available, it stays empty.
                binding.searchAdContainer.removeAllViews()
                AdManager.getAdLoader()
                    ?.loadAd(
                        fragment.requireActivity(),
                        binding.searchAdContainer,
                        AdPlaceEnum.PageBottom.getKey(),
                        null
                    )
            }

            else -> {
                val binding = (holder as BaseViewHolder)
                    .bindView(ItemCsjDjxDramaBinding::bind) as ItemCsjDjxDramaBinding
                // An item without a drama ends binding early, so no title, image or click listener
                // is set.
                val item = djxDramas[position].drama ?: return
                binding.title.text = item.title ?: ""
                // A drama with total 80 shows "80集全".
                binding.titleDesc.text = "${item.total}集全"
                // An absent cover URL is passed as an empty string; the placeholder resource fills
                // the view, and RGB_565 decoding is requested.
                ImageLoader.loadImageWithOptions(
                    fragment.requireContext(),
                    item.coverImage ?: "",
                    binding.image,
                    0,
                    R.mipmap.ic_csj_djx_place,
                    DecodeFormat.PREFER_RGB_565
                )
                val root = binding.root
                // 距上次点击不足1秒时不响应点击
                root.setOnClickListener {
                    val clickTime = System.currentTimeMillis()
                    if (clickTime - root.getLastClickTime() >= 1000L) {
                        root.setLastClickTime(clickTime)
                        block(item)
                    }
                }
            }
        }
    }

    /**
     * Every type gets a BaseViewHolder, which the casts in onBindViewHolder depend on.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // 红包条目
            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_csj_djx_drama_red, parent, false)
                BaseViewHolder(view)
            }

            // 广告条目
            2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_csj_djx_drama_ad, parent, false)
                BaseViewHolder(view)
            }

            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_csj_djx_drama, parent, false)
                BaseViewHolder(view)
            }
        }
    }

    /**
     * The existing list is cleared and refilled rather than replaced.
     */
    fun setData(newData: List<CustomDJXDrama>) {
        djxDramas.clear()
        djxDramas.addAll(newData)
    }
}
