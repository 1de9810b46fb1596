/*
 * Shows one picture filling the whole view with a round text badge over its upper-left corner.
 * onMeasure keeps the size the parent's specs give, hands that size to the picture's layout params
 * and a fixed getDp(44) square to the badge, then measures both children from those params.
 * onLayout pins the picture at the origin and the badge getDp(18) in from the top and left. The
 * badge is added after the picture, so it draws on top.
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
import com.xulin.drawable.CircleDrawable
import com.xulin.extension.setLayoutParams

class ItemPictureView(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    val picture: AppCompatImageView by lazy { AppCompatImageView(context) }
    val index: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(28f).toFloat())
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            background = CircleDrawable(0xff296cd6.toInt())
        }
    }

    init {
        setBackgroundColor(Color.WHITE)
        addView(picture)
        addView(index)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The default measure sets this view's own size from the specs; measuredWidth and
        // measuredHeight are read on the next line, so it must run first.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        picture.setLayoutParams(measuredWidth, measuredHeight)
        index.setLayoutParams(getDp(44), getDp(44))
        // Runs after the params are set because each child's spec is built from its LayoutParams.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

        picture.run {
            val top: Int = 0 + measuredHeight
            val right: Int = 0 + measuredWidth
            layout(0, 0, right, top)
        }
        index.run {
            // The badge spans from getDp(18) down to getDp(18) plus its measured height; the value
            // named top is passed as the bottom edge.
            val top: Int = getDp(18) + measuredHeight
            val left: Int = getDp(18)
            val right: Int = left + measuredWidth
            layout(left, getDp(18), right, top)
        }
    }
}
