/*
 * Builds a fixed 720.dp by 140.dp white bar with three buttons: a tag button with a leading icon,
 * a red delete button placed right after it, and a right-aligned button. init forces all three
 * lazy children into existence, so they exist before the first measure. Each child is measured at
 * wrap-content and centred vertically in onLayout.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isInvisible
import com.jaltafen.paipai_wrong_book.R
import com.xulin.display.extension.dp

class FunctionView2 constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {
    val add by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f.dp)
            setTextColor(Color.BLACK)
            val i = 10.dp
            setPadding(i, i, i, i)
            paint.isFakeBoldText = true
            gravity = Gravity.CENTER
            text = "错题标签（选填）"
            // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to
            // 24.dp square first. If the resource lookup returns null, the button shows text only.
            var drawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_camera_import_border_add, null)
            drawable?.also {
                compoundDrawablePadding = 6.dp
                it.setBounds(0, 0, 24.dp, 24.dp)
                setCompoundDrawables(it, null, null, null)
            }
        }
    }
    val delete by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f.dp)
            setTextColor(Color.RED)
            val i = 10.dp
            setPadding(i, i, i, i)
            paint.isFakeBoldText = true
            gravity = Gravity.CENTER
            text = "删除"
            // Hidden but not gone, so measureChildren still measures it and onLayout still
            // reserves its slot beside the add button.
            isInvisible = true
        }
    }
    val save by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f.dp)
            setTextColor(0xff055ffd.toInt())
            val i = 10.dp
            setPadding(i, i, i, i)
            paint.isFakeBoldText = true
            gravity = Gravity.CENTER
            text = "下一步"
        }
    }

    init {
        setBackgroundColor(Color.WHITE)
        addView(add)
        addView(delete)
        addView(save)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(720.dp, 140.dp)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val i = (measuredHeight - add.measuredHeight) / 2
        add.layout(42.dp, i, 42.dp + add.measuredWidth, i + add.measuredHeight)
        val i1 = (measuredHeight - delete.measuredHeight) / 2
        // Sits directly against add's right edge with no gap. For example, if add is 200px wide,
        // delete's left edge is 42.dp + 200px.
        delete.layout(42.dp + add.measuredWidth, i1,42.dp + add.measuredWidth + delete.measuredWidth, i1 + delete.measuredHeight)

        val i11 = (measuredHeight - save.measuredHeight) / 2
        // Right-aligned with a 44.dp inset, which is 2.dp more than the left inset used for add.
        save.layout(measuredWidth - 44.dp - save.measuredWidth, i11, measuredWidth - 44.dp, i11 + save.measuredHeight)
    }
}
