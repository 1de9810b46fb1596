/*
 * Sizes a card either to the exact height its parent demands or, failing that, to the two texts.
 * The wrapped height allows 24dp above, 24dp below and 12dp between the texts. The texts are then
 * centred vertically in whatever height results. The icon is measured and placed even while
 * hidden, pinned near the top-right corner, and the white card is painted under all children.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.jaltafen.paipai_wrong_book.R
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

/**
 * A subject's paper count on a white card: the subject name, the count below it, and the "new" icon
 * in the top-right corner. The card fills an exact size from the parent; otherwise it wraps the
 * texts.
 */
class ItemPaperContentView(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    val des: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
            setTextColor(Color.BLACK)
            maxLines = 1
        }
    }

    val count: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(0xFF999999.toInt())
        }
    }

    /**
     * INVISIBLE at first. When the owner shows it, it takes no new space, because its place is
     * already reserved.
     */
    val icon: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.icon_messages_red)
            visibility = View.INVISIBLE
        }
    }

    private val cardPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    init {
        addView(des)
        addView(count)
        addView(icon)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        icon.setLayoutParams(28.dp, 28.dp)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // The width is the parent's offered size, or the minimum when unspecified.
        val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        // Only EXACTLY is taken as given; AT_MOST and UNSPECIFIED both wrap. A 40dp name and a
        // 34dp count give 24 + 40 + 12 + 34 + 24 = 134dp.
        val height = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            MeasureSpec.getSize(heightMeasureSpec)
        } else {
            24.dp + des.measuredHeight + 12.dp + count.measuredHeight + 24.dp
        }
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The two texts are centred together vertically, 12dp apart, 24dp from the left.
        var top = (measuredHeight - des.measuredHeight - 12.dp - count.measuredHeight) / 2
        des.layout(24.dp, top, 24.dp + des.measuredWidth, top + des.measuredHeight)
        top = des.bottom + 12.dp
        count.layout(24.dp, top, 24.dp + count.measuredWidth, top + count.measuredHeight)
        val right = measuredWidth - 12.dp
        icon.layout(right - icon.measuredWidth, 12.dp, right, 12.dp + icon.measuredHeight)
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Painted before super so the card lies under the texts and the icon.
        canvas.drawRoundRect(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat(), 16f.dp, 16f.dp, cardPaint)
        super.dispatchDraw(canvas)
    }
}
