/*
 * Shows label strings in a RecyclerView and passes the tapped label to block, ignoring repeat taps
 * on the same row view within a second. setData fills the list but does not notify, so the caller
 * must notify the adapter afterwards.
 */
package com.hz.wzsdk.sdk.api.ui.fragment.video.csj.custom.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hz.wzsdk.architecture.extension.getLastClickTime
import com.hz.wzsdk.architecture.extension.setLastClickTime
import com.hz.wzsdk.sdk.R
import com.hz.wzsdk.implarchitecture.base.BaseViewHolder
import com.hz.wzsdk.sdk.databinding.ItemCsjDjxLabelBinding

class CsjDjxLabelAdapter(val block: (String) -> Unit) : RecyclerView.Adapter<BaseViewHolder>() {

    private val labels: MutableList<String> by lazy { mutableListOf() }

    override fun getItemCount() = labels.size

    fun setData(newData: List<String>) {
        labels.clear()
        labels.addAll(newData)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val binding = holder.bindView(ItemCsjDjxLabelBinding::bind)
        // The label is captured here, so a tap reports the text bound to this row at bind time.
        val label = labels[position]
        binding.tvLabel.text = label
        val root = binding.root
        // Clicks less than a second after the last accepted one are ignored
        root.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Example: if the last accepted tap was at 2000 ms, a tap at 2999 ms is dropped and
            // one at 3000 ms is accepted.
            if (currentTimeMillis - root.getLastClickTime() >= 1000L) {
                root.setLastClickTime(currentTimeMillis)
                block.invoke(label)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_csj_djx_label, parent, false)
        return BaseViewHolder(itemView)
    }

}
