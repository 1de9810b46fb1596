/*
 * Builds a white grade-picking dialog panel by hand: a centered bold title, a close icon on the
 * right lined up with the title's vertical middle, and a scrolling list filling the rest.
 * onMeasure fixes the close icon's size, measures every child, then shrinks the list to the height
 * left under the title. onLayout places the children from those sizes, so the 34dp top margin and
 * 14dp gap used in both methods must change together.
 */
package com.jaltafen.paipai_wrong_book.container

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.common.SIZE_TITLE
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

class GradeAdultDialogContainer(
        context: Context,
        attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {
    val title: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, SIZE_TITLE)
            setTextColor(0xFF333333.toInt())
            paint.isFakeBoldText = true
            text = "选择年级"
        }
    }
    val close: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.icon_close_brown4)
            setPadding(10.dp, 10.dp, 10.dp, 10.dp)
        }
    }
    /**
     * Bottom padding with clipToPadding off lets the last rows scroll up past a blank 50dp strip
     * instead of being clipped there.
     */
    val content: RecyclerView by lazy {
        RecyclerView(context).apply {
            overScrollMode = OVER_SCROLL_NEVER
            layoutManager = LinearLayoutManager(context)
            clipToPadding = false
            setPadding(0, 0, 0, 50.dp)
        }
    }

    /**
     * Add order is draw order, so the close icon sits beneath the title and list wherever they
     * overlap.
     */
    init {
        setBackgroundColor(0xFFFFFFFF.toInt())
        addView(close)
        addView(title)
        addView(content)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setLayoutParams(close, 48.dp, 48.dp)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // The list is measured a second time because its height depends on the title's measured
        // height from the first pass; with 1dp = 1px, a 600px panel and a 40px title give 600 - 40
        // - 34 - 14 = 512px.
        measureChild(setLayoutParams(content, measuredWidth, measuredHeight - title.measuredHeight - 34.dp - 14.dp), widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(p0: Boolean, p1: Int, p2: Int, p3: Int, p4: Int) {
        val titleTop = 34.dp
        val titleBottom = titleTop + title.measuredHeight
        val titleLeft = (measuredWidth - title.measuredWidth) / 2
        val titleRight = titleLeft + title.measuredWidth
        title.layout(titleLeft, titleTop, titleRight, titleBottom)

        // Centers the icon on the title row: a 40px title and a 48px icon give closeTop = 34 + (40
        // - 48) / 2 = 30.
        val closeTop = title.top + (title.measuredHeight - close.measuredHeight) / 2
        val closeBottom = closeTop + close.measuredHeight
        val closeRight = measuredWidth - 30.dp
        val closeLeft = closeRight - close.measuredWidth
        close.layout(closeLeft, closeTop, closeRight, closeBottom)

        val contentTop = title.bottom + 14.dp
        val contentBottom = contentTop + content.measuredHeight
        val contentLeft = 0
        val contentRight = contentLeft + content.measuredWidth
        content.layout(contentLeft, contentTop, contentRight, contentBottom)
    }
}
