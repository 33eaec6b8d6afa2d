package com.hz.wzsdk.implarchitecture.base

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter over [data]: subclasses make their holders in onCreateViewHolder and bind each
 * item in [convert]. Child views registered with [setOnItemChildClickListener] report taps with
 * their item and current position. add leaves the notify to the caller; replaceAll redraws all.
 */
abstract class RVAdapter<T> : RecyclerView.Adapter<RVAdapter.ViewHolder>() {

    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    val data: MutableList<T> = mutableListOf()

    /** Set from the parent in onCreateViewHolder. */
    var mContext: Context? = null
    val context: Context get() = mContext!!

    private val childClicks = mutableMapOf<Int, (View, T, Int) -> Unit>()

    abstract fun convert(vH: ViewHolder, item: T, position: Int)

    fun getData(position: Int): T = data[position]

    fun add(item: T) {
        data.add(item)
    }

    fun replaceAll(items: List<T>) {
        data.clear()
        data.addAll(items)
        notifyDataSetChanged()
    }

    fun setOnItemChildClickListener(id: Int, block: (view: View, bean: T, position: Int) -> Unit) {
        childClicks[id] = block
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        mContext = parent.context
        return ViewHolder(View(parent.context))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        childClicks.forEach { (id, block) ->
            holder.itemView.findViewById<View>(id)?.setOnClickListener { v ->
                val pos = holder.bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) block(v, data[pos], pos)
            }
        }
        convert(holder, data[position], position)
    }
}
