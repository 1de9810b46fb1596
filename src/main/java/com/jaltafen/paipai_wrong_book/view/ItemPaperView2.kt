/*
 * Sizes a tile of a fixed 200 by 280dp from the picture and overlays the 52dp check box at its
 * top-right corner. The check box draws after the picture because it is added second.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.jaltafen.paipai_wrong_book.R
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

/**
 * A page thumbnail for export: the picture on a light grey ground with a check box in its top-right
 * corner, checked while the page is selected.
 */
class ItemPaperView2(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    val picture: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            setBackgroundColor(0xFFF5F5F5.toInt())
        }
    }

    val selected: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.selector_check_box_blue)
            // The 8dp padding on every side leaves 36 by 36dp for the image inside the 52dp touch
            // area.
            setPadding(8.dp, 8.dp, 8.dp, 8.dp)
        }
    }

    init {
        addView(picture)
        addView(selected)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        picture.setLayoutParams(200.dp, 280.dp)
        selected.setLayoutParams(52.dp, 52.dp)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // The view takes the picture's measured size, so the check box has to fit inside the
        // picture.
        setMeasuredDimension(picture.measuredWidth, picture.measuredHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        picture.layout(0, 0, picture.measuredWidth, picture.measuredHeight)
        selected.layout(measuredWidth - selected.measuredWidth, 0, measuredWidth, selected.measuredHeight)
    }
}
