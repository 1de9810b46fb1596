/*
 * Lays out a fixed-height white row with hand-placed children: a square icon and a bold title on
 * the left, and on the right an arrow image plus a pair of adjoining text labels. onMeasure fixes
 * the row height, gives the icon, arrow and both labels fixed sizes and measures every child.
 * onLayout then places each child from those measured sizes, centering all of them vertically and
 * chaining horizontal positions from the left and right edges.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.jaltafen.paipai_wrong_book.R
import com.xulin.display.extension.getDp
import com.xulin.drawable.RoundRectDrawable
import com.xulin.extension.setLayoutParams

class ItemContentView18 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    /**
     * All children are lazy, but the init block's addView calls create every one of them during
     * construction.
     */
    val icon by lazy { View(context) }
    val name by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(30f))
            setTextColor(Color.BLACK)
            paint.isFakeBoldText = true
        }
    }
    val arrow by lazy {
        View(context)
            .apply {
                setBackgroundResource(R.drawable.ic_mine_setting_jt)
            }
    }
    val on by lazy {
        AppCompatTextView(context)
            .apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(24f))
                setTextColor(Color.WHITE)
                gravity = Gravity.CENTER
                // The two radius arrays are complements: "on" rounds only the first two and last
                // two entries and "off" only the middle four, matching their side-by-side
                // placement.
                background = RoundRectDrawable(
                    0xFF296CD6.toInt(),
                    floatArrayOf(
                        getDp(26f),
                        getDp(26f),
                        0f,
                        0f,
                        0f,
                        0f,
                        getDp(26f),
                        getDp(26f)
                    )
                )
                text = "开启"
            }
    }
    val off by lazy {
        AppCompatTextView(context)
            .apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(24f))
                setTextColor(0xFF666666.toInt())
                gravity = Gravity.CENTER
                background = RoundRectDrawable(
                    0xFFCCCCCC.toInt(),
                    floatArrayOf(
                        0f,
                        0f,
                        getDp(26f),
                        getDp(26f),
                        getDp(26f),
                        getDp(26f),
                        0f,
                        0f
                    )
                )
                text = "关闭"
            }
    }

    init {
        setBackgroundColor(Color.WHITE)
        addView(icon)
        addView(name)
        addView(arrow)
        addView(off)
        addView(on)
    }

    /**
     * Width comes from the spec (its size under EXACTLY or AT_MOST, suggestedMinimumWidth under
     * UNSPECIFIED); height is always getDp(106), whatever the height spec asks.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        val height = getDp(106)
        setMeasuredDimension(width, height)
        // Fixed child sizes are set before measureChildren so that pass measures against them;
        // name gets none and keeps the default wrap-content params from addView, so it is sized by
        // its text.
        icon.setLayoutParams(getDp(32), getDp(32))
        arrow.setLayoutParams(getDp(16), getDp(32))
        off.setLayoutParams(getDp(102), getDp(52))
        on.setLayoutParams(getDp(102), getDp(52))
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Vertical centering with integer division: a row height of 106 and a child height of 32
        // give top 37 and bottom 69, and an odd leftover puts the extra pixel below the child.
        var top = (measuredHeight - icon.measuredHeight) / 2
        var bottom = icon.measuredHeight + top
        var left = getDp(38)
        var right = icon.measuredWidth + left
        icon.layout(left, top, right, bottom)

        top = (measuredHeight - name.measuredHeight) / 2
        bottom = name.measuredHeight + top
        // name's left edge depends on icon.right, so the icon must be laid out first.
        left = icon.right + getDp(22)
        right = name.measuredWidth + left
        name.layout(left, top, right, bottom)

        top = (measuredHeight - arrow.measuredHeight) / 2
        bottom = arrow.measuredHeight + top
        // arrow is right-aligned 42 from the right edge, while off uses 40, so both occupy the
        // right end of the row.
        right = measuredWidth - getDp(42)
        left = right - arrow.measuredWidth
        arrow.layout(left, top, right, bottom)

        top = (measuredHeight - off.measuredHeight) / 2
        bottom = off.measuredHeight + top
        right = measuredWidth - getDp(40)
        left = right - off.measuredWidth
        off.layout(left, top, right, bottom)

        // "on" sits directly to the left of "off"
        right = left
        left = right - on.measuredWidth
        on.layout(left, top, right, bottom)
    }
}
