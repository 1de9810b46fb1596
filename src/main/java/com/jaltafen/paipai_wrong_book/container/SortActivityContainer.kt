/*
 * Stacks the screen's views vertically in code. Each child is a lazy property first created when
 * init adds it, in top-to-bottom order. statusBar, back, content and sure are public so code
 * outside this class can reach them; the rest stay private.
 */
package com.jaltafen.paipai_wrong_book.container

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.extension.word
import com.jaltafen.paipai_wrong_book.view.TitleTextView
import com.xulin.display.extension.dp
import com.xulin.drawable.RoundRectDrawable

/**
 * Page order: the title row with back, a hint, the pages two to a row, and the confirm button.
 */
class SortActivityContainer(context: Context, attrs: AttributeSet? = null) : LinearLayoutCompat(context, attrs) {

    val statusBar by lazy { View(context) }

    val back by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.icon_arrow_left_black)
            // Padding of 38dp on each side and 16dp above and below makes the view, and so its
            // touch area, much larger than the arrow.
            setPadding(38.dp, 16.dp, 38.dp, 16.dp)
            word("返回")
        }
    }

    private val title by lazy {
        TitleTextView(context).apply {
            text = "排序"
            setTextColor(0xFF333333.toInt())
        }
    }

    /**
     * In a FrameLayout the title centres on the full row width while back sits at the start, so
     * back's width never shifts the title; init fixes the row at 92dp tall.
     */
    private val titleRow by lazy {
        FrameLayout(context).apply {
            setBackgroundColor(Color.WHITE)
            addView(back, FrameLayout.LayoutParams(WRAP, WRAP, Gravity.START or Gravity.CENTER_VERTICAL))
            addView(title, FrameLayout.LayoutParams(WRAP, WRAP, Gravity.CENTER))
        }
    }

    private val hint by lazy {
        AppCompatTextView(context).apply {
            // The unit is raw pixels, so the value from 26f.dp is applied with no further scaling.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 26f.dp)
            setTextColor(0xFF999999.toInt())
            gravity = Gravity.CENTER
            setPadding(0, 20.dp, 0, 0)
            text = "长按图片拖动调整顺序"
        }
    }

    val content by lazy {
        RecyclerView(context).apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            layoutManager = GridLayoutManager(context, 2)
            // With clipToPadding off, cells scroll through the 24dp bottom padding, and the last
            // row can end clear of the list's bottom edge.
            clipToPadding = false
            setPadding(12.dp, 0, 12.dp, 24.dp)
        }
    }

    val sure by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f.dp)
            setTextColor(Color.WHITE)
            background = RoundRectDrawable(0xFF296CD6.toInt(), 44f.dp)
            gravity = Gravity.CENTER
            text = "完成"
        }
    }

    init {
        orientation = VERTICAL
        setBackgroundColor(0xFFF3F3F3.toInt())
        addView(statusBar, LayoutParams(MATCH, WRAP))
        statusBar.setBackgroundColor(Color.WHITE)
        addView(titleRow, LayoutParams(MATCH, 92.dp))
        addView(hint, LayoutParams(MATCH, WRAP))
        // Height 0 with weight 1 hands the list all the height left after the other children, so
        // sure stays on screen and the grid scrolls instead.
        addView(content, LayoutParams(MATCH, 0, 1f))
        addView(sure, LayoutParams(580.dp, 88.dp).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            setMargins(0, 20.dp, 0, 40.dp)
        })
    }

    private companion object {
        const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
        const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
