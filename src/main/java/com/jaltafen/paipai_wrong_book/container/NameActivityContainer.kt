/*
 * Lays out a full-screen form: a status bar strip, a white band holding a centred title and a back
 * arrow, a content item below, and a wide rounded confirm button further down. Children are added
 * in drawing order, so the band is painted beneath the status bar, arrow and title. onMeasure
 * fixes the arrow and button sizes, measures all children, and only then sizes the band from the
 * measured status bar and title heights. onLayout stacks everything from the top using those
 * sizes.
 */
package com.jaltafen.paipai_wrong_book.container

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.jaltafen.paipai_wrong_book.extension.word
import com.jaltafen.paipai_wrong_book.view.ItemContentView10
import com.jaltafen.paipai_wrong_book.view.MyTextView
import com.jaltafen.paipai_wrong_book.view.TitleTextView
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

class NameActivityContainer(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    val statusBar by lazy {
        View(context)
    }

    val title by lazy {
        TitleTextView(context).apply {
            text = "修改姓名"
            setTextColor(0xFF_33_33_33.toInt())
        }
    }

    val back by lazy {
        AppCompatImageView(context).apply {
            setImageResource(com.jaltafen.paipai_wrong_book.R.drawable.icon_arrow_left_black)
            setPadding(16.dp, 8.dp, 16.dp, 8.dp)
            word("返回")
        }
    }

    private val titleBackground by lazy {
        View(context).apply {
            setBackgroundColor(Color.WHITE)
        }
    }

    val content by lazy {
        ItemContentView10(context)
    }

    val sure by lazy {
        MyTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f.dp)
            setTextColor(Color.WHITE)
            backgroundPaint.setColor(0xFF_29_6C_D6.toInt())
            setRadii(44f.dp)
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            text = "确定"
        }
    }

    init {
        setBackgroundColor(0xFF_F3_F3_F3.toInt())
        addView(titleBackground)
        addView(statusBar)
        addView(back)
        addView(title)
        addView(content)
        addView(sure)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super.onMeasure sets this view's own measured size from the specs; the band's width
        // below reads measuredWidth.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        back.setLayoutParams(48.dp, 46.dp)
        sure.setLayoutParams(580.dp, 88.dp)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // The band spans the full width, and its height is status bar plus title plus 24dp above
        // and 24dp below, so the title sits centred inside it.
        measureChild(
            titleBackground.setLayoutParams(
                measuredWidth,
                statusBar.measuredHeight + title.measuredHeight + 24.dp + 24.dp
            ),
            widthMeasureSpec,
            heightMeasureSpec
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        statusBar.layout(0, 0, measuredWidth, statusBar.measuredHeight)
        val titleTop = statusBar.bottom + 24.dp
        val titleBottom = titleTop + title.measuredHeight
        val titleLeft = (measuredWidth - title.measuredWidth) / 2
        val titleRight = titleLeft + title.measuredWidth
        title.layout(titleLeft, titleTop, titleRight, titleBottom)


        // Centres the arrow on the title's middle: a 40px title with a 46px arrow puts backTop 3px
        // above title.top.
        val backTop = title.top + (title.measuredHeight - back.measuredHeight) / 2
        val backBottom = backTop + back.measuredHeight
        val backLeft = 38.dp
        val backRight = backLeft + back.measuredWidth

        back.layout(backLeft, backTop, backRight, backBottom)


        titleBackground.layout(
            0,
            0,
            0 + titleBackground.measuredWidth,
            0 + titleBackground.measuredHeight
        )

        // Content starts 14dp below the white band, flush with the left edge, at its own measured
        // width.
        val contentTop: Int = titleBackground.measuredHeight + 14.dp
        val contentBottom: Int = contentTop + content.measuredHeight
        val contentLeft: Int = 0
        val contentRight: Int = contentLeft + content.measuredWidth

        content.layout(contentLeft, contentTop, contentRight, contentBottom)

        // The 580dp button sits 228dp below the content and is centred horizontally; in a
        // 720dp-wide container its left edge is at 70dp.
        val top: Int = contentBottom + 228.dp
        val bottom: Int = top + sure.measuredHeight
        val left = (measuredWidth - sure.measuredWidth) / 2
        val right = left + sure.measuredWidth
        sure.layout(left, top, right, bottom)
    }
}
