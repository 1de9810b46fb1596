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
 * Subject management: the chosen subjects above all subjects, both as labels, under the white
 * title band with a help icon, and the save button at the bottom. SubjectManagementActivity gives
 * both lists their layout managers and adapters.
 */
class SubjectManagementActivityContainer(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    val statusBar by lazy { View(context) }

    private val title by lazy {
        TitleTextView(context).apply {
            text = "科目管理"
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

    val help by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.ic_core_home_help)
            setPadding(10.dp, 10.dp, 10.dp, 10.dp)
            word("帮助")
        }
    }

    private val selectedHint by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
            setTextColor(0xFF333333.toInt())
            paint.isFakeBoldText = true
            text = "已选科目"
        }
    }

    /**
     * Wraps its labels, so the second section follows right under them.
     */
    val selectedContent by lazy {
        RecyclerView(context).apply {
            overScrollMode = View.OVER_SCROLL_NEVER
        }
    }

    private val allHint by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
            setTextColor(0xFF333333.toInt())
            paint.isFakeBoldText = true
            text = "全部科目"
        }
    }

    private val allHint2 by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(0xFF999999.toInt())
            text = "点击选择，长按编辑"
        }
    }

    val allContent by lazy {
        RecyclerView(context).apply {
            overScrollMode = View.OVER_SCROLL_NEVER
        }
    }

    val sure by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f.dp)
            setTextColor(Color.WHITE)
            background = RoundRectDrawable(0xFF296CD6.toInt(), 44f.dp)
            gravity = Gravity.CENTER
            text = "保存"
        }
    }

    init {
        setBackgroundColor(0xFFFFFFFF.toInt())
        // The white band goes first, so the title row is drawn over it.
        addView(titleBackground)
        addView(statusBar)
        addView(back)
        addView(title)
        addView(help)
        addView(selectedHint)
        addView(selectedContent)
        addView(allHint)
        addView(allHint2)
        addView(allContent)
        addView(sure)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        back.setLayoutParams(48.dp, 46.dp)
        help.setLayoutParams(66.dp, 66.dp)
        selectedContent.setLayoutParams(644.dp, -2)
        sure.setLayoutParams(580.dp, 88.dp)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // The band covers the status bar and the title row, with 24dp above and below the title.
        measureChild(
            titleBackground.setLayoutParams(measuredWidth, statusBar.measuredHeight + title.measuredHeight + 24.dp + 24.dp),
            widthMeasureSpec, heightMeasureSpec
        )
        // All subjects take the height left between their hint and the button row.
        measureChild(
            allContent.setLayoutParams(
                644.dp,
                measuredHeight - titleBackground.measuredHeight - 30.dp - selectedHint.measuredHeight - 20.dp - selectedContent.measuredHeight -
                    30.dp - allHint.measuredHeight - 20.dp - sure.measuredHeight - 80.dp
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
        // help is centred on the title row, 38dp in from the right edge.
        val helpTop = title.top + (title.measuredHeight - help.measuredHeight) / 2
        help.layout(measuredWidth - 38.dp - help.measuredWidth, helpTop, measuredWidth - 38.dp, helpTop + help.measuredHeight)
        val selectedHintTop = titleBackground.bottom + 30.dp
        selectedHint.layout(38.dp, selectedHintTop, 38.dp + selectedHint.measuredWidth, selectedHintTop + selectedHint.measuredHeight)
        val selectedContentTop = selectedHint.bottom + 20.dp
        selectedContent.layout(38.dp, selectedContentTop, 38.dp + selectedContent.measuredWidth, selectedContentTop + selectedContent.measuredHeight)
        val allHintTop = selectedContent.bottom + 30.dp
        allHint.layout(38.dp, allHintTop, 38.dp + allHint.measuredWidth, allHintTop + allHint.measuredHeight)
        // The small hint shares allHint's bottom line, 16dp right of it.
        allHint2.layout(allHint.right + 16.dp, allHint.bottom - allHint2.measuredHeight, allHint.right + 16.dp + allHint2.measuredWidth, allHint.bottom)
        val allContentTop = allHint.bottom + 20.dp
        allContent.layout(38.dp, allContentTop, 38.dp + allContent.measuredWidth, allContentTop + allContent.measuredHeight)
        // sure is pinned 40dp above the bottom edge, centred.
        val sureLeft = (measuredWidth - sure.measuredWidth) / 2
        sure.layout(sureLeft, measuredHeight - 40.dp - sure.measuredHeight, sureLeft + sure.measuredWidth, measuredHeight - 40.dp)
    }
}
