/*
 * Lays out a card that is only its header while closed and grows by a divider and the content once
 * line is made visible. The owner changes line's visibility and the arrow's selection, then asks
 * for a new layout. onMeasure reads that visibility to size the card, and drawChild reads it to
 * hide the content. click is sized to the header in onMeasure and is the tap target over the title
 * and arrow.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.jaltafen.paipai_wrong_book.R
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

/**
 * A notice on a white card. The header row (title and arrow) is covered by click; the owner expands
 * the notice by showing line, and then the content below the line is shown too. A selected arrow
 * points up.
 */
class ItemNoticeView(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    val title: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
            setTextColor(Color.BLACK)
        }
    }

    val arrow: AppCompatImageView by lazy {
        object : AppCompatImageView(context) {
            override fun setSelected(selected: Boolean) {
                super.setSelected(selected)
                rotation = if (selected) 180f else 0f
            }
        }.apply {
            setImageResource(R.drawable.icon_arrow_down_black3)
        }
    }

    val click: View by lazy {
        View(context)
    }

    val line: View by lazy {
        View(context).apply {
            setBackgroundColor(0xFFF3F3F3.toInt())
            visibility = View.GONE
        }
    }

    val content: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 26f.dp)
            setTextColor(0xFF666666.toInt())
        }
    }

    private val cardPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    /**
     * The only open or closed state. It is derived from line, so no separate flag can disagree
     * with it.
     */
    private val expanded: Boolean
        get() = line.visibility == View.VISIBLE

    init {
        addView(title)
        addView(arrow)
        addView(line)
        addView(content)
        // Added last, so it takes the taps on the header row.
        addView(click)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        // 108dp comes off the width: a 24dp card inset on each side plus 30dp of padding inside.
        // The title leaves 52dp clear for the 32dp arrow and a 20dp gap.
        val inner = width - 24.dp - 30.dp - 30.dp - 24.dp
        arrow.setLayoutParams(32.dp, 32.dp)
        title.setLayoutParams(inner - 32.dp - 20.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
        line.setLayoutParams(inner, 2.dp)
        content.setLayoutParams(inner, ViewGroup.LayoutParams.WRAP_CONTENT)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        val header = 30.dp + title.measuredHeight + 30.dp
        // click is measured a second time, once the title height fixes the header. It spans the
        // full width, including the card inset.
        measureChild(click.setLayoutParams(width, header), widthMeasureSpec, heightMeasureSpec)
        var height = header
        // With a 40dp title the header is 100dp. Opened with 80dp of content, the card becomes 100
        // + 2 + 20 + 80 + 30 = 232dp.
        if (expanded) {
            height += line.measuredHeight + 20.dp + content.measuredHeight + 30.dp
        }
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val start = 24.dp + 30.dp
        var top = 30.dp
        title.layout(start, top, start + title.measuredWidth, top + title.measuredHeight)
        val right = measuredWidth - 24.dp - 30.dp
        top = title.top + (title.measuredHeight - arrow.measuredHeight) / 2
        arrow.layout(right - arrow.measuredWidth, top, right, top + arrow.measuredHeight)
        click.layout(0, 0, click.measuredWidth, click.measuredHeight)
        // The divider starts right under the header, and the content starts 20dp below the
        // divider.
        top = click.bottom
        line.layout(start, top, start + line.measuredWidth, top + line.measuredHeight)
        top += line.measuredHeight + 20.dp
        content.layout(start, top, start + content.measuredWidth, top + content.measuredHeight)
    }

    override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
        // The content belongs to the expanded notice only.
        if (child === content && !expanded) return false
        return super.drawChild(canvas, child, drawingTime)
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Painted before the children and inset 24dp left and right, matching the widths taken off
        // in onMeasure.
        canvas.drawRoundRect(24f.dp, 0f, measuredWidth - 24f.dp, measuredHeight.toFloat(), 16f.dp, 16f.dp, cardPaint)
        super.dispatchDraw(canvas)
    }
}
