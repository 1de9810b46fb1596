package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.jaltafen.paipai_wrong_book.R
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

/**
 * A grade chip whose name reports taps and long presses, with the "changed" sign pinned to the
 * top-right corner over it.
 */
class ItemGradeView2(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    val name: BorderTextView13 by lazy {
        BorderTextView13(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f.dp)
            radii = 8f.dp
            backgroundBorderPaint.strokeWidth = 2f.dp
            border = 1f.dp
            gravity = Gravity.CENTER
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
    }

    /**
     * INVISIBLE by default: it keeps its place whether or not it is shown.
     */
    val sign: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.ic_mine_grade_sign)
            adjustViewBounds = true
            visibility = View.INVISIBLE
        }
    }

    init {
        addView(name)
        addView(sign)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        name.setLayoutParams(192.dp, 62.dp)
        sign.setLayoutParams(88.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // The name starts 22dp down, leaving room for the sign above its top edge.
        setMeasuredDimension(name.measuredWidth, 22.dp + name.measuredHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        name.layout(0, 22.dp, name.measuredWidth, 22.dp + name.measuredHeight)
        sign.layout(measuredWidth - sign.measuredWidth, 0, measuredWidth, sign.measuredHeight)
    }
}
