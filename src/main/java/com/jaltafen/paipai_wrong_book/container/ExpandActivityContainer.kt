/*
 * Builds a whole page in code as a custom ViewGroup. The page has a status-bar spacer, a centred
 * title with a back button, a search box, grade and subject selectors, a pull-to-refresh list with
 * an empty placeholder, and a dark overlay holding two selection panels. Each child is created
 * lazily and added once in init. onMeasure sizes the list and overlay to whatever height the
 * header leaves, and how much it subtracts depends on reviewMode. onLayout stacks the header from
 * the top down, then pins the list and overlay to the bottom edge.
 */
package com.jaltafen.paipai_wrong_book.container

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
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
import com.jaltafen.paipai_wrong_book.view.SelectSingleView
import com.jaltafen.paipai_wrong_book.view.TitleTextView
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

class ExpandActivityContainer(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    /**
     * This view's height is not set in this class, but whatever height it measures to pushes every
     * other header row down.
     */
    val statusBar by lazy { View(context) }

    private val title by lazy {
        TitleTextView(context).apply {
            text = "思维拓展"
            setTextColor(0xFF333333.toInt())
        }
    }
    val back by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.icon_arrow_left_black)
            // The padding is 16dp on each side and 8dp above and below, which grows the touch area
            // to the 48x46dp size set in onMeasure.
            16.dp.let { setPadding(it, 8.dp, it, 8.dp) }
            word("返回")
        }
    }
    val search by lazy { SearchView2(context) }

    val grade by lazy { ItemSelectView2(context).apply { name.text = "全部年级" } }
    val subject by lazy { ItemSelectView2(context).apply { name.text = "全部科目" } }

    val content by lazy {
        RecyclerView(context).apply {
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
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
     * The placeholder starts invisible, so it stays hidden until code elsewhere changes its
     * visibility.
     */
    val empty by lazy { EmptyView(context).apply { des.text = "暂无拓展";visibility=INVISIBLE } }

    private val line2 by lazy { View(context).apply { setBackgroundColor(0xFFF3F3F3.toInt()) } }
    val line by lazy { View(context).apply { setBackgroundColor(0xFFF3F3F3.toInt()) } }//顶部分割线


    /**
     * The overlay is a translucent dark scrim that starts invisible and covers the lower part of
     * the page.
     */
    val popup by lazy {
        FrameLayout(context).apply {
            setBackgroundColor(0x4d000000.toInt())
            id = R.id.popup
            visibility = INVISIBLE
        }
    }
    //年级选择
    val selectGrade by lazy {
        SelectSingleView(context).apply {
            title.text = "年级"
            isClickable = true
            visibility = INVISIBLE
        }
    }
    //科目选择
    val selectSubject by lazy {
        SelectSingleView(context).apply {
            title.text = "科目"
            isClickable = true
            visibility = INVISIBLE
        }
    }

    /**
     * The order of addView sets the drawing order, because later children draw on top. The overlay
     * comes after the list so it covers it, and both selection panels come after the overlay so
     * they draw above the scrim.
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
        addView(refresh)
        addView(empty)
        addView(popup)
        addView(selectGrade)
        addView(selectSubject)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The super call sets measuredWidth and measuredHeight first, because the fixed sizes and
        // the height arithmetic below read them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        back.setLayoutParams(48.dp, 46.dp)
        line2.setLayoutParams(measuredWidth,4.dp)
        line.setLayoutParams(measuredWidth,4.dp)
        // This pass measures every child with its current params, so the header heights used below
        // are known before the list and overlay get their final sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // In review mode the search and selector rows are left out of the sum. For example, at
        // density 1 with an 800px page, a 50px status bar and a 40px title, the list height is
        // 800-50-40-4-4-24-24 = 654px.
        if (reviewMode) {
            measureChild(refresh.setLayoutParams(
                measuredWidth,
                measuredHeight - statusBar.measuredHeight - title.measuredHeight - line2.measuredHeight-line.measuredHeight- 24.dp - 24.dp
            ), widthMeasureSpec, heightMeasureSpec)
        } else {
            // Outside review mode the list also gives up the search and selector row heights plus
            // the 20dp and 18dp gaps around those rows.
            measureChild(refresh.setLayoutParams(
                measuredWidth,
                measuredHeight - statusBar.measuredHeight - title.measuredHeight - line2.measuredHeight - grade.measuredHeight-line.measuredHeight - search.measuredHeight - 20.dp - 18.dp - 24.dp - 24.dp
            ), widthMeasureSpec, heightMeasureSpec)
        }
        // The overlay height subtracts two 18dp gaps and leaves out the divider height, so its top
        // is not computed the same way as the list's top.
        measureChild(popup.setLayoutParams(
            measuredWidth,
            measuredHeight - statusBar.measuredHeight - title.measuredHeight - line2.measuredHeight - grade.measuredHeight - search.measuredHeight - 18.dp - 18.dp - 24.dp - 24.dp
        ), widthMeasureSpec,heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        statusBar.layout(0, 0, measuredWidth, statusBar.measuredHeight)
        (statusBar.bottom + 24.dp)
            .let {
                val l = (measuredWidth - title.measuredWidth) / 2
                title.layout(l, it, l + title.measuredWidth, it + title.measuredHeight)
            }
        // Inside apply, top and measuredHeight refer to the title, so the back button is centred
        // vertically on the title row, 38dp in from the left.
        title.apply {
            back.layout(
                38.dp,
                top + (measuredHeight - back.measuredHeight) / 2,
                38.dp + back.measuredWidth,
                top + (measuredHeight - back.measuredHeight) / 2 + back.measuredHeight
            )
        }
        (title.bottom + 24.dp)
            .let {
                val l = (measuredWidth - search.measuredWidth) / 2
                search.layout(l, it, l + search.measuredWidth, it + search.measuredHeight)
            }
        (search.bottom + 20.dp)
            .let {
                // The grade selector sits 118dp from the left edge and the subject selector ends
                // 118dp from the right edge. The subject's bottom is computed from the grade
                // selector's height.
                grade.layout(118.dp, it, 118.dp + grade.measuredWidth, it + grade.measuredHeight)
                (measuredWidth - 118.dp)
                    .let { r ->
                        subject.layout(r - subject.measuredWidth, it, r, it + grade.measuredHeight)
                    }
            }
        // The list is anchored to the bottom edge, so its top comes from its measured height and
        // not from the row above it.
        measuredHeight.let {
            refresh.layout(0, it - refresh.measuredHeight, 0 + refresh.measuredWidth, it)
        }
        (refresh.top + 44.dp)
            .let {
                // The placeholder is placed 44dp below the top of the list and draws over it
                // because it was added later.
                empty.layout(0, it, 0 + empty.measuredWidth, it + empty.measuredHeight)
            }
        measuredHeight.let {
            popup.layout(0, it - popup.measuredHeight, popup.measuredWidth, it)
        }
        // Both panels share the overlay's top edge and overlap each other, so only their
        // visibility decides which one shows.
        popup.top.let {
            selectGrade.layout(0, it, popup.measuredWidth, it + selectGrade.measuredHeight)
        }
        popup.top.let {
            selectSubject.layout(0, it, popup.measuredWidth, it + selectSubject.measuredHeight)
        }
        // The divider is placed directly above the list's top edge.
        refresh.top.let {
            line.layout(0,it-line.measuredHeight,0+line.measuredWidth,it)
        }
    }


}
