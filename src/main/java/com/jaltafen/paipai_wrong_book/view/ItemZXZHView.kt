/*
 * A full-width white settings row of fixed height. A square icon and a bold name run from the
 * left, an arrow is anchored to the right edge, and a grey warning hint ends just left of the
 * arrow. Every child is centred vertically in the row. Layout depends on order: the name reads the
 * icon's right edge, and the hint reuses the arrow's left edge, so the icon and the arrow must be
 * placed first.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.jaltafen.paipai_wrong_book.R
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

class ItemZXZHView constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ViewGroup(
    context, attrs
) {

    val icon by lazy {
        View(context)
    }

    val name by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f.dp)
            setTextColor(0xFF000000.toInt())
            paint.isFakeBoldText = true
        }
    }

    val arrow by lazy {
        View(context).apply {
            setBackgroundResource(R.drawable.ic_mine_setting_jt)
        }
    }

    val hint by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f.dp)
            setTextColor(0xFF878787.toInt())
            text = "注销后数据将不可恢复"
        }
    }

    init {
        setBackgroundColor(0xFFFFFFFF.toInt())
        addView(icon)
        addView(name)
        addView(arrow)
        addView(hint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // getDefaultSize uses the spec's size for AT_MOST and EXACTLY, and falls back to
        // suggestedMinimumWidth only when the width is UNSPECIFIED; the height is always 106 dp.
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), 106.dp)
        // These sizes must be in place before measureChildren, which builds each child's measure
        // spec from its layout params.
        icon.setLayoutParams(32.dp, 32.dp)
        arrow.setLayoutParams(16.dp, 32.dp)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Centring: in a row 212 px tall, a 64 px icon gets top 74 and bottom 138.
        var top = (measuredHeight - icon.measuredHeight) / 2
        var bottom = top + icon.measuredHeight
        var left = 38.dp
        var right = left + icon.measuredWidth
        icon.layout(left,top,right,bottom)

        top = (measuredHeight - name.measuredHeight) / 2
        bottom = top + name.measuredHeight
        // The name starts 22 dp past the icon's laid-out right edge, so it moves with the icon's
        // width and start offset.
        left = icon.right + 22.dp
        right = left + name.measuredWidth
        name.layout(left, top, right, bottom)

        top = (measuredHeight - arrow.measuredHeight) / 2
        bottom = top + arrow.measuredHeight
        // The arrow is measured back from the right edge: right sits 42 dp inside the row, and
        // left is right minus the arrow's width.
        right = measuredWidth - 42.dp
        left = right - arrow.measuredWidth
        arrow.layout(left, top, right,bottom)

        // Hint sits to the left of the arrow
        top = (measuredHeight - hint.measuredHeight) / 2
        bottom = top + hint.measuredHeight
        // Here left still holds the arrow's left edge from the block above, leaving a 16 dp gap
        // before the arrow.
        right = left - 16.dp
        left = right - hint.measuredWidth
        hint.layout(left, top, right, bottom)
    }
}
