/*
 * A RecyclerView adapter that lists drama search results with ad rows mixed in. Entries arrive
 * through setData, and each entry's itemType picks the row layout. Rows of type 2 inflate an ad
 * container and have AdManager.adLoader fill it. Every other row shows the drama's title, episode
 * count, description and cover, and passes taps to block with a one-second debounce.
 */
package com.hz.wzsdk.sdk.api.ui.fragment.video.csj.custom.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.DecodeFormat
import com.bytedance.sdk.djx.model.DJXDrama
import com.hz.wzsdk.architecture.extension.getLastClickTime
import com.hz.wzsdk.architecture.extension.setLastClickTime
import com.hz.wzsdk.implarchitecture.api.AdManager
import com.hz.wzsdk.implarchitecture.constant.AdPlaceEnum
import com.hz.wzsdk.implarchitecture.util.ImageLoader
import com.hz.wzsdk.sdk.R
import com.hz.wzsdk.implarchitecture.base.BaseViewHolder
import com.hz.wzsdk.sdk.api.ui.fragment.video.csj.custom.entity.CustomDJXDrama
import com.hz.wzsdk.sdk.databinding.ItemCsjDjxDramaAdBinding
import com.hz.wzsdk.sdk.databinding.ItemCsjDjxSearchBinding

import android.app.Activity
import app.util2.dpToPx

/**
 * block receives the DJXDrama of a tapped row, and activity is handed to the ad loader when an ad
 * row is bound.
 */
class CsjDjxSearchAdapter(val activity: Activity, val block: (DJXDrama) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val djxDramas: MutableList<CustomDJXDrama> by lazy {
        mutableListOf<CustomDJXDrama>()
    }

    override fun getItemCount(): Int {
        return djxDramas.size
    }

    /**
     * Only itemType 2 is treated as an ad row, and any other value falls through to the search-row
     * layout.
     */
    override fun getItemViewType(position: Int): Int {
        return djxDramas[position].itemType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // view type 2 is the ad item
        if (viewType == 2) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_csj_djx_drama_ad, parent, false)
            // The cast works because inflate was given the parent with attachToRoot false, so the
            // view already carries RecyclerView layout params.
            val params = view.layoutParams as RecyclerView.LayoutParams
            params.bottomMargin = parent.context.dpToPx(10)
            view.layoutParams = params
            return BaseViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_csj_djx_search, parent, false)
            return BaseViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 2) {
            (holder as BaseViewHolder).bindView(ItemCsjDjxDramaAdBinding::bind).run {
                // A recycled holder may still hold a previously shown ad, so the container is
                // emptied before a new one is requested.
                this.searchAdContainer.removeAllViews()
                // If adLoader is null, nothing is shown and the container stays empty.
                AdManager.adLoader?.showAd(
                    activity,
                    this.searchAdContainer,
                    AdPlaceEnum.PageBottom.key,
                    null
                )
            }
        } else {
            (holder as BaseViewHolder).bindView(ItemCsjDjxSearchBinding::bind).run {
                // An entry without a drama returns before any text, image or click listener is
                // set.
                val drama = djxDramas[position].drama ?: return
                this.title.text = drama.title ?: ""
                // For example, a total of 40 produces the text "40集全".
                this.tvCount.text = "${drama.total}集全"
                this.titleDesc.text = drama.desc ?: ""
                val imgUrl = drama.coverImage ?: ""
                ImageLoader.loadImageWithOptions(
                    holder.getRootView().context,
                    imgUrl,
                    this.image,
                    0,
                    R.mipmap.ic_csj_djx_place,
                    DecodeFormat.PREFER_RGB_565
                )
                val root = this.root
                // A second click within 1000 ms of the last one is ignored.
                root.setOnClickListener {
                    val now = System.currentTimeMillis()
                    // For example, with the last accepted click at 5000 ms, a click at 5600 ms
                    // gives 600 and is ignored, while one at 6000 ms gives 1000 and is accepted.
                    if (now - root.getLastClickTime() >= 1000) {
                        root.setLastClickTime(now)
                        block(drama)
                    }
                }
            }
        }
    }

    /**
     * Replaces all entries in the given order, so adapter positions match indices of newData.
     */
    fun setData(newData: List<CustomDJXDrama>) {
        this.djxDramas.clear()
        this.djxDramas.addAll(newData)
    }

}
