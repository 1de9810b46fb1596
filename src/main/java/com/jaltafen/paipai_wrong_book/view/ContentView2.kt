package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams
import kotlin.math.min

/**
 * One page of the box-selection screen: the page picture fitted into the width and into the
 * height the parent allows less 20dp (10dp above and below), with the problem boxes laid over it.
 * The boxes are in the picture's own pixels at that fit, which is the scale the models compute as
 * widthRatio from the same pager size.
 */
class ContentView2(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    val picture: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_XY
        }
    }

    val border: BorderContentView by lazy {
        BorderContentView(context)
    }

    init {
        addView(picture)
        addView(border)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        val maxHeight = if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
            Int.MAX_VALUE
        } else {
            View.MeasureSpec.getSize(heightMeasureSpec) - 20.dp
        }
        // Until the picture is loaded it has no size, and neither has the box layer.
        var pictureWidth = 0
        var pictureHeight = 0
        val drawable = picture.drawable
        if (drawable != null && drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
            val scale = min(width.toFloat() / drawable.intrinsicWidth, maxHeight.toFloat() / drawable.intrinsicHeight)
            pictureWidth = (drawable.intrinsicWidth * scale).toInt()
            pictureHeight = (drawable.intrinsicHeight * scale).toInt()
        }
        picture.setLayoutParams(pictureWidth, pictureHeight)
        border.setLayoutParams(pictureWidth, pictureHeight)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(width, pictureHeight + 20.dp)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val left = (measuredWidth - picture.measuredWidth) / 2
        val top = 10.dp
        picture.layout(left, top, left + picture.measuredWidth, top + picture.measuredHeight)
        // The box layer covers the picture exactly.
        border.layout(left, top, left + border.measuredWidth, top + border.measuredHeight)
    }
}
