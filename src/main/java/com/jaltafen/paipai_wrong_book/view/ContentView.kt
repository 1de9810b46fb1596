package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.xulin.extension.setLayoutParams

/**
 * One page of the correction screen: the page picture with its draggable crop outline, filling
 * the width and the height the parent allows (three quarters of the width when the height is
 * free).
 */
class ContentView(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    val picture: CropView by lazy {
        CropView(context)
    }

    init {
        addView(picture)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        val height = if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
            width * 4 / 3
        } else {
            View.MeasureSpec.getSize(heightMeasureSpec)
        }
        picture.setLayoutParams(width, height)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        picture.layout(0, 0, picture.measuredWidth, picture.measuredHeight)
    }
}
