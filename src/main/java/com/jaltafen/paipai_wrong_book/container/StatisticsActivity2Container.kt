/*
 * Lays out the screen by hand rather than through a layout class. onMeasure fixes the sizes of
 * back, the count row and both buttons, then measures every child. It then measures the band and
 * the list again, with heights worked out from the others' measured sizes, so those steps must
 * stay after measureChildren. onLayout places the children top to bottom from measured sizes
 * alone, while drawing order follows the addView order in init. wait, correct and wrong start at
 * "0" and are public, so outside code can set the counts.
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
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.extension.word
import com.jaltafen.paipai_wrong_book.view.TitleTextView
import com.xulin.display.extension.dp
import com.xulin.drawable.RoundRectDrawable
import com.xulin.extension.setLayoutParams

/**
 * Correction summary: the waiting, correct and wrong counts in a white row under the title band,
 * the problem numbers below, and cancel and sure side by side at the bottom. StatisticsActivity2
 * gives the list its layout manager and adapter.
 */
class StatisticsActivity2Container(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    val statusBar by lazy { View(context) }

    private val title by lazy {
        TitleTextView(context).apply {
            text = "批改统计"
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

    /**
     * A plain white view with no content; its size comes only from onMeasure.
     */
    private val titleBackground by lazy {
        View(context).apply { setBackgroundColor(Color.WHITE) }
    }

    val wait by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 48f.dp)
            setTextColor(0xFF333333.toInt())
            paint.isFakeBoldText = true
            text = "0"
        }
    }
    val correct by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 48f.dp)
            setTextColor(0xFF333333.toInt())
            paint.isFakeBoldText = true
            text = "0"
        }
    }
    val wrong by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 48f.dp)
            setTextColor(0xFF333333.toInt())
            paint.isFakeBoldText = true
            text = "0"
        }
    }
    private val waitHint by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(0xFF999999.toInt())
            text = "待批改"
        }
    }
    private val correctHint by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(0xFF999999.toInt())
            text = "正确"
        }
    }
    private val wrongHint by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(0xFF999999.toInt())
            text = "错误"
        }
    }

    private val rowBackground by lazy {
        View(context).apply { setBackgroundColor(Color.WHITE) }
    }

    val content by lazy {
        RecyclerView(context).apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            // With clipToPadding off, rows scroll through the padding, and the last one can
            // scroll clear of the bottom edge.
            clipToPadding = false
            setPadding(20.dp, 20.dp, 20.dp, 40.dp)
        }
    }

    val cancel by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f.dp)
            setTextColor(0xFF296CD6.toInt())
            background = RoundRectDrawable(0xFFE3EDFF.toInt(), 44f.dp)
            gravity = Gravity.CENTER
            text = "返回"
        }
    }

    val sure by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f.dp)
            setTextColor(Color.WHITE)
            background = RoundRectDrawable(0xFF296CD6.toInt(), 44f.dp)
            gravity = Gravity.CENTER
            text = "开始批改"
        }
    }

    init {
        setBackgroundColor(0xFFF3F3F3.toInt())
        // The white band goes first, so the title row is drawn over it.
        addView(titleBackground)
        addView(statusBar)
        addView(back)
        addView(title)
        // Added before the counts and labels, so they draw on top of it.
        addView(rowBackground)
        addView(wait)
        addView(correct)
        addView(wrong)
        addView(waitHint)
        addView(correctHint)
        addView(wrongHint)
        addView(content)
        addView(cancel)
        addView(sure)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // For exact and at-most specs, super.onMeasure takes this view's size from the specs, and
        // later steps read it back as measuredWidth and measuredHeight.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        back.setLayoutParams(48.dp, 46.dp)
        rowBackground.setLayoutParams(measuredWidth, 160.dp)
        cancel.setLayoutParams(300.dp, 88.dp)
        sure.setLayoutParams(300.dp, 88.dp)
        // Measures each child that is not GONE with its current params. Children added in init
        // without params got WRAP_CONTENT, so titleBackground and content are first measured that
        // way and then measured again below.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // The band covers the status bar and the title row, with 24dp above and below the title.
        measureChild(
            titleBackground.setLayoutParams(measuredWidth, statusBar.measuredHeight + title.measuredHeight + 24.dp + 24.dp),
            widthMeasureSpec, heightMeasureSpec
        )
        // The numbers take the height between the count row and the button row.
        measureChild(
            content.setLayoutParams(measuredWidth, measuredHeight - titleBackground.measuredHeight - 2.dp - rowBackground.measuredHeight - sure.measuredHeight - 80.dp),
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
        // Laid out after back and title, yet drawn beneath them, because drawing follows child
        // order rather than the order of layout calls.
        titleBackground.layout(0, 0, titleBackground.measuredWidth, titleBackground.measuredHeight)
        // The 2dp gap lets the container's own background show between the band and the row;
        // onMeasure subtracts the same 2dp.
        val rowTop = titleBackground.bottom + 2.dp
        rowBackground.layout(0, rowTop, rowBackground.measuredWidth, rowTop + rowBackground.measuredHeight)
        // The three counts are centred in thirds of the row, each above its label.
        val third = measuredWidth / 3
        // Index 0, 1 and 2 pick the left, middle and right third. third rounds down, so at a width
        // of 721 each third is 240 and the last pixel is unused.
        for ((index, pair) in arrayOf(wait to waitHint, correct to correctHint, wrong to wrongHint).withIndex()) {
            val (count, hint) = pair
            // The count, an 8dp gap and its label are centred as one block. With a 160 row, a 60
            // count and a 30 label, taking dp as pixels, (160 − 60 − 8 − 30) / 2 = 31, so the
            // block starts and ends 31 inside the row.
            val countTop = rowTop + (rowBackground.measuredHeight - count.measuredHeight - 8.dp - hint.measuredHeight) / 2
            // With third 240 and a 40-wide count at index 1, countLeft = 240 + 100 = 340.
            val countLeft = third * index + (third - count.measuredWidth) / 2
            count.layout(countLeft, countTop, countLeft + count.measuredWidth, countTop + count.measuredHeight)
            val hintTop = count.bottom + 8.dp
            val hintLeft = third * index + (third - hint.measuredWidth) / 2
            hint.layout(hintLeft, hintTop, hintLeft + hint.measuredWidth, hintTop + hint.measuredHeight)
        }
        // Taking dp as pixels, a 1600-tall view with a 200 band gets a list of 1600 − 200 − 2 −
        // 160 − 88 − 80 = 1070. The list spans 362 to 1432 and the buttons 1472 to 1560, which
        // leaves 40 between them.
        content.layout(0, rowBackground.bottom, content.measuredWidth, rowBackground.bottom + content.measuredHeight)
        // The buttons share the bottom row, 40dp above the bottom edge and 40dp apart.
        val buttonBottom = measuredHeight - 40.dp
        // With a width of 720 and two 300-wide buttons, (720 − 300 − 40 − 300) / 2 = 40, so cancel
        // spans 40 to 340 and sure spans 380 to 680.
        val cancelLeft = (measuredWidth - cancel.measuredWidth - 40.dp - sure.measuredWidth) / 2
        cancel.layout(cancelLeft, buttonBottom - cancel.measuredHeight, cancelLeft + cancel.measuredWidth, buttonBottom)
        sure.layout(cancel.right + 40.dp, buttonBottom - sure.measuredHeight, cancel.right + 40.dp + sure.measuredWidth, buttonBottom)
    }
}
