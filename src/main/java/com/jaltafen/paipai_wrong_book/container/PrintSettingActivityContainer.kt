/*
 * Lays out its children by hand. onMeasure first measures every child from its own layout params,
 * then sizes the white band from the measured heights of the status bar and title, and gives
 * content whatever height is left. onLayout stacks the band, then template 8dp under it, then
 * content straight after template, so content's bottom meets the container's.
 */
package com.jaltafen.paipai_wrong_book.container

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.extension.word
import com.jaltafen.paipai_wrong_book.view.ItemSelectTemplateView
import com.jaltafen.paipai_wrong_book.view.TitleTextView
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

/**
 * Print settings: the white title band, the template choice and the list of on/off rows under it.
 */
class PrintSettingActivityContainer(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    /**
     * Its measured height feeds the band height and pushes the title row down by the same amount.
     */
    val statusBar by lazy { View(context) }

    private val title by lazy {
        TitleTextView(context).apply {
            text = "打印设置"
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

    private val titleBackground by lazy { View(context).apply { setBackgroundColor(Color.WHITE) } }

    val template by lazy { ItemSelectTemplateView(context).apply { setBackgroundColor(Color.WHITE) } }

    val content by lazy {
        RecyclerView(context).apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            // Rows scroll through the 8dp and 50dp padding, so the last row can be scrolled above
            // the bottom edge.
            clipToPadding = false
            setPadding(0, 8.dp, 0, 50.dp)
            layoutManager = LinearLayoutManager(context)
        }
    }

    init {
        setBackgroundColor(0xFFEFEFEF.toInt())
        // Added first so the band is drawn under the status bar, back and title.
        addView(titleBackground)
        addView(statusBar)
        addView(back)
        addView(title)
        addView(template)
        addView(content)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Set before measureChildren, which reads these params to measure back at 48 by 46dp.
        back.setLayoutParams(48.dp, 46.dp)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // Uses title's measured height, so it has to come after measureChildren. If the status bar
        // measures 25dp and the title 36dp, the band is 25 + 36 + 48 = 109dp.
        val bandHeight = statusBar.measuredHeight + title.measuredHeight + 24.dp + 24.dp
        measureChild(titleBackground.setLayoutParams(measuredWidth, bandHeight), widthMeasureSpec, heightMeasureSpec)
        // Subtracts the band, the 8dp gap and template from the container height, so the list
        // fills exactly the rest of the screen.
        measureChild(
            content.setLayoutParams(measuredWidth, measuredHeight - bandHeight - 8.dp - template.measuredHeight),
            widthMeasureSpec, heightMeasureSpec
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        statusBar.layout(0, 0, measuredWidth, statusBar.measuredHeight)
        val titleTop = statusBar.bottom + 24.dp
        val titleLeft = (measuredWidth - title.measuredWidth) / 2
        title.layout(titleLeft, titleTop, titleLeft + title.measuredWidth, titleTop + title.measuredHeight)
        val backTop = title.top + (title.measuredHeight - back.measuredHeight) / 2
        back.layout(38.dp, backTop, 38.dp + back.measuredWidth, backTop + back.measuredHeight)
        titleBackground.layout(0, 0, titleBackground.measuredWidth, titleBackground.measuredHeight)
        // The 8dp gap lets the grey container background show as a strip between band and
        // template.
        val templateTop = titleBackground.bottom + 8.dp
        template.layout(0, templateTop, template.measuredWidth, templateTop + template.measuredHeight)
        content.layout(0, template.bottom, content.measuredWidth, template.bottom + content.measuredHeight)
    }
}
