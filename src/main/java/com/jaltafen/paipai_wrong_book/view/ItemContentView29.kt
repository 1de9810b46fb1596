/*
 * Builds a fixed-size, rounded white row that holds two-line description text on the left and a
 * right-pointing arrow on the right. A fixed label sits just left of the arrow and is hidden by
 * default. onMeasure sets a constant size and the child params, and onLayout centres every child
 * vertically. The arrow is placed before the label, because the label's position is derived from
 * the arrow's left edge.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.jaltafen.paipai_wrong_book.R
import com.xulin.display.extension.dp
import com.xulin.drawable.RoundRectDrawable
import com.xulin.extension.setLayoutParams

class ItemContentView29(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    /**
     * Allows at most two lines, which are truncated with an ellipsis at the end when the text is
     * longer.
     */
    val des: TitleTextView by lazy {
        (
                TitleTextView(context).apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
                    setTextColor(0xFF333333.toInt())
                    maxLines = 2
                    ellipsize = TextUtils.TruncateAt.END
                    gravity = Gravity.START or Gravity.CENTER_VERTICAL
                })
    }
    val buy: AppCompatTextView by lazy {
        (
                AppCompatTextView(context).apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, 20f.dp)
                    setTextColor(0xFF296CD6.toInt())
                    setText("已购")
                    // INVISIBLE still measures and lays the label out but does not draw it, so
                    // showing it later needs no change in position.
                    visibility = View.INVISIBLE
                })
    }
    val arrow: AppCompatImageView by lazy {
        (
                AppCompatImageView(context).apply {
                    setImageResource(R.drawable.icon_arrow_right_black3)
                })
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The size is constant and ignores the parent's specs, so the parent cannot shrink this
        // row.
        setMeasuredDimension(696.dp, 104.dp)
        // A left offset of 30dp plus this 548dp width ends the text at 578dp, and the label's
        // right edge sits at 646dp, which leaves 68dp for the label.
        des.setLayoutParams(548.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
        arrow.setLayoutParams(10.dp, 18.dp)
        // Children are measured against the parent's specs, not against the fixed 696x104dp set
        // above.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        des.run {
            layout(
                30.dp,
                (this@ItemContentView29.measuredHeight - measuredHeight) / 2,
                30.dp + measuredWidth,
                (this@ItemContentView29.measuredHeight - measuredHeight) / 2 + measuredHeight
            )
        }
        arrow.run {
            // The right edge is 30dp in from the right, so the 10dp-wide arrow spans 656dp to
            // 666dp.
            layout(
                (this@ItemContentView29.measuredWidth - 30.dp) - measuredWidth,
                (this@ItemContentView29.measuredHeight - measuredHeight) / 2,
                this@ItemContentView29.measuredWidth - 30.dp,
                (this@ItemContentView29.measuredHeight - measuredHeight) / 2 + measuredHeight
            )
        }
        // This must come after arrow.layout, because it reads arrow.left.
        buy.run {
            layout(
                arrow.left - 10.dp - measuredWidth,
                (this@ItemContentView29.measuredHeight - measuredHeight) / 2,
                arrow.left - 10.dp,
                (this@ItemContentView29.measuredHeight - measuredHeight) / 2 + measuredHeight
            )
        }
    }


    init {
        // Draws the background from a white colour and a 6dp value.
        background = RoundRectDrawable(Color.WHITE, 6f.dp)
        addView(arrow)
        addView(des)
        addView(buy)
    }
}
