/*
 * A vertical LinearLayoutCompat with no measuring of its own, built from four rows: the status
 * bar, a 92dp title row, a page that takes the height left over, and a bottom bar. Each row is a
 * nested layout that the init block adds in order. Those layouts add the lazy views, so every view
 * exists once the constructor returns.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.extension.word
import com.jaltafen.paipai_wrong_book.view.EmptyView
import com.jaltafen.paipai_wrong_book.view.TitleTextView
import com.xulin.drawable.RoundRectDrawable
import com.xulin.display.extension.dp

/**
 * A list of questions to choose from: the title row with back, the list (with its empty view), and
 * at the bottom "select all" and the button that goes on with the chosen ones.
 */
open class ProblemActivityContainer(context: Context, attrs: AttributeSet? = null) : LinearLayoutCompat(context, attrs) {

    /**
     * Wrap height, so its size comes from whatever measures it.
     */
    val statusBar by lazy { View(context).apply { setBackgroundColor(Color.WHITE) } }

    val back by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.icon_arrow_left_black)
            // The wide padding gives back a large touch area while the arrow sits 38dp in from the
            // edge.
            setPadding(38.dp, 16.dp, 38.dp, 16.dp)
            word("返回")
        }
    }

    val title by lazy {
        TitleTextView(context).apply {
            text = "本卷错题"
            setTextColor(0xFF333333.toInt())
        }
    }

    private val titleRow by lazy {
        FrameLayout(context).apply {
            setBackgroundColor(Color.WHITE)
            // Gravity alone places the two: back hugs the start edge, while title is centred on
            // the whole row whatever back's width.
            addView(back, FrameLayout.LayoutParams(WRAP, WRAP, Gravity.START or Gravity.CENTER_VERTICAL))
            addView(title, FrameLayout.LayoutParams(WRAP, WRAP, Gravity.CENTER))
        }
    }

    val content by lazy {
        RecyclerView(context).apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            layoutManager = LinearLayoutManager(context)
            // Rows scroll through the 24dp bottom padding instead of being cut off above it.
            clipToPadding = false
            setPadding(24.dp, 0, 24.dp, 24.dp)
        }
    }

    val empty by lazy {
        EmptyView(context).apply {
            des.text = "暂无错题"
            // INVISIBLE rather than GONE, so it keeps its measured place in the page while hidden.
            visibility = View.INVISIBLE
        }
    }

    private val page by lazy {
        FrameLayout(context).apply {
            // Added before content, so the list is drawn over it. Its 44dp top margin lowers the
            // empty message.
            addView(empty, FrameLayout.LayoutParams(MATCH, WRAP).apply { topMargin = 44.dp })
            addView(content, FrameLayout.LayoutParams(MATCH, MATCH))
        }
    }

    val allSelector by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.selector_radio_button_blue)
            setPadding(10.dp, 10.dp, 10.dp, 10.dp)
        }
    }

    val allDes by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
            setTextColor(0xFF296CD6.toInt())
            text = "全选"
        }
    }

    val button by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f.dp)
            setTextColor(Color.WHITE)
            background = RoundRectDrawable(0xFF296CD6.toInt(), 44f.dp)
            gravity = Gravity.CENTER
            // The label starts with a count of zero.
            text = "已选题目（0）"
        }
    }

    private val bottomRow by lazy {
        LinearLayoutCompat(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            setBackgroundColor(Color.WHITE)
            setPadding(38.dp, 24.dp, 38.dp, 24.dp)
            // Fixed 66dp square; the radio drawable reflects the view's selected state.
            addView(allSelector, LayoutParams(66.dp, 66.dp))
            // Zero width with weight 1 gives allDes all the width left between the radio and the
            // 460dp button, which pins the button to the right padding.
            addView(allDes, LayoutParams(0, WRAP, 1f))
            addView(button, LayoutParams(460.dp, 88.dp))
        }
    }

    init {
        orientation = VERTICAL
        setBackgroundColor(0xFFF3F3F3.toInt())
        addView(statusBar, LayoutParams(MATCH, WRAP))
        addView(titleRow, LayoutParams(MATCH, 92.dp))
        // Zero height with weight 1 gives the page the height left after the status bar, the 92dp
        // title row and the bottom bar.
        addView(page, LayoutParams(MATCH, 0, 1f))
        addView(bottomRow, LayoutParams(MATCH, WRAP))
    }

    /**
     * Short names that keep the layout params calls above on one line.
     */
    private companion object {
        const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
        const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
