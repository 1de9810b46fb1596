/*
 * A fixed-size card that stacks four text views in one column, each centred across the card's
 * width: a bold type label, a large price, a grey struck-through title line and a smaller price.
 * Init calls each lazy in turn, so all four views exist before measuring, and the addView order is
 * also the drawing order. Layout then walks them top to bottom, and each child's top comes from
 * the bottom of the one placed before it. When the title line is not visible, layout skips it.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.xulin.display.extension.dp

class ItemVipView constructor(context : Context, attrs : AttributeSet? = null) : ViewGroup(context,attrs) {

    val type by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 22f.dp)
            setTextColor(0xFF333333.toInt())
            paint.isFakeBoldText = true
        }
    }

    val price by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 48f.dp)
            setTextColor(0xFF7D4C09.toInt())
        }
    }

    val sourcePriceTitle by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 22f.dp)
            setTextColor(0xFF666666.toInt())
            // Struck-through original price
            setPaintFlags(paintFlags or Paint.STRIKE_THRU_TEXT_FLAG)
        }
    }

    val sourcePrice by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 20f.dp)
            setTextColor(0xFF7D4C09.toInt())
        }
    }

    init {
        addView(type)
        addView(price)
        addView(sourcePriceTitle)
        addView(sourcePrice)
    }

    override fun onMeasure(widthMeasureSpec : Int, heightMeasureSpec : Int) {
        // The card is always 192 by 216 dp whatever the parent asks for. The children are still
        // measured against the incoming specs, and measureChildren skips any child that is GONE.
        setMeasuredDimension(192.dp,216.dp)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed : Boolean, l : Int, t : Int, r : Int, b : Int) {
        var top = 20.dp
        var bottom = top + type.measuredHeight
        // Half the spare width on each side centres the child: in a 400 px card, a 120 px label
        // gets left 140 and right 260.
        var left = (measuredWidth - type.measuredWidth) / 2
        var right = left + type.measuredWidth
        type.layout(left,top,right,bottom)

        top = bottom + 6.dp
        bottom = top + price.measuredHeight
        left = (measuredWidth - price.measuredWidth) / 2
        right = left + price.measuredWidth
        price.layout(left,top,right,bottom)

        // If the title is INVISIBLE or GONE, bottom still holds the price's bottom, so the last
        // line lands 16 dp under the price rather than under the title.
        if(sourcePriceTitle.visibility == VISIBLE) {
            top = bottom + 8.dp
            bottom = top + sourcePriceTitle.measuredHeight
            left = (measuredWidth - sourcePriceTitle.measuredWidth) / 2
            right = left + sourcePriceTitle.measuredWidth
            sourcePriceTitle.layout(left,top,right,bottom)
        }

        // This gap is the same whether it is measured from the title's bottom or from the price's
        // bottom.
        top = bottom + 16.dp
        bottom = top + sourcePrice.measuredHeight
        left = (measuredWidth - sourcePrice.measuredWidth) / 2
        right = left + sourcePrice.measuredWidth
        sourcePrice.layout(left,top,right,bottom)
    }
}
