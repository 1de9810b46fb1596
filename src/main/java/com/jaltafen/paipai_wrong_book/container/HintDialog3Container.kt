/*
 * Builds a fixed-layout dialog card as a custom ViewGroup that takes its own size from the
 * parent's measure spec. onMeasure gives each child a size derived from that width, then measures
 * all children. onLayout uses those sizes to place the title and animation down from the top and
 * the button row up from the bottom, then centres the toggle in the gap between them. The dialog
 * reaches the child views through the public properties to set text, load the image and attach
 * clicks.
 */
package com.jaltafen.paipai_wrong_book.container

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.jaltafen.paipai_wrong_book.R
import com.xulin.display.extension.dp
import com.xulin.drawable.RoundRectDrawable
import com.xulin.extension.setLayoutParams

/**
 * White rounded card: a two-line title, the animation in content, a "do not remind again" toggle
 * and a bottom row split between cancel (left) and sure (right).
 */
class HintDialog3Container(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    val title by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 32f.dp)
            setTextColor(0xFF333333.toInt())
            paint.isFakeBoldText = true
            gravity = Gravity.CENTER
            setLineSpacing(8f.dp, 1f)
        }
    }

    /**
     * An ImageView, because HintDialog3 loads the GIF into it through Glide.
     */
    val content: View by lazy {
        AppCompatImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
    }

    /**
     * Toggled by the dialog with select(): the check box drawable follows the selected state.
     */
    val hint by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(0xFF999999.toInt())
            gravity = Gravity.CENTER_VERTICAL
            setPadding(10.dp, 10.dp, 10.dp, 10.dp)
            // Setting the padding inside this block means it only applies when the drawable
            // resolves; on null the text shows with no box.
            ResourcesCompat.getDrawable(resources, R.drawable.selector_check_box_blue, null)?.apply {
                // setCompoundDrawables uses the drawable's own bounds, so they are set first.
                setBounds(0, 0, 28.dp, 28.dp)
                compoundDrawablePadding = 10.dp
                setCompoundDrawables(this, null, null, null)
            }
            text = "不再提示"
        }
    }

    val cancel by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 32f.dp)
            setTextColor(0xFF666666.toInt())
            gravity = Gravity.CENTER
            text = "我知道了"
        }
    }

    val sure by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 32f.dp)
            setTextColor(0xFF296CD6.toInt())
            gravity = Gravity.CENTER
            text = "查看错题本"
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
        addView(content)
        addView(hint)
        addView(line)
        addView(line2)
        addView(cancel)
        addView(sure)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A height of -2 is WRAP_CONTENT, so the title grows with its line count while the width
        // leaves 40dp on each side.
        title.setLayoutParams(measuredWidth - 80.dp, -2)
        content.setLayoutParams(measuredWidth - 80.dp, 340.dp)
        line.setLayoutParams(measuredWidth, 2.dp)
        line2.setLayoutParams(2.dp, 96.dp)
        // Integer halving drops the odd pixel: a 601px card gives each button 300px, leaving x=300
        // uncovered, which line2 at 299..301 spans.
        cancel.setLayoutParams(measuredWidth / 2, 96.dp)
        sure.setLayoutParams(measuredWidth / 2, 96.dp)
        // Every size must be set before this call, because the children are measured from their
        // layout params; fixed sizes measure exactly and -2 measures at most the parent's size.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val titleLeft = (measuredWidth - title.measuredWidth) / 2
        title.layout(titleLeft, 40.dp, titleLeft + title.measuredWidth, 40.dp + title.measuredHeight)

        val contentLeft = (measuredWidth - content.measuredWidth) / 2
        // The top comes from title.bottom, so the title must be laid out first.
        val contentTop = title.bottom + 30.dp
        content.layout(contentLeft, contentTop, contentLeft + content.measuredWidth, contentTop + content.measuredHeight)

        // The button row is pinned to the bottom edge; the toggle sits centred between the
        // animation and the line above the buttons.
        cancel.layout(0, measuredHeight - cancel.measuredHeight, cancel.measuredWidth, measuredHeight)
        // sure reuses cancel.top, so cancel is placed before it.
        sure.layout(measuredWidth - sure.measuredWidth, cancel.top, measuredWidth, measuredHeight)
        line.layout(0, cancel.top - line.measuredHeight, line.measuredWidth, cancel.top)
        val line2Left = (measuredWidth - line2.measuredWidth) / 2
        line2.layout(line2Left, cancel.top, line2Left + line2.measuredWidth, cancel.top + line2.measuredHeight)

        // line must already be laid out, because line.top is read here. Example: content.bottom
        // 500, line.top 700 and hint height 80 give 500 + (700 - 500 - 80) / 2 = 560. A card too
        // short for the gap makes the offset negative and pulls the hint up over the animation.
        val hintTop = content.bottom + (line.top - content.bottom - hint.measuredHeight) / 2
        val hintLeft = (measuredWidth - hint.measuredWidth) / 2
        hint.layout(hintLeft, hintTop, hintLeft + hint.measuredWidth, hintTop + hint.measuredHeight)
    }
}
