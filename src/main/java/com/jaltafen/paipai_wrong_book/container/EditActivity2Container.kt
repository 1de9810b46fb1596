package com.jaltafen.paipai_wrong_book.container

import android.content.Context
import android.graphics.Color
import android.text.InputFilter
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.extension.setCursorDrawable
import com.jaltafen.paipai_wrong_book.extension.word
import com.jaltafen.paipai_wrong_book.view.TitleTextView
import com.xulin.display.extension.dp
import com.xulin.drawable.RoundRectDrawable
import com.xulin.extension.setLayoutParams

/**
 * One name to edit (a label, the school): the name field with its length counter under the white
 * title band (the screen sets the title and hint) and the confirm button.
 */
class EditActivity2Container(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    val statusBar by lazy { View(context) }

    val title by lazy {
        TitleTextView(context).apply {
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

    private val rowBackground by lazy {
        View(context).apply { setBackgroundColor(Color.WHITE) }
    }

    /**
     * The name, at most 40 characters (a label's limit when added), matching the "n/40" counter.
     */
    val content by lazy {
        AppCompatEditText(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f.dp)
            setTextColor(0xFF333333.toInt())
            setHintTextColor(0xFF999999.toInt())
            setSingleLine()
            setCursorDrawable()
            filters = arrayOf(InputFilter.LengthFilter(40))
            hint = "请输入名称"
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            // No background, so no underline; the white row behind it is the field.
            background = null
        }
    }

    val limit by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 26f.dp)
            setTextColor(0xFF999999.toInt())
            text = "0/40"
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
        addView(rowBackground)
        addView(content)
        addView(limit)
        addView(sure)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        back.setLayoutParams(48.dp, 46.dp)
        rowBackground.setLayoutParams(measuredWidth, 106.dp)
        content.setLayoutParams(520.dp, 106.dp)
        sure.setLayoutParams(580.dp, 88.dp)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // The band covers the status bar and the title row, with 24dp above and below the title.
        measureChild(
            titleBackground.setLayoutParams(measuredWidth, statusBar.measuredHeight + title.measuredHeight + 24.dp + 24.dp),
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
        // The field and its counter share the white row 14dp under the band.
        val rowTop = titleBackground.bottom + 14.dp
        rowBackground.layout(0, rowTop, rowBackground.measuredWidth, rowTop + rowBackground.measuredHeight)
        content.layout(38.dp, rowTop, 38.dp + content.measuredWidth, rowTop + content.measuredHeight)
        val limitTop = rowTop + (rowBackground.measuredHeight - limit.measuredHeight) / 2
        limit.layout(measuredWidth - 38.dp - limit.measuredWidth, limitTop, measuredWidth - 38.dp, limitTop + limit.measuredHeight)
        // The confirm button follows the row 120dp down, centred.
        val sureTop = rowBackground.bottom + 120.dp
        val sureLeft = (measuredWidth - sure.measuredWidth) / 2
        sure.layout(sureLeft, sureTop, sureLeft + sure.measuredWidth, sureTop + sure.measuredHeight)
    }
}
