package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

/**
 * A file row: the type icon at the left, the file name on one line beside it, and below the name
 * the size and the date. A thin line closes the row.
 */
class ItemFileView(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    val icon: AppCompatImageView by lazy {
        AppCompatImageView(context)
    }

    val name: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
            setTextColor(Color.BLACK)
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.MIDDLE
        }
    }

    val size: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 22f.dp)
            setTextColor(0xFF999999.toInt())
        }
    }

    val date: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 22f.dp)
            setTextColor(0xFF999999.toInt())
        }
    }

    private val line: View by lazy {
        View(context).apply {
            setBackgroundColor(0xFFF3F3F3.toInt())
        }
    }

    init {
        setBackgroundColor(Color.WHITE)
        addView(icon)
        addView(name)
        addView(size)
        addView(date)
        addView(line)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        setMeasuredDimension(width, 128.dp)
        icon.setLayoutParams(72.dp, 72.dp)
        // The name takes the width right of the icon, less a 34dp margin.
        name.setLayoutParams(width - 34.dp - 72.dp - 24.dp - 34.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
        line.setLayoutParams(width - 34.dp, 2.dp)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var left = 34.dp
        var top = (measuredHeight - icon.measuredHeight) / 2
        icon.layout(left, top, left + icon.measuredWidth, top + icon.measuredHeight)

        // Name and the size/date line are centred together on the icon, 8dp apart.
        left = icon.right + 24.dp
        top = (measuredHeight - name.measuredHeight - 8.dp - size.measuredHeight) / 2
        name.layout(left, top, left + name.measuredWidth, top + name.measuredHeight)
        top = name.bottom + 8.dp
        size.layout(left, top, left + size.measuredWidth, top + size.measuredHeight)
        left = size.right + 24.dp
        date.layout(left, top, left + date.measuredWidth, top + date.measuredHeight)

        line.layout(34.dp, measuredHeight - line.measuredHeight, 34.dp + line.measuredWidth, measuredHeight)
    }
}
