package com.jaltafen.paipai_wrong_book.container

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.extension.word
import com.jaltafen.paipai_wrong_book.view.TitleTextView
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

/**
 * Knowledge point picker: the title (set by PointActivity), a white row naming the selected
 * textbook with a switch link, and the sections of that textbook.
 */
class PointActivityContainer(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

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

    /**
     * The selected textbook, e.g. "（人教版七年级上册）".
     */
    val des by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 26f.dp)
            setTextColor(0xFF666666.toInt())
            maxLines = 1
        }
    }

    /**
     * Opens the textbook picker.
     */
    val switchClick by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
            setTextColor(0xFF296CD6.toInt())
            setPadding(10.dp, 10.dp, 10.dp, 10.dp)
            text = "切换教材"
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
            setPadding(0, 14.dp, 0, 40.dp)
            layoutManager = LinearLayoutManager(context)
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
        addView(des)
        addView(switchClick)
        addView(content)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        back.setLayoutParams(48.dp, 46.dp)
        rowBackground.setLayoutParams(measuredWidth, 80.dp)
        des.setLayoutParams(500.dp, -2)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // The band covers the status bar and the title row, with 24dp above and below the title.
        measureChild(
            titleBackground.setLayoutParams(measuredWidth, statusBar.measuredHeight + title.measuredHeight + 24.dp + 24.dp),
            widthMeasureSpec, heightMeasureSpec
        )
        // content fills the height left under the band.
        measureChild(
            content.setLayoutParams(measuredWidth, measuredHeight - titleBackground.measuredHeight - 2.dp - rowBackground.measuredHeight),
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
        // The textbook row sits 2dp under the band; des and switchClick are centred in it.
        val rowTop = titleBackground.bottom + 2.dp
        rowBackground.layout(0, rowTop, rowBackground.measuredWidth, rowTop + rowBackground.measuredHeight)
        val desTop = rowTop + (rowBackground.measuredHeight - des.measuredHeight) / 2
        des.layout(38.dp, desTop, 38.dp + des.measuredWidth, desTop + des.measuredHeight)
        val switchTop = rowTop + (rowBackground.measuredHeight - switchClick.measuredHeight) / 2
        switchClick.layout(measuredWidth - 28.dp - switchClick.measuredWidth, switchTop, measuredWidth - 28.dp, switchTop + switchClick.measuredHeight)
        content.layout(0, rowBackground.bottom, content.measuredWidth, rowBackground.bottom + content.measuredHeight)
    }
}
