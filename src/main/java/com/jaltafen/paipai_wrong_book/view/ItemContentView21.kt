/*
 * Builds a fixed-size card with a picture on top, a title below it, and a row holding a fixed
 * label followed by a count value. onMeasure sets the card and picture sizes before it measures
 * the children. onLayout stacks the views top to bottom and places each one from the bounds of the
 * view before it, so the layout calls must keep this order.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

class ItemContentView21(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {
    val picture by lazy {
        AppCompatImageView(context)
    }
    val title by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
            setTextColor(0xff000000.toInt())
        }
    }
    /**
     * This label is private and its text is fixed, so callers fill in only count, which is drawn
     * right after it.
     */
    private val watch by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 18f.dp)
            setTextColor(0xff999999.toInt())
            text = "已观看次数："
        }
    }
    val count by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 18f.dp)
            setTextColor(0xff296cd6.toInt())
        }
    }

    init {
        setBackgroundColor(0xffffffff.toInt())
        addView(picture)
        addView(title)
        addView(watch)
        addView(count)
    }

    /**
     * The card's own size ignores both measure specs. The picture's params must be set before
     * measureChildren, because measureChildren builds each child's spec from its layout params
     * combined with this view's specs.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(296.dp, 268.dp)
        picture.setLayoutParams(296.dp, 170.dp)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var top = 0
        var bottom = top + picture.measuredHeight
        var left = 0
        var right = left + picture.measuredWidth
        picture.layout(left, top, right, bottom)
        left = 0
        right = left + title.measuredWidth
        // This reads picture.bottom, so the picture must be laid out first, and the title sits
        // 14.dp below it.
        top = picture.bottom + 14.dp
        bottom = top + title.measuredHeight
        title.layout(left, top, right, bottom)
        left = 0
        right = left + watch.measuredWidth
        top = title.bottom + 14.dp
        bottom = top + watch.measuredHeight
        watch.layout(left, top, right, bottom)
        // This centers count on the label's midline, so a 30-tall label at top 200 and a 24-tall
        // count give top = 200 + (30 - 24) / 2 = 203.
        top = watch.top + (watch.measuredHeight - count.measuredHeight) / 2
        bottom = top + count.measuredHeight
        // count starts at the label's right edge with no gap, so it reads as a continuation of the
        // label.
        left = watch.right
        right = left + count.measuredWidth
        count.layout(left, top, right, bottom)
    }
}
