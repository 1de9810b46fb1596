/*
 * Builds the textbook-choice page by hand as a custom ViewGroup with fixed dp offsets. The init
 * block adds the white band first, so the status bar, back and title are drawn over it. onMeasure
 * takes the container's own size from super and gives back and sure fixed sizes. It then sizes the
 * band from the measured status bar and title, and gives the list whatever height is left.
 * onLayout places the children from top to bottom using those measured sizes, and pins sure near
 * the bottom edge.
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
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.extension.word
import com.jaltafen.paipai_wrong_book.view.TitleTextView
import com.xulin.display.extension.dp
import com.xulin.drawable.RoundRectDrawable
import com.xulin.extension.setLayoutParams

/**
 * Textbook choice: the white title band, the list of editions (one radio row each) and the
 * confirm button at the bottom.
 */
class TextbookActivityContainer(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    /**
     * No size is set for statusBar in this class, but its measured height pushes down both the
     * title row and the white band.
     */
    val statusBar by lazy { View(context) }

    private val title by lazy {
        TitleTextView(context).apply {
            text = "选择教材"
            setTextColor(0xFF333333.toInt())
        }
    }

    val back by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.icon_arrow_left_black)
            setPadding(16.dp, 8.dp, 16.dp, 8.dp)
            word("返回")
        }
    }

    /**
     * It is added first in init so that the status bar, back and title are drawn on top of it.
     */
    private val titleBackground by lazy { View(context).apply { setBackgroundColor(Color.WHITE) } }

    val content by lazy {
        RecyclerView(context).apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            layoutManager = LinearLayoutManager(context)
            // The 38dp side padding insets the rows, while the list itself is given the full
            // container width in onMeasure.
            setPadding(38.dp, 0, 38.dp, 0)
            setBackgroundColor(Color.WHITE)
        }
    }

    val sure by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f.dp)
            setTextColor(Color.WHITE)
            background = RoundRectDrawable(0xFF296CD6.toInt(), 44f.dp)
            gravity = Gravity.CENTER
            text = "确定"
        }
    }

    init {
        setBackgroundColor(0xFFF3F3F3.toInt())
        addView(titleBackground)
        addView(statusBar)
        addView(back)
        addView(title)
        addView(content)
        addView(sure)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // This must run first, because measuredWidth and measuredHeight below are this container's
        // own size as set by super.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The fixed sizes are set before measureChildren so that back and sure are measured with
        // them.
        back.setLayoutParams(48.dp, 46.dp)
        sure.setLayoutParams(580.dp, 88.dp)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // The band is the status bar plus the title with 24dp above and below. For example, a 25dp
        // status bar and a 40dp title give 25 + 40 + 48 = 113dp.
        val bandHeight = statusBar.measuredHeight + title.measuredHeight + 24.dp + 24.dp
        measureChild(titleBackground.setLayoutParams(measuredWidth, bandHeight), widthMeasureSpec, heightMeasureSpec)
        // The list fills the space between the band (14dp gap) and the button (40dp above and below).
        val listHeight = measuredHeight - bandHeight - 14.dp - 40.dp - sure.measuredHeight - 40.dp
        // With a 700dp-high container, a 113dp band and the 88dp button, the list gets 700 − 113 −
        // 14 − 40 − 88 − 40 = 405dp.
        measureChild(content.setLayoutParams(measuredWidth, listHeight), widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The order matters: title reads statusBar.bottom and back reads title.top, so each view
        // must be laid out before the next one reads it.
        statusBar.layout(0, 0, measuredWidth, statusBar.measuredHeight)
        val titleTop = statusBar.bottom + 24.dp
        val titleLeft = (measuredWidth - title.measuredWidth) / 2
        title.layout(titleLeft, titleTop, titleLeft + title.measuredWidth, titleTop + title.measuredHeight)
        // This centres back vertically on the title row. A 40dp title and a 46dp back give backTop
        // = title.top − 3dp.
        val backTop = title.top + (title.measuredHeight - back.measuredHeight) / 2
        back.layout(38.dp, backTop, 38.dp + back.measuredWidth, backTop + back.measuredHeight)
        titleBackground.layout(0, 0, titleBackground.measuredWidth, titleBackground.measuredHeight)
        // The 14dp gap is the same one subtracted from the list height in onMeasure.
        val listTop = titleBackground.bottom + 14.dp
        content.layout(0, listTop, content.measuredWidth, listTop + content.measuredHeight)
        // The button sits 40dp above the bottom edge and is centred horizontally.
        val sureTop = measuredHeight - 40.dp - sure.measuredHeight
        val sureLeft = (measuredWidth - sure.measuredWidth) / 2
        sure.layout(sureLeft, sureTop, sureLeft + sure.measuredWidth, sureTop + sure.measuredHeight)
    }
}
