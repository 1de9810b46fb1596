/*
 * Draws a blue bar with rounded corners and a fixed size, holding one centred white single-line
 * label with an optional icon at its start. The label's text is picked from reviewMode when the
 * view is built, because init adds the label and so triggers its lazy block. Changing reviewMode
 * afterwards does not change a view that already exists. onMeasure fixes the bar's size and
 * measures the label, and onLayout centres it.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.mmkv.reviewMode
import com.xulin.display.extension.getDp
import com.xulin.drawable.RoundRectDrawable

class ItemCustomView(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    val name by lazy {
        AppCompatTextView(context).apply {
            setTextColor(-1)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(26f).toFloat())
            gravity = Gravity.CENTER_VERTICAL
            text = if (reviewMode) "没有我需要的分类，我要自己输入分类" else "没有我需要的年级，我要自己输入年级"
            maxLines = 1
            setSingleLine()

            // Drawables passed to setCompoundDrawables need explicit bounds, so the icon is
            // bounded to 44 by 44 first. If the resource yields null, neither the icon nor its
            // padding is applied.
            ResourcesCompat.getDrawable(resources, R.drawable.ic_core_grade_custom, null)
                ?.also {
                    setCompoundDrawablePadding(getDp(10))
                    it.setBounds(0, 0, getDp(44), getDp(44))
                    setCompoundDrawables(it, null, null, null)
                }

            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    init {
        background = RoundRectDrawable(0xFF0360FD.toInt(), getDp(8f))

        addView(name)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The bar is always getDp(580) by getDp(84), whatever the parent offers. The label,
        // however, is measured against the incoming specs, not against these sizes.
        setMeasuredDimension(getDp(580), getDp(84))

        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The label is centred: with a bar 580 wide and a label 400 wide, left is (580 - 400) / 2
        // = 90 and right is 490.
        name.layout(
            (measuredWidth - name.measuredWidth) / 2,
            (measuredHeight - name.measuredHeight) / 2,
            (measuredWidth - name.measuredWidth) / 2 + name.measuredWidth,
            (measuredHeight - name.measuredHeight) / 2 + name.measuredHeight
        )
    }
}
