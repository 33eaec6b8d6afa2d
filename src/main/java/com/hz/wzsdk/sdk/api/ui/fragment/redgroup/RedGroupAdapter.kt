/*
 * Renders a chat-like list of RedGroupBean rows in three layouts chosen by each item's itemType: 0
 * is an ad slot, 1 a text message and 2 a red packet. getItemViewType passes itemType to
 * onCreateViewHolder, which inflates the matching holder. convert later casts the holder back by
 * the same itemType, so the two must agree. Every holder shares the avatar and name views through
 * BaseStepViewHolder, and convert fills those before the type-specific part.
 */
package com.hz.wzsdk.sdk.api.ui.fragment.redgroup

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide

import com.hz.lib.xutil.display.ScreenUtils
import com.hz.wzsdk.implarchitecture.api.AdLoaderProvider
import com.hz.wzsdk.implarchitecture.base.RVAdapter
import com.hz.wzsdk.implarchitecture.constant.AdPlaceEnum
import com.hz.wzsdk.implarchitecture.util.ImageLoader
import com.hz.wzsdk.sdk.R
import com.hz.wzsdk.sdk.api.entity.RedGroupBean

/**
 * The Activity is kept for the ad loader, which receives it rather than a plain context.
 */
class RedGroupAdapter constructor(val activity: Activity) : RVAdapter<RedGroupBean>() {

    open class BaseStepViewHolder(itemView: View) : RVAdapter.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tv_name)
        val ivAvatar: ImageView = itemView.findViewById(R.id.iv_avatar)
    }

    class RedGroupFeedHolder(itemView: View) : BaseStepViewHolder(itemView) {
        val adLayout: FrameLayout = itemView.findViewById(R.id.ad_layout)
    }

    class RedGroupTextHolder(itemView: View) : BaseStepViewHolder(itemView) {
        val tvContent: TextView = itemView.findViewById(R.id.tv_content)
    }

    class RedGroupHolder(itemView: View) : BaseStepViewHolder(itemView) {
        val ivRed: ImageView = itemView.findViewById(R.id.iv_red)
    }

    /**
     * Values other than 0, 1 and 2 fall through to the base adapter's holder in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return getData(position).itemType
    }

    override fun convert(vH: ViewHolder, item: RedGroupBean, position: Int) {
        // All three holder classes extend BaseStepViewHolder, so this cast holds for every view
        // type created below.
        val holder = vH as BaseStepViewHolder
        if (!item.avatar.isNullOrEmpty()) {
            ImageLoader.loadImageOrDefault(
                context, item.avatar!!, holder.ivAvatar, ScreenUtils.dp2px(
                    context, 19
                )
            )
        } else {
            // Drops a load still pending for the recycled row, then shows the layout's default.
            Glide.with(context).clear(holder.ivAvatar)
            holder.ivAvatar.setImageResource(R.mipmap.ic_setting_avatar)
        }
        holder.tvName.text = item.nickname
        if (item.itemType == 0) {
            //广告
            vH as RedGroupFeedHolder
            // If no adLoader is set, nothing is loaded and the ad layout stays as inflated; the
            // RedGroupInfo key selects the ad placement.
            AdLoaderProvider.adLoader?.loadAd(
                activity, vH.adLayout, AdPlaceEnum.RedGroupInfo.key, null
            )
        } else if (2 == item.itemType) {
            //红包
            vH as RedGroupHolder
            // Both branches set an image, so a recycled row never keeps the previous packet's
            // state; over false shows the claim image and true shows the finished one.
            if (!item.over) {
                vH.ivRed.setImageResource(R.mipmap.ic_red_group_get)
            } else {
                vH.ivRed.setImageResource(R.mipmap.ic_red_group_over)
            }
        } else {
            // Any itemType other than 0 or 2 reaches this branch, which expects a
            // RedGroupTextHolder.
            vH as RedGroupTextHolder
            vH.tvContent.text = item.content
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Stores the parent's context in the base adapter's field each time a row is created,
        // ahead of any binding.
        mContext = parent.context
        return when (viewType) {
            0 -> {
                //广告
                RedGroupFeedHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_red_group_feed, parent, false)
                )
            }
            1 -> {
                //文字
                RedGroupTextHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_red_group_text, parent, false)
                )
            }
            2 -> {
                //红包
                RedGroupHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_red_group_red, parent, false)
                )
            }
            else -> {
                super.onCreateViewHolder(parent, viewType)
            }
        }
    }
}
