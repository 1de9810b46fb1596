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
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.extension.word
import com.jaltafen.paipai_wrong_book.view.ItemAnswerView2
import com.jaltafen.paipai_wrong_book.view.ItemContentView26
import com.jaltafen.paipai_wrong_book.view.ItemPictureView3
import com.jaltafen.paipai_wrong_book.view.TitleTextView
import com.xulin.display.extension.dp
import com.xulin.drawable.RoundRectDrawable
import com.xulin.extension.setLayoutParams

/**
 * Correcting one problem: the problem, its answer and its pictures scroll under the white title
 * band (which also shows the position and a link to the results); the bottom bar holds previous,
 * wrong, correct and next.
 */
class CorrectingActivityContainer(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    val statusBar by lazy { View(context) }

    private val title by lazy {
        TitleTextView(context).apply {
            text = "批改"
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

    /**
     * The position, e.g. "(3/5)", right of the title.
     */
    val progress by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
            setTextColor(0xFF333333.toInt())
        }
    }

    val result by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
            setTextColor(0xFF296CD6.toInt())
            setPadding(10.dp, 10.dp, 10.dp, 10.dp)
            text = "批改结果"
        }
    }

    val content by lazy { ItemContentView26(context) }
    val answer by lazy { ItemAnswerView2(context) }
    val picture by lazy { ItemPictureView3(context) }

    /**
     * The three parts stacked top to bottom on white, in the order they are added here.
     */
    private val body by lazy {
        LinearLayoutCompat(context).apply {
            orientation = LinearLayoutCompat.VERTICAL
            setBackgroundColor(Color.WHITE)
            addView(content)
            addView(answer)
            addView(picture)
        }
    }

    private val scroll by lazy {
        NestedScrollView(context).apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            addView(body)
        }
    }

    private val bar by lazy {
        View(context).apply { setBackgroundColor(Color.WHITE) }
    }

    val last by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
            setTextColor(0xFF999999.toInt())
            setPadding(10.dp, 10.dp, 10.dp, 10.dp)
            text = "上一题"
        }
    }
    val next by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
            setTextColor(0xFF296CD6.toInt())
            setPadding(10.dp, 10.dp, 10.dp, 10.dp)
            text = "下一题"
        }
    }

    val wrong by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f.dp)
            setTextColor(Color.WHITE)
            background = RoundRectDrawable(0xFFFF4D4F.toInt(), 44f.dp)
            gravity = Gravity.CENTER
            text = "做错了"
        }
    }

    val correct by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f.dp)
            setTextColor(Color.WHITE)
            background = RoundRectDrawable(0xFF1CC83D.toInt(), 44f.dp)
            gravity = Gravity.CENTER
            text = "做对了"
        }
    }

    init {
        setBackgroundColor(0xFFF3F3F3.toInt())
        // The white band goes first, so the title row is drawn over it.
        addView(titleBackground)
        addView(statusBar)
        addView(back)
        addView(title)
        addView(progress)
        addView(result)
        addView(scroll)
        addView(bar)
        addView(last)
        addView(next)
        addView(wrong)
        addView(correct)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        back.setLayoutParams(48.dp, 46.dp)
        bar.setLayoutParams(measuredWidth, 140.dp)
        wrong.setLayoutParams(180.dp, 80.dp)
        correct.setLayoutParams(180.dp, 80.dp)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // The band covers the status bar and the title row, with 24dp above and below the title.
        measureChild(
            titleBackground.setLayoutParams(measuredWidth, statusBar.measuredHeight + title.measuredHeight + 24.dp + 24.dp),
            widthMeasureSpec, heightMeasureSpec
        )
        // The problem scrolls in the height between the band and the bottom bar.
        measureChild(
            scroll.setLayoutParams(measuredWidth, measuredHeight - titleBackground.measuredHeight - 2.dp - bar.measuredHeight - 2.dp),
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
        // The position follows the title on its row.
        val progressTop = title.top + (title.measuredHeight - progress.measuredHeight) / 2
        progress.layout(title.right + 8.dp, progressTop, title.right + 8.dp + progress.measuredWidth, progressTop + progress.measuredHeight)
        // result is centred on the title row, 38dp in from the right edge.
        val resultTop = title.top + (title.measuredHeight - result.measuredHeight) / 2
        result.layout(measuredWidth - 38.dp - result.measuredWidth, resultTop, measuredWidth - 38.dp, resultTop + result.measuredHeight)
        val scrollTop = titleBackground.bottom + 2.dp
        scroll.layout(0, scrollTop, scroll.measuredWidth, scrollTop + scroll.measuredHeight)

        // The bar is pinned to the bottom edge; previous and next sit at its ends, and the two
        // marking buttons are centred between them, 40dp apart.
        bar.layout(0, measuredHeight - bar.measuredHeight, bar.measuredWidth, measuredHeight)
        val lastTop = bar.top + (bar.measuredHeight - last.measuredHeight) / 2
        last.layout(28.dp, lastTop, 28.dp + last.measuredWidth, lastTop + last.measuredHeight)
        val nextTop = bar.top + (bar.measuredHeight - next.measuredHeight) / 2
        next.layout(measuredWidth - 28.dp - next.measuredWidth, nextTop, measuredWidth - 28.dp, nextTop + next.measuredHeight)
        val markTop = bar.top + (bar.measuredHeight - wrong.measuredHeight) / 2
        val wrongLeft = (measuredWidth - wrong.measuredWidth - 40.dp - correct.measuredWidth) / 2
        wrong.layout(wrongLeft, markTop, wrongLeft + wrong.measuredWidth, markTop + wrong.measuredHeight)
        correct.layout(wrong.right + 40.dp, markTop, wrong.right + 40.dp + correct.measuredWidth, markTop + correct.measuredHeight)
    }
}
