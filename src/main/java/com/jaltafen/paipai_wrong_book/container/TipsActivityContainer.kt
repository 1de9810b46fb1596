/*
 * A hand-positioned screen: a status-bar spacer, a centred title with a back button, a search box,
 * two filter selectors, a pull-to-refresh list with an empty-state view, and divider lines. Every
 * child is created lazily, but all are touched and added in init, so they exist before the first
 * measure. onMeasure measures all children, then re-measures the refresh area to fill the height
 * left under the header. onLayout stacks the header from the top and pins refresh to the bottom.
 * When reviewMode is set, the height budget leaves out the search and filter rows.
 */
package com.jaltafen.paipai_wrong_book.container

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.extension.word
import com.jaltafen.paipai_wrong_book.mmkv.reviewMode
import com.jaltafen.paipai_wrong_book.view.EmptyView
import com.jaltafen.paipai_wrong_book.view.ItemSelectView2
import com.jaltafen.paipai_wrong_book.view.SearchView2
import com.jaltafen.paipai_wrong_book.view.TitleTextView
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

class TipsActivityContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    /**
     * Its size is not set in this class, yet the title's top and the refresh height both follow
     * its measured height.
     */
    val statusBar by lazy { View(context) }

    private val title by lazy {
        TitleTextView(context).apply {
            text = "学霸秘笈"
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

    val search by lazy { SearchView2(context) }
    val education by lazy {
        ItemSelectView2(context).apply {
            name.text = "全部阶段"
        }
    }
    val subject by lazy {
        ItemSelectView2(context).apply {
            name.text = "全部科目"
        }
    }
    val content by lazy {
        RecyclerView(context).apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            clipToPadding = false
            setPadding(0, 6.dp, 0, 40.dp)
            layoutManager = LinearLayoutManager(context)
            setBackgroundColor(0xFFF0F0F0.toInt())
        }
    }
    /**
     * content is added inside this SwipeRefreshLayout rather than to the container, so it is
     * measured and placed through refresh.
     */
    val refresh by lazy {
        SwipeRefreshLayout(context).apply {
            addView(content)
            setColorSchemeColors(0xFF296CD6.toInt())
        }
    }
    /**
     * Starting INVISIBLE rather than GONE keeps it measured and laid out, so it can be shown
     * without a new layout pass.
     */
    val empty by lazy { EmptyView(context).apply { des.text = "暂无公式";visibility = INVISIBLE } }
    private val line2 by lazy { View(context).apply {  setBackgroundColor(0xFFF3F3F3.toInt()) } }
    val line by lazy { View(context).apply {  setBackgroundColor(0xFFF3F3F3.toInt()) } }
    /**
     * Views added later draw on top, so empty, added last, draws over the list.
     */
    init {
        setBackgroundColor(0xFFFFFFFF.toInt())
        addView(statusBar)
        addView(back)
        addView(title)
        addView(line2)
        addView(line)
        addView(search)
        addView(education)
        addView(subject)
        addView(refresh)
        addView(empty)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // These params must follow super.onMeasure, because the divider widths read measuredWidth
        // from it.
        back.setLayoutParams(48.dp, 46.dp)
        line2.setLayoutParams( measuredWidth,  4.dp)
        line.setLayoutParams( measuredWidth,  4.dp)
        // Everything is measured first so the heights read below are current.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        if (reviewMode) {
            // Review mode: with a height of 800dp, a 24dp status bar, a 30dp title and two 4dp
            // lines, refresh gets 800-24-30-8-48 = 690dp.
            measureChild(refresh.setLayoutParams( measuredWidth
                , measuredHeight - statusBar.measuredHeight - title.measuredHeight-line2.measuredHeight-line.measuredHeight - 24.dp - 24.dp
            ), widthMeasureSpec, heightMeasureSpec)
        } else {
            // The same budget also removes the filter row, the search box and 38dp more of gaps.
            // With 40dp filters and a 36dp search box, the same numbers give 800-24-30-8-40-36-86
            // = 576dp.
            measureChild(refresh.setLayoutParams( measuredWidth
                , measuredHeight - statusBar.measuredHeight - title.measuredHeight-line2.measuredHeight-line.measuredHeight -education.measuredHeight- search.measuredHeight - 20.dp - 18.dp - 24.dp - 24.dp
            ), widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        statusBar.layout( 0,  0, measuredWidth, statusBar.measuredHeight)
        // Centred horizontally, 24dp below the status bar.
        title.layout(
            (measuredWidth - title.measuredWidth) / 2, statusBar.bottom + 24.dp
            , (measuredWidth - title.measuredWidth) / 2 + title.measuredWidth
            , statusBar.bottom + title.measuredHeight + 24.dp
        )
        // Vertically centred on the title, 38dp from the left edge.
        back.layout(
            38.dp, title.top + (title.measuredHeight - back.measuredHeight) / 2
            , 38.dp + back.measuredWidth
            , title.top + (title.measuredHeight - back.measuredHeight) / 2 + back.measuredHeight
        )
        search.layout(
            (measuredWidth - search.measuredWidth) / 2, title.bottom + 24.dp
            , (measuredWidth - search.measuredWidth) / 2 + search.measuredWidth
            , title.bottom + 24.dp + search.measuredHeight
        )
        // Placed 118dp from the left, 20dp below the search box.
        education.layout(
            118.dp, search.bottom + 20.dp
            , 118.dp + education.measuredWidth
            , education.measuredHeight + search.bottom + 20.dp
        )
        // Mirrors education: 118dp in from the right, using education's height so both rows line
        // up.
        subject.layout(
            measuredWidth - 118.dp - subject.measuredWidth, search.bottom + 20.dp
            , measuredWidth - 118.dp
            , education.measuredHeight + search.bottom + 20.dp
        )
        // Bottom-aligned, so its top is the height left over from the onMeasure budget.
        refresh.layout(
            0, measuredHeight - refresh.measuredHeight
            , 0 + refresh.measuredWidth, measuredHeight
        )
        empty.layout(
            0, refresh.top + 44.dp
            , 0 + empty.measuredWidth
            , refresh.top + 44.dp + empty.measuredHeight
        )
        // Sits directly on refresh's top edge.
        line.layout(
            0, refresh.top-line.measuredHeight
            , 0 + line.measuredWidth
            , refresh.top
        )
    }
}
