/*
 * Shows CustomDJXDrama rows in a RecyclerView, each with title, episode count, watch progress and
 * cover image, and passes the row's DJXDrama to block on a throttled tap. setData fills the
 * backing list, onCreateViewHolder inflates item_csj_djx_history, and onBindViewHolder fills each
 * row by position.
 */
package com.hz.wzsdk.sdk.api.ui.fragment.video.csj.custom.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DecodeFormat
import com.bytedance.sdk.djx.model.DJXDrama
import com.hz.wzsdk.architecture.extension.getLastClickTime
import com.hz.wzsdk.architecture.extension.setLastClickTime
import com.hz.wzsdk.implarchitecture.util.ImageLoader
import com.hz.wzsdk.sdk.R
import com.hz.wzsdk.implarchitecture.base.BaseViewHolder
import com.hz.wzsdk.sdk.api.ui.fragment.video.csj.custom.entity.CustomDJXDrama
import com.hz.wzsdk.sdk.databinding.ItemCsjDjxHistoryBinding

class CsjDjxCustomAdapter(val fragment: Fragment, val block: (DJXDrama) -> Unit) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Backing list for all rows. It is created on first access and only refilled in place by
     * setData.
     */
    private val datas: MutableList<CustomDJXDrama> by lazy { mutableListOf() }

    override fun getItemCount() = datas.size

    /**
     * Clears and refills the list without a notify call, so the RecyclerView redraws only after
     * the caller notifies the adapter.
     */
    fun setData(newData: List<CustomDJXDrama>) {
        datas.clear()
        datas.addAll(newData)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val binding = holder.bindView(ItemCsjDjxHistoryBinding::bind)
        val customDJXDrama = datas[position]
        // Rows whose drama is null are left unbound and the method returns early.
        customDJXDrama.drama?.apply {
            title?.also {
                binding.title.text = it
            }?: run {
                binding.title.text = ""
            }
            binding.tvCount.text = "共${total}集"
            binding.titleDesc.text = "观看到第${index}集"
            ImageLoader.loadImageWithOptions(fragment.requireContext(), coverImage ?: "", binding.image, 0, R.mipmap.ic_csj_djx_place, DecodeFormat.PREFER_RGB_565)

            val root = binding.root
            // Clicks less than a second after the last accepted one are ignored
            root.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // Example: if the last accepted click was at 5000 ms, a tap at 5800 ms gives 800
                // and is dropped, while a tap at 6000 ms gives 1000 and runs block.
                if (currentTimeMillis - root.getLastClickTime() >= 1000L) {
                    root.setLastClickTime(currentTimeMillis)
                    block.invoke(this)
                }
            }
        }?:run { return }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_csj_djx_history, parent, false)
        return BaseViewHolder(itemView)
    }

}
