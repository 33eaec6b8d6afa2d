/*
 * Shows a placeholder image and text for an empty list or page, taken from XML attributes or
 * defaults and changeable at runtime. Every constructor runs initView, so the setters can rely on
 * the views being bound.
 */
package com.hz.wzsdk.implarchitecture.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.hz.wzsdk.implarchitecture.R

class EmptyView : LinearLayout {
    constructor(context: Context) : super(context) {
        initView(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(attrs, defStyleAttr)
    }

    private lateinit var mIvEmpty: ImageView

    private lateinit var mTvEmpty: TextView

    /**
     * These defaults apply when no attributes are given. Property initializers run before the
     * constructor bodies call initView.
     */
    private var emptyImageRes: Int = R.mipmap.ic_empty_data
    private var emptyText: String = "暂无数据"

    @SuppressLint("Recycle")
    private fun initView(attrs: AttributeSet?, defStyle: Int) {
        attrs?.let {
            val ta = context.obtainStyledAttributes(it, R.styleable.EmptyView)
            emptyImageRes = ta.getResourceId(R.styleable.EmptyView_emptyImage, R.mipmap.ic_empty_data)
            // With attributes present but no emptyText, the text becomes "", and the check below
            // then leaves the layout's own text in place rather than the default.
            emptyText = ta.getString(R.styleable.EmptyView_emptyText) ?: ""
            ta.recycle()
        }
        val view = LayoutInflater.from(context).inflate(R.layout.layout_empty_view, this, true)
        mIvEmpty = view.findViewById(R.id.ivEmpty)
        mTvEmpty = view.findViewById(R.id.tvEmpty)
        mIvEmpty.setImageResource(emptyImageRes)
        if (emptyText.isNotEmpty()) {
            mTvEmpty.text = emptyText
        }
    }

    fun setEmptyImage(@DrawableRes emptyImage: Int) {
        this.emptyImageRes = emptyImage
        mIvEmpty.setImageResource(emptyImage)
    }

    fun setEmptyText(emptyText: String) {
        this.emptyText = emptyText
        mTvEmpty.text = emptyText
    }
}
