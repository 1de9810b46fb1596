/*
 * Builds a screen of views in code and positions them by hand: a status bar spacer, a centred
 * title with a back arrow, a search box, a row of three selectors, and a pull-to-refresh list with
 * an empty-state view over it. Each child is a lazy property, but the init block adds all of them,
 * so each is created when the container is built. onMeasure sizes the fixed children first and
 * then gives the refresh layout whatever height is left. onLayout stacks the header from the top
 * down and anchors the list to the bottom edge.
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

class HistoryActivityContainer(context: Context, attributeSet: AttributeSet? = null) : ViewGroup(context, attributeSet) {

    val statusBar by lazy {
        View(context)
    }

    private val title by lazy {
        TitleTextView(context).apply {
            text = "名师精选"
            setTextColor(0xFF333333.toInt())
        }
    }

    val back: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            setImageResource(
                R.drawable.icon_arrow_left_black
            )
            setPadding(
                16.dp,
                8.dp,
                16.dp,
                8.dp
            )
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
    val area by lazy {
        ItemSelectView2(context).apply {
            name.text = "所在地区"
        }
    }

    /**
     * With clipToPadding off, rows scroll through the 6dp top and 40dp bottom padding instead of
     * being cut off at it.
     */
    val content by lazy {
        RecyclerView(context).apply {
            overScrollMode = OVER_SCROLL_NEVER
            clipToPadding = false
            setPadding(0, 6.dp, 0, 40.dp)
            layoutManager = LinearLayoutManager(context)
            setBackgroundColor(0xFFF0F0F0.toInt())
        }
    }

    val refresh by lazy {
        SwipeRefreshLayout(context).apply {
            addView(content)
            setColorSchemeColors(0xFF296CD6.toInt())
        }
    }

    /**
     * Starts INVISIBLE rather than GONE, so it is still measured and laid out and only needs to be
     * made visible.
     */
    val empty by lazy {
        EmptyView(context).apply {
            des.text = "暂无真题"
            visibility = View.INVISIBLE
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
     * The order of addView sets drawing order, so empty, added after refresh, is drawn on top of
     * the list.
     */
    init {
        setBackgroundColor(0xFFFFFFFF.toInt())
        addView(statusBar)
        addView(back)
        addView(title)
        addView(line2)
        addView(line)
        addView(search)
        addView(grade)
        addView(subject)
        addView(area)
        addView(refresh)
        addView(empty)
    }

    /**
     * super.onMeasure must run first, because line2 and line take their width from measuredWidth.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        back.setLayoutParams(48.dp, 46.dp)
        line2.setLayoutParams(measuredWidth, 4.dp)
        line.setLayoutParams(measuredWidth, 4.dp)
        // The fixed sizes above are set before this pass so children are measured with them;
        // refresh is measured here too, then measured again below once its real height is known.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // When reviewMode is set, the height budget leaves out the search box, the selector row
        // and their gaps, so the list is given that space.
        if (reviewMode) {
            refresh.setLayoutParams(
                measuredWidth,
                measuredHeight - statusBar.measuredHeight - title.measuredHeight - line2.measuredHeight - line.measuredHeight - 24.dp - 24.dp
            ).apply {
                measureChild(this, widthMeasureSpec, heightMeasureSpec)
            }
        } else {
            refresh.setLayoutParams(
                measuredWidth,
                measuredHeight - statusBar.measuredHeight - title.measuredHeight - line2.measuredHeight - line.measuredHeight - grade.measuredHeight - search.measuredHeight - 20.dp - 18.dp - 24.dp - 24.dp
            ).apply {
                measureChild(this, widthMeasureSpec, heightMeasureSpec)
            }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        //状态栏
        statusBar.apply {
            layout(0, 0, this@HistoryActivityContainer.measuredWidth, measuredHeight)
        }
        //标题
        title.apply {
            // The 24dp gaps here and at the search box match the two 24dp amounts taken off the
            // list height in onMeasure.
            val top = statusBar.bottom + 24.dp
            val bottom = top + measuredHeight
            val left = (this@HistoryActivityContainer.measuredWidth - measuredWidth) / 2
            val right = left + measuredWidth
            layout(left, top, right, bottom)
        }
        //返回键
        back.apply {
            // Centres the back arrow vertically on the title. Because the arrow is 46dp tall, a
            // shorter title gives it a top above the title's top.
            val top = title.top + (title.measuredHeight - measuredHeight) / 2
            val bottom = top + measuredHeight
            val left = 38.dp
            val right = left + measuredWidth
            layout(left, top, right, bottom)
        }
        //搜索器
        search.apply {
            val top = title.bottom + 24.dp
            val bottom = top + measuredHeight
            val left = (this@HistoryActivityContainer.measuredWidth - measuredWidth) / 2
            val right = left + measuredWidth
            layout(left, top, right, bottom)
        }
        //年级
        grade.apply {
            val top = search.bottom + 20.dp
            val bottom = top + measuredHeight
            val left = 50.dp
            val right = left + measuredWidth
            layout(left, top, right, bottom)
        }
        //科目
        subject.apply {
            // Subject and area reuse grade's top and bottom, so the three selectors share one row
            // even if their measured heights differ.
            val top = grade.top
            val bottom = grade.bottom
            val left = (this@HistoryActivityContainer.measuredWidth - measuredWidth) / 2
            val right = left + measuredWidth
            layout(left, top, right, bottom)
        }
        //地区
        area.apply {
            val top = grade.top
            val bottom = grade.bottom
            val right = this@HistoryActivityContainer.measuredWidth - 50.dp
            val left = right - measuredWidth
            layout(left, top, right, bottom)
        }
        //内容
        refresh.apply {
            val bottom = this@HistoryActivityContainer.measuredHeight
            val top = bottom - measuredHeight
            val left = 0
            val right = left + measuredWidth
            layout(left, top, right, bottom)
        }
        empty.apply {
            // Sits 44dp below the top of the list, over it, using its own measured height.
            val top = refresh.top + 44.dp
            val bottom = top + measuredHeight
            val left = 0
            val right = left + measuredWidth
            layout(left, top, right, bottom)
        }
        //线条
        line.apply {
            val bottom = refresh.top
            val top = bottom - measuredHeight
            val left = 0
            val right = left + measuredWidth
            layout(left, top, right, bottom)
        }
    }

}
