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
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.extension.word
import com.jaltafen.paipai_wrong_book.view.TitleTextView
import com.xulin.display.extension.dp
import com.xulin.drawable.RoundRectDrawable
import com.xulin.extension.setLayoutParams

/**
 * More labels for the wrong-book filter: the reason, type and custom sections scroll under the
 * white title band, above the confirm button. MoreActivity wires each section's list.
 */
class MoreActivityContainer(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    val statusBar by lazy { View(context) }

    private val title by lazy {
        TitleTextView(context).apply {
            text = "更多标签"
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

    private val titleBackground by lazy {
        View(context).apply { setBackgroundColor(Color.WHITE) }
    }

    val reason by lazy { section("错误原因") }
    val type by lazy { section("题型") }
    val custom by lazy { section("自定义") }

    /**
     * The sections stacked top to bottom, in the order they are added here.
     */
    private val content by lazy {
        LinearLayoutCompat(context).apply {
            orientation = LinearLayoutCompat.VERTICAL
            setBackgroundColor(Color.WHITE)
            setPadding(0, 0, 0, 40.dp)
            addView(reason)
            addView(type)
            addView(custom)
        }
    }

    private val scroll by lazy {
        NestedScrollView(context).apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            addView(content)
        }
    }

    val sure by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f.dp)
            setTextColor(Color.WHITE)
            background = RoundRectDrawable(0xFF296CD6.toInt(), 44f.dp)
            gravity = Gravity.CENTER
            text = "确定"
        }
    }

    init {
        setBackgroundColor(0xFFF3F3F3.toInt())
        // The white band goes first, so the title row is drawn over it.
        addView(titleBackground)
        addView(statusBar)
        addView(back)
        addView(title)
        addView(scroll)
        addView(sure)
    }

    /**
     * A section: its title above its list, in a vertical LinearLayoutCompat. Callers reach the
     * list as child 1 and give it its layout manager and adapter, so the add order matters.
     */
    private fun section(name: String) = LinearLayoutCompat(context).apply {
        orientation = LinearLayoutCompat.VERTICAL
        val titleView = AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
            setTextColor(Color.BLACK)
            paint.isFakeBoldText = true
            text = name
        }
        val contentView = RecyclerView(context).apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            // The page scrolls as a whole, so the lists do not scroll on their own.
            isNestedScrollingEnabled = false
        }
        // Added before their params are edited: addView gives them LinearLayoutCompat params,
        // full width and wrap-content high.
        addView(titleView)
        addView(contentView)
        (titleView.layoutParams as? LinearLayoutCompat.LayoutParams)?.run {
            marginStart = 38.dp
            topMargin = 30.dp
        }
        (contentView.layoutParams as? LinearLayoutCompat.LayoutParams)?.run {
            width = 644.dp
            marginStart = 38.dp
            topMargin = 20.dp
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        back.setLayoutParams(48.dp, 46.dp)
        sure.setLayoutParams(580.dp, 88.dp)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // The band covers the status bar and the title row, with 24dp above and below the title.
        measureChild(
            titleBackground.setLayoutParams(measuredWidth, statusBar.measuredHeight + title.measuredHeight + 24.dp + 24.dp),
            widthMeasureSpec, heightMeasureSpec
        )
        // The sections scroll in the height between the band and the button row (the button
        // with 40dp above and below it).
        measureChild(
            scroll.setLayoutParams(measuredWidth, measuredHeight - titleBackground.measuredHeight - sure.measuredHeight - 80.dp),
            widthMeasureSpec, heightMeasureSpec
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        statusBar.layout(0, 0, measuredWidth, statusBar.measuredHeight)
        val titleTop = statusBar.bottom + 24.dp
        val titleLeft = (measuredWidth - title.measuredWidth) / 2
        title.layout(titleLeft, titleTop, titleLeft + title.measuredWidth, titleTop + title.measuredHeight)
        // back is centred on the title row.
        val backTop = title.top + (title.measuredHeight - back.measuredHeight) / 2
        back.layout(38.dp, backTop, 38.dp + back.measuredWidth, backTop + back.measuredHeight)
        titleBackground.layout(0, 0, titleBackground.measuredWidth, titleBackground.measuredHeight)
        scroll.layout(0, titleBackground.bottom, scroll.measuredWidth, titleBackground.bottom + scroll.measuredHeight)
        // sure is pinned 40dp above the bottom edge, centred.
        val sureLeft = (measuredWidth - sure.measuredWidth) / 2
        sure.layout(sureLeft, measuredHeight - 40.dp - sure.measuredHeight, sureLeft + sure.measuredWidth, measuredHeight - 40.dp)
    }
}
