/*
 * Builds a screen from code as a custom ViewGroup: it creates its child views lazily, adds them
 * all in init, then measures and places them itself. onMeasure fixes the sizes of the back button
 * and the two divider views and measures every child. It then measures the pull-to-refresh list
 * again at exactly the height left over. onLayout stacks the header parts down from the top with
 * fixed dp gaps and pins the list to the bottom. The gaps in onLayout must therefore match the
 * amounts subtracted in onMeasure.
 */
package com.jaltafen.paipai_wrong_book.container

import android.content.Context
import android.graphics.Color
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
import com.xulin.display.extension.getDp
import com.xulin.extension.setLayoutParams

class ErrorActivityContainer(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {
    /**
     * This class sets no size for this view, so the header starts at whatever height measuring
     * gives it.
     */
    val statusBar by lazy {
        View(context)
    }
    private val title by lazy {
        TitleTextView(context).apply {
            text = "易错专辑"
            setTextColor(0xFF333333.toInt())
        }
    }
    val back by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.icon_arrow_left_black)
            setPadding(getDp(16), getDp(8), getDp(16), getDp(8))
            word("返回")
        }
    }
    val search by lazy {
        SearchView2(context)
    }

    val grade by lazy {
        ItemSelectView2(context).apply {
            name.text = "全部年级"
        }
    }
    val subject by lazy {
        ItemSelectView2(context).apply {
            name.text = "全部科目"
        }
    }
    val edition by lazy {
        ItemSelectView2(context).apply {
            name.text = "教材版本"
        }
    }
    val content by lazy {
        RecyclerView(context).apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            // With clipping off, the 6dp top and 40dp bottom padding scroll with the items instead
            // of cutting them off.
            clipToPadding = false
            setPadding(0, getDp(6), 0, getDp(40))
            layoutManager = LinearLayoutManager(context)
            setBackgroundColor(0xFFF0F0F0.toInt())
        }
    }
    val refresh by lazy {
        SwipeRefreshLayout(context).apply {
            // The list gets its parent here, so it must not be added to any other parent.
            addView(content)
            setColorSchemeColors(0xFF296CD6.toInt())
        }
    }

    val empty by lazy {
        EmptyView(context).apply {
            des.text = "暂无专辑"
            // INVISIBLE still takes part in measure and layout, unlike GONE, so the view has a
            // size as soon as it is shown.
            visibility = INVISIBLE
        }
    }
    private val line2 by lazy {
        View(context).apply {
            setBackgroundColor(0xFFF3F3F3.toInt())
        }
    }
    val line by lazy {
        View(context).apply {
            setBackgroundColor(0xFFF3F3F3.toInt())
        }
    }

    /**
     * Children draw in the order they are added, so empty, added last, draws over the list.
     */
    init {
        setBackgroundColor(Color.WHITE)
        addView(statusBar)
        addView(back)
        addView(title)
        addView(line2)
        addView(line)
        addView(search)
        addView(grade)
        addView(subject)
        addView(edition)
        addView(refresh)
        addView(empty)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // This sets measuredWidth and measuredHeight from the incoming specs; the child sizes
        // below are based on them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        back.setLayoutParams(getDp(48), getDp(46))
        line2.setLayoutParams(measuredWidth, getDp(4))
        line.setLayoutParams(measuredWidth, getDp(4))
        // Every child that is not GONE is measured against the parent spec here; the list is
        // measured a second time just below with an explicit size.
        measureChildren(widthMeasureSpec,heightMeasureSpec)
        // The list takes the height left below the header; in review mode the search and filter rows are not counted
        if (reviewMode){
            measureChild(refresh.setLayoutParams(measuredWidth, measuredHeight - statusBar.measuredHeight- title.measuredHeight- line2.measuredHeight-line.measuredHeight-getDp(24)-getDp(24)), widthMeasureSpec, heightMeasureSpec)

        }else{
            measureChild(refresh.setLayoutParams(measuredWidth, measuredHeight - statusBar.measuredHeight- title.measuredHeight- line2.measuredHeight-line.measuredHeight-grade.measuredHeight-search.measuredHeight-getDp(20)-getDp(18)-getDp(24)-getDp(24)), widthMeasureSpec, heightMeasureSpec)

        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        statusBar.layout(0, 0, measuredWidth, statusBar.measuredHeight)
        // This 24dp gap is the same getDp(24) that onMeasure subtracts for the title.
        var top = statusBar.bottom + getDp(24)
        title.layout(
            (measuredWidth - title.measuredWidth) / 2,
            top,
            (measuredWidth - title.measuredWidth) / 2 + title.measuredWidth,
            top + title.measuredHeight
        )
        // Centres the back button vertically on the title; a taller button starts above the
        // title's top.
        top = title.top + (title.measuredHeight - back.measuredHeight) / 2
        back.layout(
            getDp(38),
            top,
            getDp(38) + back.measuredWidth,
            top + back.measuredHeight
        )
        top = title.bottom + getDp(24)
        search.layout(
            (measuredWidth - search.measuredWidth) / 2,
            top,
            (measuredWidth - search.measuredWidth) / 2 + search.measuredWidth,
            top + search.measuredHeight
        )
        top = search.bottom + getDp(20)
        // Subject and edition use the grade's height for their bottoms, so the three filters share
        // one row height.
        grade.layout(getDp(50), top, getDp(50) + grade.measuredWidth, top + grade.measuredHeight)
        subject.layout(
            (measuredWidth - subject.measuredWidth) / 2,
            top,
            (measuredWidth - subject.measuredWidth) / 2 + subject.measuredWidth,
            top + grade.measuredHeight
        )
        edition.layout(
            measuredWidth - getDp(50) - edition.measuredWidth,
            top,
            measuredWidth - getDp(50),
            top + grade.measuredHeight
        )
        // The list is pinned to the bottom, so its top edge comes only from the height computed in
        // onMeasure.
        top = measuredHeight - refresh.measuredHeight
        refresh.layout(0, top, refresh.measuredWidth, measuredHeight)
        // The empty view sits 44dp below the list's top and overlaps the list rather than
        // replacing it.
        top = refresh.top + getDp(44)
        empty.layout(0, top, empty.measuredWidth, top + empty.measuredHeight)
        // This divider is placed directly on top of the list's upper edge.
        top = refresh.top - line.measuredHeight
        line.layout(0, top, line.measuredWidth, top + line.measuredHeight)

    }
}
