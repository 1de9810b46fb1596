/*
 * Hosts a single FrameLayout with the id R.id.content that fills the whole container. onMeasure
 * takes the container's size from super and gives it to the frame as fixed layout params before
 * measuring. onLayout places the frame at the origin.
 */
package com.jaltafen.paipai_wrong_book.container

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.jaltafen.paipai_wrong_book.R
import com.xulin.extension.setLayoutParams

/**
 * Host of ValuableBookFragment's child fragments: one frame with the id R.id.content, into which
 * the fragment adds them, filling the whole container.
 */
class ValuableBookFragmentContainer(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    val content by lazy {
        FrameLayout(context).apply {
            id = R.id.content
        }
    }

    init {
        setBackgroundColor(0xFFF3F3F3.toInt())
        addView(content)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // This must come after super.onMeasure, because the frame's size is copied from this
        // container's measured size.
        content.setLayoutParams(measuredWidth, measuredHeight)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        content.layout(0, 0, content.measuredWidth, content.measuredHeight)
    }
}
