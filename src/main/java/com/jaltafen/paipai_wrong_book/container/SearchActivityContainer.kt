/*
 * Builds the search screen by hand in a ViewGroup. Each child is created lazily but added once in
 * init, so every view exists from construction. onMeasure first sizes the fixed-size children,
 * then derives the field's width from the measured back arrow and button, and the list's height
 * from everything stacked above it. onLayout places children from those measured sizes, so a
 * change to a gap or size in one method must be mirrored in the other.
 */
package com.jaltafen.paipai_wrong_book.container

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.extension.setCursorDrawable
import com.jaltafen.paipai_wrong_book.extension.word
import com.jaltafen.paipai_wrong_book.view.EmptyView
import com.xulin.display.extension.dp
import com.xulin.drawable.RoundRectDrawable
import com.xulin.extension.setLayoutParams

/**
 * Search page of the learn resources: the back arrow, the grey search field and its "搜索" button
 * on one row, the results under a divider, and the empty view over the list.
 */
class SearchActivityContainer(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    val statusBar by lazy { View(context) }

    val back by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.icon_arrow_left_black)
            setPadding(16.dp, 8.dp, 16.dp, 8.dp)
            word("返回")
        }
    }

    /**
     * Single-line field whose keyboard action key is the search action, so an editor-action
     * listener on it receives IME_ACTION_SEARCH.
     */
    val input by lazy {
        AppCompatEditText(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
            setTextColor(0xFF333333.toInt())
            setHintTextColor(0xFF999999.toInt())
            hint = "搜索"
            setSingleLine()
            setCursorDrawable()
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            setPadding(30.dp, 0, 30.dp, 0)
            background = RoundRectDrawable(0xFFF3F3F3.toInt(), 36f.dp)
        }
    }

    val sure by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f.dp)
            setTextColor(0xFF296CD6.toInt())
            setPadding(20.dp, 10.dp, 20.dp, 10.dp)
            text = "搜索"
        }
    }

    private val line by lazy { View(context).apply { setBackgroundColor(0xFFF3F3F3.toInt()) } }

    val content by lazy {
        RecyclerView(context).apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            clipToPadding = false
            setPadding(0, 6.dp, 0, 40.dp)
            layoutManager = LinearLayoutManager(context)
            setBackgroundColor(0xFFF0F0F0.toInt())
        }
    }

    val empty by lazy {
        EmptyView(context).apply {
            des.text = "暂无搜索结果"
            // INVISIBLE, not GONE, so it is still measured and laid out.
            visibility = View.INVISIBLE
        }
    }

    init {
        setBackgroundColor(0xFFFFFFFF.toInt())
        addView(statusBar)
        addView(back)
        addView(input)
        addView(sure)
        addView(line)
        addView(content)
        addView(empty)
    }

    /**
     * super.onMeasure runs first because it fixes this group's own measuredWidth and
     * measuredHeight, which the derived child sizes below are computed from.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        back.setLayoutParams(48.dp, 46.dp)
        line.setLayoutParams(measuredWidth, 4.dp)
        // This pass gives back, line, sure and the status bar their sizes; input and content are
        // measured again below once their sizes can be computed from these results.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // The field takes the row between the back arrow (38dp in) and the button (24dp from the
        // right edge).
        measureChild(
            input.setLayoutParams(measuredWidth - 38.dp - back.measuredWidth - 16.dp - 16.dp - sure.measuredWidth - 24.dp, 72.dp),
            widthMeasureSpec, heightMeasureSpec
        )
        // The list gets whatever height is left, e.g. 800dp tall with a 24dp status bar: 800 - 24
        // - 24 - 72 - 24 - 4 = 652dp. If the rows above are taller than the screen, the result
        // goes negative.
        val listHeight = measuredHeight - statusBar.measuredHeight - 24.dp - input.measuredHeight - 24.dp - line.measuredHeight
        measureChild(content.setLayoutParams(measuredWidth, listHeight), widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        statusBar.layout(0, 0, measuredWidth, statusBar.measuredHeight)
        val rowTop = statusBar.bottom + 24.dp
        // The field's left edge repeats the offsets subtracted in onMeasure (38dp margin, back's
        // width, 16dp gap), so its right edge ends 16dp before the button.
        input.layout(38.dp + back.measuredWidth + 16.dp, rowTop, 38.dp + back.measuredWidth + 16.dp + input.measuredWidth, rowTop + input.measuredHeight)
        // back and the button are centred on the field's row.
        val backTop = input.top + (input.measuredHeight - back.measuredHeight) / 2
        back.layout(38.dp, backTop, 38.dp + back.measuredWidth, backTop + back.measuredHeight)
        val sureTop = input.top + (input.measuredHeight - sure.measuredHeight) / 2
        sure.layout(measuredWidth - 24.dp - sure.measuredWidth, sureTop, measuredWidth - 24.dp, sureTop + sure.measuredHeight)
        line.layout(0, input.bottom + 24.dp, line.measuredWidth, input.bottom + 24.dp + line.measuredHeight)
        content.layout(0, line.bottom, content.measuredWidth, line.bottom + content.measuredHeight)
        // Placed 44dp below the list's top. Because it is added after content, it is drawn over
        // the list when made visible.
        empty.layout(0, 44.dp + content.top, empty.measuredWidth, 44.dp + content.top + empty.measuredHeight)
    }
}
