/*
 * Draws a numeric code field as a row of boxes, one per allowed character, with each typed digit
 * centred in its box instead of the normal EditText text. Setup reads the box size, spacing,
 * drawable and length from attributes, then applies a length filter and hides the cursor and long
 * press. onDraw lets the base class draw with a transparent text colour, restores the colour, then
 * paints the box backgrounds and the digits on top. onMeasure widens the view to fit every box and
 * gap, and both drawing and measuring depend on the box fields.
 */
package com.hz.wzsdk.implarchitecture.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.hz.wzsdk.implarchitecture.R

class VerificationCodeInput : AppCompatEditText {
    private val mRect by lazy { Rect() }
    private val textRect by lazy { Rect() }

    private var mTextColor: Int = 0
    private var mBorderImage: Drawable? = null

    private val defaultDrawable by lazy {
        ContextCompat.getDrawable(context, R.drawable.verification_edit_bg_normal)
    }

    /**
     * These field defaults are used only when the view is built without attributes, because
     * initAttrs overwrites all four when attrs exist.
     */
    private var mMaxLength = 4
    private var mBorderWidth=100
    private var mBorderHeight =100
    private var mBorderSpacing = 24


    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    /**
     * 画边框
     */
    private fun drawBorderBackground(canvas: Canvas) {
        mRect.left = 0
        mRect.top = 0
        mRect.right = mBorderWidth
        mRect.bottom = mBorderHeight
        val count = canvas.saveCount
        canvas.save()

        val length = this.editableText.length
        // The box whose index equals the text length gets the focused state, marking the next slot
        // to fill. For example, with 2 digits entered, box 2 is focused. Once every box is full,
        // no box matches, so none is focused.
        for (i in 0 until mMaxLength) {
            mBorderImage!!.bounds = mRect
            if (i == length) {
                mBorderImage!!.state = intArrayOf(android.R.attr.state_focused)
            } else {
                mBorderImage!!.state = intArrayOf(android.R.attr.state_enabled)
            }
            mBorderImage!!.draw(canvas)

            // 平移到下一个位置
            val dx = (mRect.right + mBorderSpacing).toFloat()

            // Each pass saves and shifts the canvas one box width plus the spacing to the right,
            // so the shifts add up. restoreToCount then removes all of them at once, so drawText
            // starts again from the view origin.
            canvas.save()
            canvas.translate(dx, 0f)
        }
        canvas.restoreToCount(count)
        canvas.translate(0f,0f)
    }

    /**
     * 画文本
     */
    private fun drawText(canvas: Canvas) {
        val count = canvas.saveCount
        canvas.translate(0f, 0f)

        val text = editableText
        val length = text.length
        for (i in 0 until length) {
            val letter = text[i].toString()

            val paint = paint
            paint.color = mTextColor
            //文字横向偏移
            paint.getTextBounds(letter, 0, 1, textRect)
            // Centres the glyph in box i. For example, with a width of 100, spacing of 24, i = 1
            // and a glyph centerX of 20, the result is 124 + 50 - 20 = 154.
            val dx = (mBorderWidth + mBorderSpacing) * i + mBorderWidth / 2 - textRect.centerX()
            // The baseline sits half a glyph height below the box middle. For example, with a box
            // height of 100 and a glyph height of 40, it is 50 + 20 = 70.
            val dy = mBorderHeight / 2 + textRect.height() / 2
            canvas.drawText(letter, dx.toFloat(), dy.toFloat(), paint)

        }
        canvas.restoreToCount(count)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        inputType = InputType.TYPE_CLASS_NUMBER
        initAttrs(context, attrs)
        // This runs after initAttrs so that the length filter uses the maxLength read from
        // attributes.
        setMaxLength(mMaxLength)
        isLongClickable = false
        // 透明背景
        setBackgroundColor(0x00000000)
        isCursorVisible = false
        // 点击时把光标移到文本末尾
        setOnClickListener { setSelection(editableText.length) }
    }

    private fun initAttrs(context: Context?, attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray = context!!.obtainStyledAttributes(
                attrs,
                R.styleable.VerificationCodeInput
            )
            // When an attribute is missing, the length falls back to 4 and each dimension falls
            // back to 1 pixel.
            mMaxLength =
                typedArray.getInteger(R.styleable.VerificationCodeInput_android_maxLength, 4)
            mBorderWidth = typedArray.getDimensionPixelOffset(R.styleable.VerificationCodeInput_borderWidth,1)
            mBorderHeight = typedArray.getDimensionPixelOffset(R.styleable.VerificationCodeInput_borderHeight,1)
            mBorderSpacing = typedArray.getDimensionPixelOffset(R.styleable.VerificationCodeInput_borderSpacing,1)
            mBorderImage = typedArray.getDrawable(R.styleable.VerificationCodeInput_borderImage)
            if (mBorderImage == null) {
                mBorderImage = defaultDrawable
            }
            typedArray.recycle()
        } else {
            mBorderImage = defaultDrawable
        }
    }

    /**
     * 设置最大长度
     */
    private fun setMaxLength(maxLength: Int) {
        // A negative length clears all filters, while a length of 0 produces a filter that accepts
        // no characters.
        filters = if (maxLength >= 0) {
            arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        } else {
            arrayOf() //filters为数组类型
        }
    }


    override fun onDraw(canvas: Canvas) {
        //得到当前view的颜色
        mTextColor = currentTextColor

        //让其不显示
        setTextColor(Color.TRANSPARENT)

        // The base class still draws the background and text here, but with the transparent colour
        // the original digits do not show under the custom ones.
        super.onDraw(canvas)

        //让其显示
        setTextColor(mTextColor)

        //画边框
        drawBorderBackground(canvas)

        //画文本
        drawText(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var height = measuredHeight
        val width = measuredWidth
        //获得View的测量模式
        val wMode = MeasureSpec.getMode(widthMeasureSpec)
        val hMode = MeasureSpec.getMode(heightMeasureSpec)

        //设置View测量的最小高度 不能低于我们设置的边框高度
        if (height < mBorderHeight) {
            height = mBorderHeight
        }

        // The needed width is the total of the boxes plus the gaps between them. For example, 4
        // boxes of 100 with 24 spacing give 400 + 72 = 472. With one box or fewer, no spacing is
        // added.
        var mWidth = mBorderWidth * mMaxLength + mBorderSpacing * if (mMaxLength - 1 > 0
        ) mMaxLength - 1
        else 0
        // A parent-measured width larger than the box row is kept.
        if(width>mWidth) mWidth= width

        setMeasuredDimension(
            MeasureSpec.makeMeasureSpec(mWidth, wMode),
            MeasureSpec.makeMeasureSpec(height, hMode)
        )
    }
}
