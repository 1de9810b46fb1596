/*
 * Shows a tinted overlay: a darker panel fills the top of the container and leaves a 120dp band
 * below it. A 628dp-wide image is centered near the panel's bottom edge. Measuring sizes the panel
 * from the container, and layout anchors the image to that panel.
 */
package com.jaltafen.paipai_wrong_book.container

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.jaltafen.paipai_wrong_book.view.MyImageView
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

class ReadWechatDirectoryContainer(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    val background_2 by lazy { View(context).apply { setBackgroundColor(0x33000000) } }
    val hint by lazy { MyImageView(context) }

    init {
        setBackgroundColor(0x33ff0000.toInt())
        addView(background_2)
        addView(hint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        hint.setLayoutParams(628.dp, -2)
        // The panel is sized after super.onMeasure so that it can use the container's size. At
        // density 1, a 1000px-high container gives an 880px panel.
        background_2.setLayoutParams(measuredWidth, measuredHeight - 120.dp)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        background_2.run { layout(0, 0, 0 + measuredWidth, 0 + measuredHeight) }
        // The image's bottom ends up at background_2.bottom - 12dp, because the trailing -
        // measuredHeight + measuredHeight cancels. With an 880px panel, that puts it at 868px.
        hint.run { layout((this@ReadWechatDirectoryContainer.measuredWidth - measuredWidth) / 2, background_2.bottom - 12.dp - measuredHeight, (this@ReadWechatDirectoryContainer.measuredWidth - measuredWidth) / 2 + measuredWidth, background_2.bottom - 12.dp - measuredHeight + measuredHeight) }
    }
}
