/*
 * Draws a fixed-size white box holding a centered gray rounded bar, with a "去手写" tab at the bar's
 * left end and a "原图" tab at its right end. onMeasure fixes every size, and onLayout then places
 * the three children from those measured sizes.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.xulin.display.extension.dp
import com.xulin.drawable.RoundRectDrawable
import com.xulin.extension.setLayoutParams

class SwitchView3 : ViewGroup {

    /**
     * This is renamed for the JVM so its generated getter does not clash with
     * View.getBackground().
     */
    @get:JvmName("getBackground_2")
    val background2 by lazy {
        View(context).apply {
            background = RoundRectDrawable(0xffE8E8E8.toInt(), 8f.dp.toFloat())
        }
    }
    val source by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 26f.dp.toFloat())
            setTextColor(0xff333333.toInt())
            gravity = Gravity.CENTER
            background = RoundRectDrawable(0xffE8E8E8.toInt(), 8f.dp.toFloat())
            setText("原图")
        }
    }
    val write by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 26f.dp.toFloat())
            setTextColor(0xff333333.toInt())
            gravity = Gravity.CENTER
            background = RoundRectDrawable(0xffffffff.toInt(), 8f.dp.toFloat())
            setText("去手写")
        }
    }

    constructor(context: Context, attributeSet: AttributeSet? = null) : super(
        context,
        attributeSet
    ) {
        setBackgroundColor(0xffffffff.toInt())

        // The order of adding sets the drawing order, so the bar is drawn under both tabs.
        addView(background2)
        addView(source)
        addView(write)
    }


    /**
     * The incoming specs only reach the children, and this view always reports 720dp by 88dp.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        background2.setLayoutParams(644.dp, 70.dp)
        source.setLayoutParams(312.dp, 58.dp)
        write.setLayoutParams(312.dp, 58.dp)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(720.dp, 88.dp)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Here l and t hold top and bottom, and r and b hold left and right. With 88dp by 720dp,
        // the bar spans 9dp to 79dp down and 38dp to 682dp across.
        var l = (measuredHeight - background2.measuredHeight) / 2
        var t = l + background2.measuredHeight
        var r = (measuredWidth - background2.measuredWidth) / 2
        var b = r + background2.measuredWidth
        background2.layout(r, l, b, t)

        // The write tab's top is (88-58)/2 = 15dp and it runs from 44dp to 356dp; source runs from
        // 364dp to 676dp, which leaves an 8dp gap.
        l = (measuredHeight - write.measuredHeight) / 2
        t = l + write.measuredHeight
        r = background2.left + 6.dp
        b = r + write.measuredWidth
        write.layout(r, l, b, t)

        // source shares the vertical bounds computed for write
        b = background2.right - 6.dp
        r = b - source.measuredWidth
        source.layout(r, l, b, t)
    }
}
