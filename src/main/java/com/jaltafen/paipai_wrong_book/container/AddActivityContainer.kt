package com.jaltafen.paipai_wrong_book.container

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.extension.word
import com.jaltafen.paipai_wrong_book.view.FunctionView2
import com.jaltafen.paipai_wrong_book.view.SwitchView3
import com.jaltafen.paipai_wrong_book.view.TitleTextView
import com.theartofdev.edmodo.cropper.CropImageView
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

/**
 * Status bar and title row on a white band, the colour / black-and-white switch under it, the
 * crop view filling the middle and the add / delete / save bar pinned to the bottom.
 */
class AddActivityContainer(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    val statusBar by lazy { View(context) }

    private val title by lazy {
        TitleTextView(context).apply {
            text = "框选错题"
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

    val switch by lazy { SwitchView3(context) }

    /**
     * AddActivity sets the picture and reads back the crop rectangle and the picture's bounds.
     */
    val content by lazy { CropImageView(context) }

    /**
     * Its delete starts invisible; AddActivity shows it when an existing selection is edited.
     */
    val function by lazy { FunctionView2(context) }

    init {
        setBackgroundColor(0xFFF0F0F0.toInt())
        // The white band goes first, so the title row is drawn over it.
        addView(titleBackground)
        addView(statusBar)
        addView(back)
        addView(title)
        addView(switch)
        addView(content)
        addView(function)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        back.setLayoutParams(48.dp, 46.dp)
        // One pass for the fixed-size children, so the heights below are known.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        measureChild(
            titleBackground.setLayoutParams(measuredWidth, statusBar.measuredHeight + title.measuredHeight + 24.dp + 24.dp),
            widthMeasureSpec, heightMeasureSpec
        )
        // The crop view takes what is left between the switch (2dp below the band) and the bar.
        measureChild(
            content.setLayoutParams(
                measuredWidth,
                measuredHeight - titleBackground.measuredHeight - 2.dp - switch.measuredHeight - function.measuredHeight
            ),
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

        val switchTop = titleBackground.bottom + 2.dp
        val switchLeft = (measuredWidth - switch.measuredWidth) / 2
        switch.layout(switchLeft, switchTop, switchLeft + switch.measuredWidth, switchTop + switch.measuredHeight)
        content.layout(0, switch.bottom, content.measuredWidth, switch.bottom + content.measuredHeight)
        function.layout(0, measuredHeight - function.measuredHeight, function.measuredWidth, measuredHeight)
    }
}
