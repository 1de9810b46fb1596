/*
 * The size setter alone decides which controls show. A positive size shows delete, minus, the
 * count and plus, and zero shows only add. Each change asks for a new layout. onMeasure gives
 * fixed sizes to the controls and a fixed 72dp height to the row. onLayout keeps the title at the
 * left and lines the visible controls up from the right edge.
 */
package com.jaltafen.paipai_wrong_book.view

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
 * The answer area (答题区域) left under a problem on the printed paper, counted in blank lines.
 * With an area: delete (scqy), fewer lines (jxqy), the count, more lines (zjqy). Without one: only
 * add (tjqy). size is kept within 0..MAX_SIZE.
 */
class ItemDTQYView(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    companion object {
        const val MAX_SIZE = 10
    }

    private val title: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 26f.dp)
            setTextColor(Color.BLACK)
            text = "答题区域"
        }
    }

    private val count: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 26f.dp)
            setTextColor(Color.BLACK)
            gravity = Gravity.CENTER
        }
    }

    val scqy: AppCompatTextView by lazy { button("删除区域", 0xFF666666.toInt(), 0xFFEEEEEE.toInt()) }
    val tjqy: AppCompatTextView by lazy { button("添加区域", Color.WHITE, 0xFF296CD6.toInt()) }
    val jxqy: AppCompatTextView by lazy { button("-", 0xFF296CD6.toInt(), 0xFFE8EEF8.toInt()) }
    val zjqy: AppCompatTextView by lazy { button("+", 0xFF296CD6.toInt(), 0xFFE8EEF8.toInt()) }

    private fun button(des: String, textColor: Int, color: Int) = AppCompatTextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
        setTextColor(textColor)
        gravity = Gravity.CENTER
        background = RoundRectDrawable(color, 26f.dp)
        text = des
    }

    /**
     * Out-of-range values are clamped. For example, 12 becomes 10 and shows "10行", and -1 becomes
     * 0 and shows only the add button.
     */
    var size = 0
        set(value) {
            field = value.coerceIn(0, MAX_SIZE)
            count.text = "${field}行"
            val area = if (field > 0) View.VISIBLE else View.GONE
            scqy.visibility = area
            jxqy.visibility = area
            count.visibility = area
            zjqy.visibility = area
            tjqy.visibility = if (field > 0) View.GONE else View.VISIBLE
            // The set of visible children has changed, so the row must be measured and laid out
            // again.
            requestLayout()
        }

    init {
        addView(title)
        addView(scqy)
        addView(jxqy)
        addView(count)
        addView(zjqy)
        addView(tjqy)
        // The field already starts at 0, but only the setter sets the count text and the
        // visibilities, so it is run once here.
        size = 0
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), 72.dp)
        scqy.setLayoutParams(132.dp, 52.dp)
        tjqy.setLayoutParams(132.dp, 52.dp)
        jxqy.setLayoutParams(52.dp, 52.dp)
        zjqy.setLayoutParams(52.dp, 52.dp)
        count.setLayoutParams(90.dp, 52.dp)
        // GONE children are skipped, so hidden controls keep their old measured size, and onLayout
        // skips them too.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var top = (measuredHeight - title.measuredHeight) / 2
        title.layout(46.dp, top, 46.dp + title.measuredWidth, top + title.measuredHeight)
        // The controls run right to left from 46dp inside the right edge.
        var right = measuredWidth - 46.dp
        // tjqy comes first but is GONE whenever size > 0, so plus then takes the right edge. For
        // example, in a 750dp row: plus 652..704, count 546..636, minus 478..530, delete 330..462.
        for (child in listOf(tjqy, zjqy, count, jxqy, scqy)) {
            if (child.visibility == View.GONE) continue
            top = (measuredHeight - child.measuredHeight) / 2
            child.layout(right - child.measuredWidth, top, right, top + child.measuredHeight)
            // Each next control ends 16dp left of the one just placed.
            right = child.left - 16.dp
        }
    }
}
