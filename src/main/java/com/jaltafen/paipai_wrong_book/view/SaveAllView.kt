package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.xulin.display.extension.dp
import com.xulin.drawable.CircleDrawable
import com.xulin.drawable.RoundRectDrawable
import com.xulin.extension.setLayoutParams

/**
 * Bottom bar for saving several questions. The top row steps between them: 上一题 (syt) on the
 * left, 下一题 (xyt) on the right and between them a track (jdbj) on which the page label jd
 * (index/sum) slides to the current question; while saveAllSelected is selected callers show hint
 * there instead. The bottom row holds saveAllSelected (全部保存) and the save button. The width
 * follows the parent, the height is fixed by the two rows.
 */
class SaveAllView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    /**
     * The current question, 1-based, and the number of questions; set by callers, who then
     * request a layout so jd moves.
     */
    var index = 1
    var sum = 1

    val syt: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 26f.dp)
            setTextColor(0xFF666666.toInt())
            gravity = Gravity.CENTER
            text = "上一题"
        }
    }
    val xyt: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 26f.dp)
            setTextColor(0xFF0360FD.toInt())
            gravity = Gravity.CENTER
            text = "下一题"
        }
    }
    val jdbj: View by lazy {
        View(context).apply {
            background = RoundRectDrawable(0xFFE5E5E5.toInt(), 12f.dp)
        }
    }
    val jd: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 22f.dp)
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            includeFontPadding = false
            setPadding(14.dp, 2.dp, 14.dp, 2.dp)
            background = RoundRectDrawable(0xFF0360FD.toInt(), 12f.dp)
            text = "1/1"
        }
    }
    val hint: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(0xFF666666.toInt())
            gravity = Gravity.CENTER
            text = "将一次保存全部题目"
            visibility = View.GONE
        }
    }
    val saveAllSelected: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(0xFF333333.toInt())
            gravity = Gravity.CENTER_VERTICAL
            text = "全部保存"
            // The selected state reaches the compound drawable, so the dot turns blue with it.
            val check = StateListDrawable().apply {
                addState(intArrayOf(android.R.attr.state_selected), CircleDrawable(0xFF0360FD.toInt()))
                addState(intArrayOf(), CircleDrawable(0xFFCCCCCC.toInt()))
                setBounds(0, 0, 28.dp, 28.dp)
            }
            compoundDrawablePadding = 8.dp
            setCompoundDrawables(check, null, null, null)
        }
    }
    val save: MyTextView by lazy {
        MyTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 26f.dp)
            setTextColor(Color.WHITE)
            backgroundPaint.color = 0xFF8CB7FF.toInt()
            paint.isFakeBoldText = true
            setRadii(8f.dp)
            gravity = Gravity.CENTER
            text = "保存错题"
        }
    }

    init {
        setBackgroundColor(Color.WHITE)
        addView(syt)
        addView(xyt)
        addView(jdbj)
        addView(jd)
        addView(hint)
        addView(saveAllSelected)
        addView(save)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        syt.setLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 52.dp)
        xyt.setLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 52.dp)
        saveAllSelected.setLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 70.dp)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // The track fills the row between the two step buttons, less 16dp on each side.
        measureChild(
            jdbj.setLayoutParams(maxOf(width - syt.measuredWidth - xyt.measuredWidth - 32.dp, 0), 24.dp),
            widthMeasureSpec, heightMeasureSpec
        )
        // The save button takes the rest of the bottom row after saveAllSelected and a 16dp gap.
        measureChild(
            save.setLayoutParams(maxOf(width - saveAllSelected.measuredWidth - 16.dp, 0), 70.dp),
            widthMeasureSpec, heightMeasureSpec
        )
        setMeasuredDimension(width, 52.dp + 16.dp + 70.dp)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        syt.layout(0, 0, syt.measuredWidth, syt.measuredHeight)
        xyt.layout(measuredWidth - xyt.measuredWidth, 0, measuredWidth, xyt.measuredHeight)
        var top = (52.dp - jdbj.measuredHeight) / 2
        var left = syt.right + 16.dp
        jdbj.layout(left, top, left + jdbj.measuredWidth, top + jdbj.measuredHeight)
        // jd slides from the track's start (first question) to its end (last question).
        val travel = maxOf(jdbj.measuredWidth - jd.measuredWidth, 0)
        left = jdbj.left + if (sum > 1) travel * (index - 1).coerceIn(0, sum - 1) / (sum - 1) else travel / 2
        top = (52.dp - jd.measuredHeight) / 2
        jd.layout(left, top, left + jd.measuredWidth, top + jd.measuredHeight)
        top = (52.dp - hint.measuredHeight) / 2
        left = (measuredWidth - hint.measuredWidth) / 2
        hint.layout(left, top, left + hint.measuredWidth, top + hint.measuredHeight)

        top = 52.dp + 16.dp
        saveAllSelected.layout(0, top, saveAllSelected.measuredWidth, top + saveAllSelected.measuredHeight)
        save.layout(measuredWidth - save.measuredWidth, top, measuredWidth, top + save.measuredHeight)
    }
}
