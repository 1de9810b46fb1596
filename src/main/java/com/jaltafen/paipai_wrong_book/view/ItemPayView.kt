/*
 * Stacks a title and two full-width payment rows, measuring each visible row and adding only those
 * into the height. Which row is chosen lives in each row's selector. This view sets only the
 * starting state and leaves switching to its owner.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

/**
 * Choice of the payment method under a title: an Alipay row and a WeChat row, each with a radio
 * selector. Alipay starts selected; the owner keeps the two selectors exclusive. A hidden row takes
 * no space.
 */
class ItemPayView(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    private val title: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f.dp)
            setTextColor(Color.BLACK)
            paint.isFakeBoldText = true
            text = "支付方式"
        }
    }

    val ali: ItemContentView52 by lazy {
        ItemContentView52(context).apply {
            des.text = "支付宝支付"
            selector.isSelected = true
        }
    }

    val wx: ItemContentView52 by lazy {
        ItemContentView52(context).apply {
            des.text = "微信支付"
        }
    }

    init {
        addView(title)
        addView(ali)
        addView(wx)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        // Rows are given the full width, while the title wraps and sits 42dp in from the left.
        ali.setLayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        wx.setLayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        var height = 24.dp + title.measuredHeight + 10.dp
        // GONE rows add nothing. With a 40dp title and 100dp rows the height is 24 + 40 + 10 + 100
        // + 100 = 274dp, or 174dp with one row hidden.
        if (ali.visibility != View.GONE) height += ali.measuredHeight
        if (wx.visibility != View.GONE) height += wx.measuredHeight
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var top = 24.dp
        title.layout(42.dp, top, 42.dp + title.measuredWidth, top + title.measuredHeight)
        top = title.bottom + 10.dp
        if (ali.visibility != View.GONE) {
            ali.layout(0, top, ali.measuredWidth, top + ali.measuredHeight)
            top = ali.bottom
        }
        // When ali is hidden, top still points just under the title, so wx moves up into ali's
        // place.
        if (wx.visibility != View.GONE) {
            wx.layout(0, top, wx.measuredWidth, top + wx.measuredHeight)
        }
    }
}
