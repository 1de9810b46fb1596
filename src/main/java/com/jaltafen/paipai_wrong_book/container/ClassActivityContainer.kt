/*
 * Builds a screen with a white top band (status-bar spacer, centered title, back arrow left, add
 * button right) above a pull-to-refresh list that fills the rest of the height. onMeasure measures
 * all children, then resizes titleBackground and refresh from the measured heights of statusBar
 * and title. onLayout places title first and aligns the buttons and the list to it.
 */
package com.jaltafen.paipai_wrong_book.container

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.extension.word
import com.xulin.display.extension.getDp
import com.xulin.extension.setLayoutParams

class ClassActivityContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    val statusBar: View by lazy { View(context) }
    val title: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(15f * 2))
            setTextColor(Color.BLACK)
            text = "我的班级圈"
        }
    }
    val back: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.icon_arrow_left_black)
            setPadding(getDp(8 * 2), getDp(8 * 1), getDp(8 * 2), getDp(8 * 1))
            word("返回")
        }
    }
    val add: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.ic_mine_class_add)
            setPadding(getDp(10), getDp(10), getDp(10), getDp(10))
            word("添加")
        }
    }
    private val titleBackground: View by lazy {
        View(context).apply {
            setBackgroundColor(Color.WHITE)
        }
    }
    /**
     * Bottom padding getDp(50) with clipToPadding off lets the last rows scroll clear of the
     * bottom edge while items still draw through the padded area.
     */
    val content: RecyclerView by lazy {
        RecyclerView(context).apply {
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            layoutManager = LinearLayoutManager(context)
            clipToPadding = false
            setPadding(0, 0, 0, getDp(50))
        }
    }
    /**
     * Creating refresh also creates content and adds it as refresh's child, so content is never
     * added to this container directly.
     */
    val refresh: SwipeRefreshLayout by lazy {
        SwipeRefreshLayout(context).apply {
            addView(content)
            setColorSchemeColors(0xFF296CD6.toInt())
        }
    }

    /**
     * titleBackground is added first so it draws beneath the bar's views.
     */
    init {
        setBackgroundColor(0xFFF0F0F0.toInt())
        addView(titleBackground)
        addView(statusBar)
        addView(back)
        addView(add)
        addView(title)
        addView(refresh)
    }

    /**
     * super.onMeasure supplies the measuredWidth and measuredHeight used below to size
     * titleBackground and refresh.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        back.setLayoutParams(getDp(8 * 6), getDp(8 * 5 + 6))
        add.setLayoutParams(getDp(52), getDp(52))
        // back and add already carry their fixed sizes here; titleBackground and refresh are
        // measured again below.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        titleBackground.setLayoutParams(
            measuredWidth,
            statusBar.measuredHeight + title.measuredHeight + getDp(12 * 2) + getDp(12 * 2)
        ).let { measureChild(it, widthMeasureSpec, heightMeasureSpec) }
        // With no bottom bar, the list runs to the bottom edge: e.g. 2000 − 60 − 80 − 48 − 48 =
        // 1764 if getDp(24) is 48.
        refresh.setLayoutParams(
            measuredWidth,
            measuredHeight - statusBar.measuredHeight - title.measuredHeight - getDp(12 * 2) - getDp(
                12 * 2
            )
        ).let { measureChild(it, widthMeasureSpec, heightMeasureSpec) }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        statusBar.layout(0, 0, measuredWidth, statusBar.measuredHeight)
        title.layout(
            (measuredWidth - title.measuredWidth) / 2,
            statusBar.bottom + getDp(12 * 2),
            (measuredWidth - title.measuredWidth) / 2 + title.measuredWidth,
            statusBar.bottom + getDp(12 * 2) + title.measuredHeight
        )
        back.layout(
            getDp(8 * 4 + 6),
            title.top + (title.measuredHeight - back.measuredHeight) / 2,
            getDp(8 * 4 + 6) + back.measuredWidth,
            title.top + (title.measuredHeight - back.measuredHeight) / 2 + back.measuredHeight
        )
        // Right-aligned with a getDp(30) inset and vertically centered on the title row, mirroring
        // back on the left.
        add.layout(
            measuredWidth - getDp(15 * 2) - add.measuredWidth,
            title.top + (title.measuredHeight - add.measuredHeight) / 2,
            measuredWidth - getDp(15 * 2),
            title.top + (title.measuredHeight - add.measuredHeight) / 2 + add.measuredHeight
        )
        titleBackground.layout(
            0,
            0,
            0 + titleBackground.measuredWidth,
            0 + titleBackground.measuredHeight
        )
        // Starts getDp(24) below the title and, given the height from onMeasure, ends exactly at
        // the bottom edge.
        refresh.layout(
            0,
            title.bottom + getDp(12 * 2),
            0 + refresh.measuredWidth,
            title.bottom + getDp(12 * 2) + refresh.measuredHeight
        )
    }

}
