/*
 * Draws a fixed-size white rounded card with a description text on the left, a right-arrow icon at
 * the right edge and a purchase label just left of the arrow. The three children are created
 * lazily and added in the init block. onMeasure fixes the card and child sizes, then onLayout
 * places each child vertically centered. The label starts INVISIBLE, so it keeps its measured slot
 * and callers only switch its visibility.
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

class ItemContentView31(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    val des: TitleTextView by lazy {
        TitleTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24F.dp)
            setTextColor(0xFF333333.toInt())
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
        }
    }

    val buy: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 20F.dp)
            setTextColor(0xFF296CD6.toInt())
            text = "已购"
            visibility = View.INVISIBLE
        }
    }

    val arrow: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.icon_arrow_right_black3)
        }
    }

    init {
        background =
            RoundRectDrawable(Color.WHITE, 6F.dp)

        // Children are added arrow first, so where they overlap, des and buy draw over the arrow.
        addView(arrow)
        addView(des)
        addView(buy)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The card ignores the parent's specs and is always 696 by 104 dp. Child sizes are set
        // before measureChildren so that this same pass measures against them.
        setMeasuredDimension(696.dp, 104.dp)
        des.setLayoutParams(             548.dp,               LayoutParams.WRAP_CONTENT)
        arrow.setLayoutParams(10.dp,18.dp)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val x1 = 30.dp
        val y1 = (measuredHeight - des.measuredHeight) / 2
        val x2 = x1 + des.measuredWidth
        val y2 = y1 + des.measuredHeight
        des.layout(x1, y1, x2, y2)

        // The arrow is laid out before buy because buy's position reads arrow.left. With the 696
        // dp width, the arrow spans 656 to 666 dp.
        val x5 = measuredWidth - 30.dp
        val y3 = (measuredHeight - arrow.measuredHeight) / 2
        val x4 = x5 - arrow.measuredWidth
        val y4 = y3 + arrow.measuredHeight
        arrow.layout(x4, y3, x5, y4)

        val x6 = arrow.left - 10.dp
        val y5 = (measuredHeight - buy.measuredHeight) / 2
        val x7 = x6 - buy.measuredWidth
        val y6 = y5 + buy.measuredHeight
        buy.layout(x7, y5, x6, y6)
    }
}
