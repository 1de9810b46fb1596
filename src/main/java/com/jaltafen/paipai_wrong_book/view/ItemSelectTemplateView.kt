/*
 * Shows a title above two template choices side by side, with vip on the left and normal to its
 * right. The view always reports a fixed size of getDp(720) by getDp(380), whatever the parent
 * asks for. The children are then measured with the parent's own specs, and onLayout stacks the
 * title above the row. Each choice's text and images are set through the content, picture and sign
 * members of ItemTemplateView. vip sets all three of these members, while normal sets only content
 * and picture.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.jaltafen.paipai_wrong_book.R
import com.xulin.display.extension.getDp

/**
 * 打印模板选择员
 */
class ItemSelectTemplateView(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    /**
     * 打印模板选择员
     */
    private val title: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(28F).toFloat())
            setTextColor(Color.BLACK)
            text = "打印模板选择"
        }
    }

    /**
     * 高级模板
     */
    val vip: ItemTemplateView by lazy {
        ItemTemplateView(context).apply {
            content.text = "高级模式"
            picture.setImageResource(R.drawable.ic_core_print_setting_template_vip)
            sign.setImageResource(R.drawable.ic_core_print_setting_template_vip_sign)
        }
    }

    /**
     * 普通模板
     */
    val normal: ItemTemplateView by lazy {
        ItemTemplateView(context).apply {
            content.text = "普通模式"
            picture.setImageResource(R.drawable.ic_core_print_setting_template_normal)
        }
    }

    /**
     * The addView order sets the child indices and the drawing order only; onLayout decides where
     * each child goes.
     */
    init {
        addView(vip)
        addView(title)
        addView(normal)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The children below get the incoming specs, not this fixed size.
        setMeasuredDimension(getDp(720), getDp(380))

        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var top = getDp(10)
        var bottom = top + title.measuredHeight
        var left = getDp(38)
        var right = left + title.measuredWidth
        title.layout(left, top, right, bottom)

        // The row starts getDp(24) under the title, and both items share this top and bottom, so
        // normal is laid out at vip's measured height.
        top = bottom + getDp(24)
        bottom = top + vip.measuredHeight
        left = getDp(38)
        right = left + vip.measuredWidth
        vip.layout(left, top, right, bottom)

        // normal starts getDp(100) to the right of vip's right edge.
        left = right + getDp(100)
        right = left + normal.measuredWidth
        normal.layout(left, top, right, bottom)
    }
}
