package com.jaltafen.paipai_wrong_book.container

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.widget.NestedScrollView
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.extension.setCursorDrawable
import com.jaltafen.paipai_wrong_book.extension.word
import com.jaltafen.paipai_wrong_book.view.TitleTextView
import com.xulin.display.extension.dp
import com.xulin.drawable.RoundRectDrawable
import com.xulin.extension.setLayoutParams

/**
 * Problem text editing: the text field with its counter, then up to three pictures of the
 * problem, in a scroll under the white title band, and the confirm button at the bottom.
 */
class EditActivity5Container(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    val statusBar by lazy { View(context) }

    private val title by lazy {
        TitleTextView(context).apply {
            text = "编辑题目"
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

    val edit by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
            setTextColor(0xFF296CD6.toInt())
            setPadding(10.dp, 10.dp, 10.dp, 10.dp)
            text = "编辑"
        }
    }

    /**
     * EditActivity5 sets the hint, the 5000-character filter and the HTML text.
     */
    val content by lazy {
        AppCompatEditText(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f.dp)
            setTextColor(0xFF333333.toInt())
            setHintTextColor(0xFF999999.toInt())
            setCursorDrawable()
            gravity = Gravity.START or Gravity.TOP
            setPadding(24.dp, 24.dp, 24.dp, 24.dp)
            background = RoundRectDrawable(Color.WHITE, 16f.dp)
        }
    }

    val limit by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 26f.dp)
            setTextColor(0xFF999999.toInt())
        }
    }

    /**
     * Hidden until EditActivity5 shows as many pictures as it has paths.
     */
    val picture by lazy {
        AppCompatImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            visibility = View.GONE
        }
    }
    val picture2 by lazy {
        AppCompatImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            visibility = View.GONE
        }
    }
    val picture3 by lazy {
        AppCompatImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            visibility = View.GONE
        }
    }

    /**
     * Field, counter and pictures stacked top to bottom, in the order they are added here.
     */
    private val body by lazy {
        LinearLayoutCompat(context).apply {
            orientation = LinearLayoutCompat.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(38.dp, 14.dp, 38.dp, 40.dp)
            for (view in arrayOf(content, limit, picture, picture2, picture3)) {
                addView(view)
            }
            (content.layoutParams as? LinearLayoutCompat.LayoutParams)?.run { height = 400.dp }
            (limit.layoutParams as? LinearLayoutCompat.LayoutParams)?.run {
                width = LinearLayoutCompat.LayoutParams.WRAP_CONTENT
                gravity = Gravity.END
                topMargin = 10.dp
            }
            for (view in arrayOf(picture, picture2, picture3)) {
                (view.layoutParams as? LinearLayoutCompat.LayoutParams)?.run {
                    height = 300.dp
                    topMargin = 20.dp
                }
            }
        }
    }

    private val scroll by lazy {
        NestedScrollView(context).apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            addView(body)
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
        addView(edit)
        addView(scroll)
        addView(sure)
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
        // The body scrolls in the height between the band and the button row.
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
        // edit is centred on the title row, 38dp in from the right edge.
        val editTop = title.top + (title.measuredHeight - edit.measuredHeight) / 2
        edit.layout(measuredWidth - 38.dp - edit.measuredWidth, editTop, measuredWidth - 38.dp, editTop + edit.measuredHeight)
        scroll.layout(0, titleBackground.bottom, scroll.measuredWidth, titleBackground.bottom + scroll.measuredHeight)
        // sure is pinned 40dp above the bottom edge, centred.
        val sureLeft = (measuredWidth - sure.measuredWidth) / 2
        sure.layout(sureLeft, measuredHeight - 40.dp - sure.measuredHeight, sureLeft + sure.measuredWidth, measuredHeight - 40.dp)
    }
}
