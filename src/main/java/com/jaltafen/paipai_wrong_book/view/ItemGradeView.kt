/*
 * Lays out a fixed-height cell in which a bordered name label and an image holder, hidden at
 * first, share one centred band getDp(22) below the top, while a sign image sits in the top-right
 * corner. onMeasure fixes the cell height and the children's sizes before measuring them, and
 * onLayout places all three from those measured sizes. Because sign is added last, it is drawn
 * over the other two.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.jaltafen.paipai_wrong_book.R
import com.xulin.display.extension.getDp
import com.xulin.extension.setLayoutParams

class ItemGradeView(context: Context, attributeSet: AttributeSet? = null) : ViewGroup(context, attributeSet) {
    val name: BorderTextView4 by lazy {
        BorderTextView4(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(30f))
            setRadii(getDp(8f))
            gravity = Gravity.CENTER
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
    }

    /**
     * INVISIBLE still takes part in measure and layout, so name2 keeps its slot while hidden.
     */
    val name2: MyImageView4 by lazy {
        MyImageView4(context).apply {
            visibility = View.INVISIBLE
        }
    }

    val sign: MyImageView by lazy {
        MyImageView(context).apply {
            setImageResource(R.drawable.ic_mine_grade_sign)
        }
    }

    init {
        addView(name)
        addView(name2)
        addView(sign)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), getDp(84))
        name.setLayoutParams(getDp(192), getDp(62))
        // Width wraps name2's content, and its height matches the fixed height given to name.
        name2.setLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getDp(62))
        sign.setLayoutParams(getDp(88), ViewGroup.LayoutParams.WRAP_CONTENT)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var left: Int
        var top: Int
        var right: Int
        var bottom: Int

        top = getDp(22)
        bottom = top + name.measuredHeight
        left = (measuredWidth - name.measuredWidth) / 2
        right = left + name.measuredWidth
        name.layout(left, top, right, bottom)

        left = (measuredWidth - name2.measuredWidth) / 2
        right = left + name2.measuredWidth
        top = getDp(22)
        // The bottom comes from name's height, so both children share the same band.
        bottom = top + name.measuredHeight
        name2.layout(left, top, right, bottom)

        // Sign sits flush in the top-right corner, running down from the top edge by its wrapped
        // height.
        left = measuredWidth - sign.measuredWidth
        right = measuredWidth
        top = 0
        bottom = top + sign.measuredHeight
        sign.layout(left, top, right, bottom)
    }

}
