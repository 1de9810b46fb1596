package com.jaltafen.paipai_wrong_book.container

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.xulin.display.extension.dp
import com.xulin.drawable.RoundRectDrawable
import com.xulin.extension.setLayoutParams

/**
 * White rounded card: a title and the review invitation, above cancel and sure.
 * The card takes the size the dialog window gives it.
 */
class WXHPDialogContainer(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    val title by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 36f.dp)
            setTextColor(0xFF333333.toInt())
            paint.isFakeBoldText = true
            gravity = Gravity.CENTER
            text = "好评有礼"
        }
    }

    val text by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
            setTextColor(0xFF333333.toInt())
            gravity = Gravity.CENTER
            setLineSpacing(8f.dp, 1f)
            text = "觉得拍拍错题本好用吗？\n给我们一个五星好评，并把好评截图发给微信客服，即可领取会员奖励。"
        }
    }

    val cancel by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 32f.dp)
            setTextColor(0xFF666666.toInt())
            gravity = Gravity.CENTER
            text = "残忍拒绝"
        }
    }

    val sure by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 32f.dp)
            setTextColor(0xFF296CD6.toInt())
            gravity = Gravity.CENTER
            text = "去好评"
        }
    }

    private val line by lazy {
        View(context).apply { setBackgroundColor(0xFFEEEEEE.toInt()) }
    }

    private val line2 by lazy {
        View(context).apply { setBackgroundColor(0xFFEEEEEE.toInt()) }
    }

    init {
        background = RoundRectDrawable(Color.WHITE, 20f.dp)
        addView(title)
        addView(text)
        addView(line)
        addView(line2)
        addView(cancel)
        addView(sure)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The own size comes first, because the texts, buttons and lines are sized from it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        title.setLayoutParams(measuredWidth - 80.dp, -2)
        text.setLayoutParams(measuredWidth - 80.dp, -2)
        line.setLayoutParams(measuredWidth, 2.dp)
        line2.setLayoutParams(2.dp, 96.dp)
        cancel.setLayoutParams(measuredWidth / 2, 96.dp)
        sure.setLayoutParams(measuredWidth / 2, 96.dp)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The button row is pinned to the bottom edge, cancel on the left half and sure on the
        // right; the rest is placed from its top.
        cancel.layout(0, measuredHeight - cancel.measuredHeight, cancel.measuredWidth, measuredHeight)
        sure.layout(measuredWidth - sure.measuredWidth, cancel.top, measuredWidth, measuredHeight)
        line.layout(0, cancel.top - line.measuredHeight, line.measuredWidth, cancel.top)
        val line2Left = (measuredWidth - line2.measuredWidth) / 2
        line2.layout(line2Left, cancel.top, line2Left + line2.measuredWidth, cancel.top + line2.measuredHeight)
        // Title and message are centred together in the space above the line; a GONE title
        // takes no room, so the message alone is centred then.
        val titleHeight = if (title.visibility == View.GONE) 0 else title.measuredHeight + 20.dp
        var top = (line.top - titleHeight - text.measuredHeight) / 2
        if (title.visibility != View.GONE) {
            val titleLeft = (measuredWidth - title.measuredWidth) / 2
            title.layout(titleLeft, top, titleLeft + title.measuredWidth, top + title.measuredHeight)
            top += titleHeight
        }
        val textLeft = (measuredWidth - text.measuredWidth) / 2
        text.layout(textLeft, top, textLeft + text.measuredWidth, top + text.measuredHeight)
    }
}
