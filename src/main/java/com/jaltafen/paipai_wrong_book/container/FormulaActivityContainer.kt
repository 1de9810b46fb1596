/*
 * Builds a full-screen page for a formula list: a status bar strip, a centred title with a back
 * arrow, a search bar, two filter selectors side by side, and a pull-to-refresh list with an empty
 * placeholder over it. onMeasure first measures every child and then gives the refresh container
 * whatever height is left after the header rows and their fixed gaps. When reviewMode is on, the
 * search and filter heights and gaps are not subtracted. onLayout stacks the header from the top
 * and pins the refresh container to the bottom, so the gaps there must match the amounts
 * subtracted in onMeasure. In review mode the list therefore reaches up over the area where the
 * search bar and filters are placed, and because it is added after them it is drawn above them.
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

class FormulaActivityContainer(context: Context,attrs: AttributeSet?=null): ViewGroup(context, attrs)
{
    /**
     * Its measured height is taken off the list height, and everything in the header is placed
     * below its bottom.
     */
    val statusBar  by lazy { View(context) }

    private val title by lazy {
        TitleTextView(context).apply {
            text = "常用公式"
            setTextColor(0xFF333333.toInt())
        }
    }

    val back by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.icon_arrow_left_black)
            setPadding(16.dp, 8.dp, 16.dp ,8.dp)
            word("返回")
        }
    }




    val search by lazy { SearchView2(context) }

    val education by lazy {
        ItemSelectView2(context).apply {
            name.text="全部阶段"
        }
    }

    val subject by lazy {
        ItemSelectView2(context).apply {
            name.text="全部科目"
        }
    }

    /**
     * With clipToPadding off, items scroll through the 6dp top and 40dp bottom padding instead of
     * being cut off at it.
     */
    val content by lazy {
        RecyclerView(context).apply {
            overScrollMode=OVER_SCROLL_NEVER
            clipToPadding=false
            setPadding(0,6.dp,0,40.dp)
            layoutManager = LinearLayoutManager(context)
            setBackgroundColor(0xFFF0F0F0.toInt())
        }
    }

    /**
     * The list is the only child added here, so its size follows from the size this container gets
     * in onMeasure.
     */
    val refresh by lazy {
        SwipeRefreshLayout(context).apply {
            addView(content)
            setColorSchemeColors(0xFF296CD6.toInt())
        }
    }

    /**
     * It starts invisible; onLayout puts it 44dp below the top of the list area.
     */
    val empty by lazy {
        EmptyView(context).apply {
            des.text = "暂无公式"
            visibility=View.INVISIBLE
        }
    }

    private val line2 by lazy {
        View(context).apply {
            setBackgroundColor(0xFFF3F3F3.toInt())
        }
    }

    /**
     * Laid out as a 4dp strip directly above the list area.
     */
    val line by lazy {
        View(context).apply {
            setBackgroundColor(0xFFF3F3F3.toInt())
        }
    }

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
        // super.onMeasure runs first so that measuredWidth and measuredHeight are ready for the
        // line widths and the remaining-height sums below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        back.setLayoutParams(48.dp, 46.dp)
        line2.setLayoutParams(measuredWidth, 4.dp)
        line.setLayoutParams(measuredWidth, 4.dp)
        // Every child must be measured before the sums that follow, because they read the
        // children's measured heights. Outside review mode the fixed gaps add up to 86dp (20 + 18
        // + 24 + 24); in review mode they add up to 48dp.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // in review mode the search bar and filters are not counted
        if(reviewMode) measureChild(refresh.setLayoutParams(measuredWidth, measuredHeight - statusBar.measuredHeight - title.measuredHeight - line2.measuredHeight- line.measuredHeight -24.dp -24.dp), widthMeasureSpec, heightMeasureSpec) else
        measureChild(refresh.setLayoutParams(measuredWidth, measuredHeight - statusBar.measuredHeight - title.measuredHeight - line2.measuredHeight - line.measuredHeight - education.measuredHeight - search.measuredHeight - 20.dp -18.dp -24.dp-24.dp), widthMeasureSpec, heightMeasureSpec)


    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        statusBar.layout(0, 0, measuredWidth, statusBar.measuredHeight)
        // The title is centred horizontally, 24dp below the status bar.
        title.layout((measuredWidth - title.measuredWidth)/2, 24.dp + statusBar.bottom, (measuredWidth - title.measuredWidth)/2 + title.measuredWidth, 24.dp + statusBar.bottom + title.measuredHeight)
        // The back arrow sits 38dp from the left edge and is centred vertically on the title.
        back.layout(38.dp, title.top + (title.measuredHeight - back.measuredHeight)/2, 38.dp + back.measuredWidth, title.top + (title.measuredHeight - back.measuredHeight)/2 + back.measuredHeight)
        search.layout((measuredWidth - search.measuredWidth)/2, 24.dp + title.bottom, (measuredWidth - search.measuredWidth)/2 + search.measuredWidth, 24.dp + title.bottom + search.measuredHeight)

        education.layout(118.dp, 20.dp + search.bottom, 118.dp + education.measuredWidth, 20.dp + search.bottom + education.measuredHeight)
        // The second selector mirrors the first, 118dp in from the right edge, and takes its
        // bottom from the first selector's height so both line up.
        subject.layout(measuredWidth - 118.dp - subject.measuredWidth, 20.dp + search.bottom, measuredWidth - 118.dp, 20.dp + search.bottom + education.measuredHeight)
        // Outside review mode, the list top comes out 18dp plus both 4dp line heights below the
        // filters. The separator line fills the last 4dp of that gap.
        refresh.layout(0, measuredHeight - refresh.measuredHeight, 0 +refresh.measuredWidth, measuredHeight)
        empty.layout(0, 44.dp + refresh.top, 0 +empty.measuredWidth, 44.dp + refresh.top + empty.measuredHeight)
        line.layout(0, refresh.top - line.measuredHeight, 0 +line.measuredWidth, refresh.top)

    }



}
