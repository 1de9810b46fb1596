/*
 * Lays out a video dialog: a fixed 580×850dp video centred at the top, a close icon near the
 * top-right corner and a rounded text button centred at the bottom. onMeasure gives each child a
 * fixed dp size, and onLayout places them from the container's measured width and height.
 */
package com.jaltafen.paipai_wrong_book.container

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.VideoView
import androidx.appcompat.widget.AppCompatImageView
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.extension.word
import com.jaltafen.paipai_wrong_book.view.MyTextView
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

class VideoPlayerDialogContainer : ViewGroup {
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    val close by lazy { AppCompatImageView(context).apply { setImageResource(R.drawable.icon_close_gray); setPadding(10.dp, 10.dp, 10.dp, 10.dp); word("关闭") } }
    val content by lazy { VideoView(context) }
    /**
     * The 52dp radius is half the 104dp button height set in onMeasure.
     */
    val button by lazy { MyTextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_PX, 48f.dp); setTextColor(0xFFFFFFFF.toInt()); backgroundPaint.color = 0xFF0142FF.toInt(); setRadii(52f.dp); gravity = Gravity.CENTER } }

    /**
     * Children draw in add order, so the close icon is drawn over the video.
     */
    init {
        addView(button)
        addView(content)
        addView(close)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measureChild(close.setLayoutParams(48.dp, 48.dp), widthMeasureSpec, heightMeasureSpec)
        // An exact size makes measureChild give the video exactly 580×850dp whatever the parent
        // spec allows.
        measureChild(content.setLayoutParams(580.dp, 850.dp), widthMeasureSpec, heightMeasureSpec)
        measureChild(button.setLayoutParams(470.dp, 104.dp), widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Centred horizontally: a 720px container with a 580px video gives left 70 and right 650.
        content.layout((measuredWidth - content.measuredWidth) / 2, 0, (measuredWidth - content.measuredWidth) / 2 + content.measuredWidth, content.measuredHeight)
        close.layout(measuredWidth - 30.dp - close.measuredWidth, 18.dp, measuredWidth - 30.dp, 18.dp + close.measuredHeight)
        button.layout((measuredWidth - button.measuredWidth) / 2, measuredHeight - button.measuredHeight, (measuredWidth - button.measuredWidth) / 2 + button.measuredWidth, measuredHeight)
    }
}
