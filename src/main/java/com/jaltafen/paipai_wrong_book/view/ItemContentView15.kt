/*
 * A fixed-height white row with an icon on the left, a title with a reward label beside it and a
 * subtitle below, and a pill-shaped button at the right. The five children are created lazily and
 * added once in init in a fixed order. onMeasure sets their sizes and onLayout places each one by
 * hand. setButtonText switches the button between two colour schemes. In edit mode the texts show
 * sample strings so the layout preview has content.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.appcompat.widget.AppCompatTextView
import com.xulin.display.extension.getDp
import com.xulin.extension.setLayoutParams

class ItemContentView15(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    //图标
    val icon by lazy { View(context) }

    //描述
    val des by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(30f))
            setTextColor(0xFF000000.toInt())
            if (this@ItemContentView15.isInEditMode) text = "完善个人资料"
        }
    }

    //内容
    val content by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(24f))
            setTextColor(0xFF999999.toInt())
            if (this@ItemContentView15.isInEditMode) text = "完成任务后，自动发送"
        }
    }

    //积分或奖励文字
    val desBlue by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(24f))
            setTextColor(0xFF2C4CFC.toInt())
            if (this@ItemContentView15.isInEditMode) text = "+100点数"
        }
    }

    // 按钮
    val button by lazy {
        MyTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(25f))
            setRadii(getDp(30f))
            paint.isFakeBoldText = true
            gravity = Gravity.CENTER
            if (this@ItemContentView15.isInEditMode) text = "去完善"
        }
    }

    init {
        setBackgroundColor(0xFFFFFFFF.toInt())
        addView(icon)
        addView(des)
        addView(content)
        addView(desBlue)
        addView(button)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is always getDp(132) whatever heightMeasureSpec says, while the width follows
        // the parent's spec.
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), getDp(132))
        // Layout params are reassigned on every measure pass before measureChildren, so these
        // sizes drive the children's measured sizes; des and content keep the params that addView
        // gave them.
        icon.setLayoutParams(getDp(100), getDp(100))
        desBlue.setLayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        button.setLayoutParams(getDp(132), getDp(60))
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var i = (measuredHeight - icon.measuredHeight) / 2
        var j = i + icon.measuredHeight
        var k = getDp(40)
        var m = icon.measuredWidth + k
        icon.layout(k, i, m, j)

        // Vertically centres des, content and the gap between them as one block; e.g. height 200,
        // des 50, content 30 and a gap of 10 give a des top of (200-50-30-10)/2 = 35.
        i = (measuredHeight - des.measuredHeight - content.measuredHeight - getDp(8)) / 2
        j = i + des.measuredHeight
        k = icon.right + getDp(24)
        m = des.measuredWidth + k
        des.layout(k, i, m, j)

        // desBlue is centred on des's row and starts 10 past des's right edge, so it reads des.top
        // and des.right and must be laid out after des.
        i = des.top + (des.measuredHeight - desBlue.measuredHeight) / 2
        j = i + desBlue.measuredHeight
        k = des.right + getDp(10)
        m = desBlue.measuredWidth + k
        desBlue.layout(k, i, m, j)

        // content hangs 8dp below des's bottom, matching the block centring above.
        i = des.bottom + getDp(8)
        j = i + content.measuredHeight
        k = icon.right + getDp(24)
        m = content.measuredWidth + k
        content.layout(k, i, m, j)

        // The button is vertically centred, and its right edge keeps the same getDp(40) margin
        // that the icon keeps on the left.
        i = (measuredHeight - button.measuredHeight) / 2
        j = i + button.measuredHeight
        m = measuredWidth - getDp(40)
        k = m - button.measuredWidth
        button.layout(k, i, m, j)
    }

    //设置按钮
    fun setButtonText(text: String, selected: Boolean = false) {
        // Selected gives grey text on a light grey background; otherwise blue text on a pale blue
        // background.
        if (selected) {
            button.setTextColor(0xFF999999.toInt())
            button.backgroundPaint.color = 0xFFF3F3F3.toInt()
        } else {
            button.setTextColor(0xFF2C4CFC.toInt())
            button.backgroundPaint.color = 0xFFEEF0FF.toInt()
        }
        button.text = text
    }
}
