/*
 * Shows a picture filling the view with two pill-shaped labels across its top: index at the upper
 * left and count at the upper right. onMeasure takes this view's size from the parent's specs and
 * gives it to the picture. It gives both labels a WRAP_CONTENT width and a getDp(36) height, then
 * measures all children from those params. onLayout places the picture at the origin and the
 * labels getDp(8) from the top and from their side edges. Children draw in the order they were
 * added, so both labels sit over the picture.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.xulin.display.extension.getDp
import com.xulin.drawable.RoundRectDrawable
import com.xulin.extension.setLayoutParams

class ItemPictureView2(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    val picture: AppCompatImageView by lazy { AppCompatImageView(context) }
    val index: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(24f).toFloat())
            setTextColor(Color.WHITE)
            setPadding(getDp(12), 0, getDp(12), 0)
            gravity = Gravity.CENTER
            background = RoundRectDrawable(0x99000000.toInt())
        }
    }
    val count: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(24f).toFloat())
            setTextColor(0xff296cd6.toInt())
            setPadding(getDp(16), 0, getDp(16), 0)
            gravity = Gravity.CENTER
            background = RoundRectDrawable(0xffe8f1ff.toInt())
        }
    }

    init {
        setBackgroundColor(Color.WHITE)
        addView(picture)
        addView(index)
        addView(count)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        picture.setLayoutParams(measuredWidth, measuredHeight)
        // WRAP_CONTENT lets each label's width follow its text plus its horizontal padding, while
        // its height stays fixed.
        index.setLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getDp(36))
        count.setLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getDp(36))
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

        picture.run {
            val top: Int = 0 + measuredHeight
            val right: Int = 0 + measuredWidth
            layout(0, 0, right, top)
        }
        index.run {
            // The value named top is used as the bottom edge: getDp(8) plus the label's height.
            val top: Int = getDp(8) + measuredHeight
            val left: Int = getDp(8)
            val right: Int = left + measuredWidth
            layout(left, getDp(8), right, top)
        }
        // aligned to the right edge of this view
        count.run {
            val top: Int = getDp(8) + measuredHeight
            // Example: view width 600, getDp(8) = 16 and label width 100 give right 584 and left
            // 484.
            val right: Int = this@ItemPictureView2.measuredWidth - getDp(8)
            val left: Int = right - measuredWidth
            layout(left, getDp(8), right, top)
        }
    }
}
