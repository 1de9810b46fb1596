/*
 * Builds a question-picking screen entirely in code. The children are created lazily, all attached
 * in init, sized in onMeasure and placed by hand in onLayout. onMeasure must size the fixed
 * children first, because the list area gets whatever height is left after the status bar, title,
 * bottom button, divider and fixed margins. onLayout stacks the header down from the top and
 * anchors the select-all row and the button to the bottom edge. Most children are public vals,
 * reachable by code that fills the list or reacts to taps.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.extension.word
import com.jaltafen.paipai_wrong_book.view.EmptyView
import com.jaltafen.paipai_wrong_book.view.ItemSelectView
import com.jaltafen.paipai_wrong_book.view.MyTextView
import com.jaltafen.paipai_wrong_book.view.TitleTextView
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

class SelectActivityContainer(context: Context, attr: AttributeSet? = null) : ViewGroup(context, attr) {
    /**
     * No size is set for statusBar here; everything else is positioned below whatever height it
     * measures to.
     */
    val statusBar by lazy { View(context).apply {  } }
    private val title by lazy {
        TitleTextView(context).apply {
            text = "错题打印"
            setTextColor(-0xcccccd)
        }
    }
    val back by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.icon_arrow_left_black)
            setPadding(16.dp, 8.dp, 16.dp, 8.dp)
            word("返回")
        }
    }

    val date by lazy { ItemSelectView(context).apply { name.text = "生成时间" } }
    val mastery by lazy { ItemSelectView(context).apply { name.text = "掌握程度" } }
    val source by lazy { ItemSelectView(context).apply { name.text = "错题来源" } }
    val more by lazy { ItemSelectView(context).apply { name.text = "更多筛选";arrow.visibility = View.INVISIBLE } }

    val content by lazy {
        RecyclerView(context).apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            layoutManager = LinearLayoutManager(context)
            // With clipToPadding off and 50dp of bottom padding, the last row can scroll clear of
            // the bottom edge while rows still draw into the padding area.
            clipToPadding = false
            setPadding(0, 0, 0, 50.dp)
            setBackgroundColor(0xfff3f3f3.toInt())
        }
    }
    val refresh by lazy {
        SwipeRefreshLayout(context).apply {
            // The list is the refresh layout's child, so the pull-to-refresh gesture acts on the
            // whole list.
            addView(content)
            setColorSchemeColors(0xff296cd6.toInt())
        }
    }
    val empty by lazy {
        EmptyView(context).apply {
            des.text = "暂无错题"
            // Starts INVISIBLE, so it stays hidden until other code changes its visibility.
            visibility = View.INVISIBLE
        }
    }
    val line2 by lazy { View(context).apply { setBackgroundColor(0xfff3f3f3.toInt()) } }
    val allSelector by lazy { AppCompatImageView(context).apply { setImageResource(R.drawable.selector_radio_button_blue);setPadding(10.dp, 10.dp, 10.dp, 10.dp) } }
    val allDes by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
            setTextColor(0xff296cd6.toInt())
            text = "全选"
        }
    }
    val button by lazy {
        MyTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f.dp)
            setTextColor(Color.WHITE)
            backgroundPaint.color = 0xff296cd6.toInt()
            setRadii(44f.dp)
            gravity = Gravity.CENTER
            text = "已选题目（0）"
        }
    }

    /**
     * Each addView forces a lazy child into existence, so none is left uncreated after
     * construction; add order is also draw order, with later views on top.
     */
    init {
        setBackgroundColor(Color.WHITE)
        addView(statusBar)
        addView(back)
        addView(title)
        addView(refresh)
        // Added after refresh, so it is drawn over the list when shown.
        addView(empty)
        addView(date)
        addView(mastery)
        addView(source)
        addView(more)
        addView(line2)
        addView(allSelector)
        addView(allDes)
        addView(button)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // These fixed sizes are set before measureChildren so that pass measures against them, and
        // refreshHeight then reads the button and line2 heights it produced.
        back.setLayoutParams(48.dp, 46.dp)
        line2.setLayoutParams(measuredWidth, 12.dp)
        allSelector.setLayoutParams(46.dp, 46.dp)
        button.setLayoutParams(460.dp, 88.dp)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // Example at 2px per dp: 2000 total, 60 status bar, 90 title, 176 button (88dp), 24 line2
        // (12dp) and 152 of margins (76dp) leave 1498 for the list.
        val refreshHeight =
            measuredHeight - statusBar.measuredHeight - title.measuredHeight - button.measuredHeight - line2.measuredHeight - 14.dp - 14.dp - 24.dp - 24.dp
        // refresh was already measured by measureChildren; measuring again with the computed
        // height gives the size that onLayout uses.
        measureChild(refresh.setLayoutParams(measuredWidth, refreshHeight), widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        statusBar.layout(0, 0, measuredWidth, statusBar.measuredHeight)
        // The header starts 24dp under the status bar, with the title centred horizontally.
        var top = statusBar.bottom + 24.dp
        title.layout(
            (measuredWidth - title.measuredWidth) / 2,
            top,
            (measuredWidth - title.measuredWidth) / 2 + title.measuredWidth,
            top + title.measuredHeight
        )
        // back sits 38dp from the left edge, centred vertically on the title's row.
        back.layout(
            38.dp,
            title.top + (title.measuredHeight - back.measuredHeight) / 2,
            38.dp + back.measuredWidth,
            title.top + (title.measuredHeight - back.measuredHeight) / 2 + back.measuredHeight
        )

        // The list starts 24dp below the title, matching a 24dp margin in onMeasure; its bottom
        // ends line2's height plus 14dp above the button's top.
        refresh.layout(0, title.bottom + 24.dp, 0 + refresh.measuredWidth, title.bottom + 24.dp + refresh.measuredHeight)
        empty.layout(0, refresh.top + 44.dp, 0 + empty.measuredWidth, refresh.top + 44.dp + empty.measuredHeight)
        // line2 is placed at the list's top edge and, being added later, draws over it.
        line2.layout(0, refresh.top, 0 + line2.measuredWidth, refresh.top + line2.measuredHeight)
        // The button is anchored 40dp from the right edge and 14dp from the bottom edge.
        button.layout(measuredWidth - 40.dp - button.measuredWidth, measuredHeight - 14.dp - button.measuredHeight, measuredWidth - 40.dp, measuredHeight - 14.dp)
        // allSelector sits 56dp from the left, centred vertically on the button; allDes follows
        // 10dp to its right with the same centring.
        allSelector.layout(
            56.dp,
            button.top + (button.measuredHeight - allSelector.measuredHeight) / 2,
            56.dp + allSelector.measuredWidth,
            button.top + (button.measuredHeight - allSelector.measuredHeight) / 2 + allSelector.measuredHeight
        )
        allDes.layout(
            56.dp + allSelector.measuredWidth + 10.dp,
            button.top + (button.measuredHeight - allDes.measuredHeight) / 2,
            56.dp + allSelector.measuredWidth + 10.dp + allDes.measuredWidth,
            button.top + (button.measuredHeight - allDes.measuredHeight) / 2 + allDes.measuredHeight
        )
    }

}
