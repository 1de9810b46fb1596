/*
 * Lays out a dialog card with three lazily created children that init adds right away: a close
 * icon in the top-right corner, a large image below it, and a button image that overlaps the lower
 * edge of that image. onMeasure gives each child a fixed dp size and derives this view's size from
 * theirs. onLayout then places the children from those measured sizes, so measurement must run
 * before layout.
 */
package com.jaltafen.paipai_wrong_book.container

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.extension.word
import com.jaltafen.paipai_wrong_book.view.MyImageView
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

class FirstDialogContainer(context: Context,attrs: AttributeSet?=null): ViewGroup(context, attrs)
{
    /**
     * The 10dp padding on each side is inside the 82dp box set in onMeasure, which leaves about
     * 62dp for the icon.
     */
    val close by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.icon_close_white_circle)
            10.dp.let {
                setPadding(it, it, it, it)
            }
            word("关闭")
        }
    }

    val content by lazy {
        MyImageView(context).apply {
            setImageResource(R.drawable.bg_camera_dialog_vip)
            isClickable=true
        }
    }

    val button by lazy {
        MyImageView(context).apply {
            setImageResource(R.drawable.bg_camera_dialog_vip_btn)
            isClickable=true
            word("确定")
        }
    }

    init {
        addView(close)
        addView(content)
        addView(button)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Layout params are set again on every measure pass, and before measureChildren, so the
        // fixed sizes apply to this measurement.
        close.setLayoutParams(82.dp, 82.dp)
        content.setLayoutParams(672.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
        button.setLayoutParams(210.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // Width is half the close icon plus the image: 41dp + 672dp = 713dp. Height is 82dp plus
        // the image height plus 460dp, of which only 60dp is used as the gap above the image.
        setMeasuredDimension(close.measuredWidth/2 + content.measuredWidth, close.measuredHeight+content.measuredHeight+460.dp)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var top = 0
        close.layout(measuredWidth - close.measuredWidth, top, measuredWidth, top + close.measuredHeight)

        // The image starts 60dp below the close icon and is centred, so with a 713dp width its
        // left edge is about 20dp in.
        top = close.measuredHeight + 60.dp
        content.layout(0.dp + (measuredWidth - content.measuredWidth)/2, top, (measuredWidth - content.measuredWidth)/2 + content.measuredWidth, top + content.measuredHeight)

        // the button overlaps the lower edge of the content image
        val btmBtn = content.bottom - 18.dp
        // The button is centred horizontally and its bottom sits 18dp above the image's bottom.
        button.layout((measuredWidth - button.measuredWidth)/2, btmBtn - button.measuredHeight, (measuredWidth - button.measuredWidth)/2 + button.measuredWidth, btmBtn)
    }

}
