/*
 * Lays out a tutorial screen in code: a status bar spacer, a centred title with a back icon, a
 * pull-to-refresh two-column list and an empty view that starts hidden. onMeasure sizes every
 * child, then resizes the refresh layout to the height left below the status bar and title.
 * onLayout stacks those from the top and pins the list to the bottom, so the regions meet exactly.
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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.extension.word
import com.jaltafen.paipai_wrong_book.view.EmptyView
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

class TutorialActivityContainer : ViewGroup {

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    val statusBar by lazy { View(context) }
    private val title by lazy { AppCompatTextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f.dp); setTextColor(Color.BLACK); text = "新手教程" } }
    val back by lazy { AppCompatImageView(context).apply { setImageResource(R.drawable.icon_arrow_left_black); setPadding(16.dp, 8.dp, 16.dp, 8.dp); word("返回") } }
    /**
     * Bottom padding with clipToPadding off lets the last grid row scroll clear of the bottom 50dp
     * while items still draw into that strip.
     */
    val content by lazy { RecyclerView(context).apply { overScrollMode = View.OVER_SCROLL_NEVER; layoutManager = GridLayoutManager(context, 2); clipToPadding = false; setPadding(0, 0, 0, 50.dp) } }
    /**
     * The list gets a 640dp width inside the refresh layout, which keeps 16dp side padding.
     */
    val refresh by lazy { SwipeRefreshLayout(context).apply { addView(content); setColorSchemeColors(0xFF296CD6.toInt()); content.apply { content.setLayoutParams(640.dp, ViewGroup.LayoutParams.MATCH_PARENT) }; setPadding(16.dp, 0, 16.dp, 0) } }
    /**
     * Invisible rather than gone, so measureChildren still measures it and onLayout has a size to
     * place.
     */
    val empty by lazy { EmptyView(context).apply { des.setText("暂无教程"); visibility = View.INVISIBLE } }

    init {
        setBackgroundColor(Color.WHITE)
        addView(statusBar)
        addView(back)
        addView(title)
        addView(refresh)
        addView(empty)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Set before measureChildren so the icon is measured at 48×46dp.
        back.setLayoutParams(48.dp, 46.dp)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // The refresh layout takes the height left below the status bar and the title with its margins
        measureChild(refresh.setLayoutParams(measuredWidth, measuredHeight - statusBar.measuredHeight - title.measuredHeight - 24.dp - 24.dp), widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        statusBar.layout(0, 0, measuredWidth, statusBar.measuredHeight)
        title.layout((measuredWidth - title.measuredWidth) / 2, statusBar.run { bottom + 24.dp }, (measuredWidth - title.measuredWidth) / 2 + title.measuredWidth, statusBar.run { bottom + 24.dp + title.measuredHeight })
        // Reads title.top, so the title must be laid out first; the icon sits 38dp from the left,
        // centred on the title.
        back.layout(38.dp, title.run { top + (title.measuredHeight - back.measuredHeight) / 2 }, 38.dp + back.measuredWidth, title.run { top + (title.measuredHeight - back.measuredHeight) / 2 + back.measuredHeight })
        // Bottom-anchored, so its top is status bar + title + 48dp, 24dp under the title: with a
        // 60px status bar, 80px title and 24dp = 48px, top is 236 and the title ends at 188.
        refresh.layout(0, measuredHeight - refresh.measuredHeight, refresh.measuredWidth, measuredHeight)
        empty.layout(0, refresh.top + 44.dp, 0 + empty.measuredWidth, refresh.top + 44.dp + empty.measuredHeight)
    }
}
