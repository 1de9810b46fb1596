package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

/**
 * Footer row of a paged list: a spinner with "加载中…" while the next page loads, otherwise
 * "没有更多了". The height is fixed at 100dp, the width follows the parent.
 */
class LoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    private val progress by lazy {
        ProgressBar(context).apply {
            isIndeterminate = true
            visibility = View.GONE
        }
    }
    private val des by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(0xFF999999.toInt())
            text = "没有更多了"
        }
    }

    /**
     * Callers use both `loading = b` and `setLoading(b)`, so the setter is renamed on the JVM to
     * leave setLoading to the function below.
     */
    var loading = false
        @JvmName("loading")
        set(value) {
            field = value
            progress.visibility = if (value) View.VISIBLE else View.GONE
            des.text = if (value) "加载中…" else "没有更多了"
            requestLayout()
        }

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    init {
        addView(progress)
        addView(des)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), 100.dp)
        progress.setLayoutParams(40.dp, 40.dp)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The spinner and the text are centred as one row, with a 12dp gap while both show.
        val progressWidth = if (progress.visibility == View.VISIBLE) progress.measuredWidth + 12.dp else 0
        var left = (measuredWidth - progressWidth - des.measuredWidth) / 2
        if (progress.visibility == View.VISIBLE) {
            val top = (measuredHeight - progress.measuredHeight) / 2
            progress.layout(left, top, left + progress.measuredWidth, top + progress.measuredHeight)
            left += progressWidth
        }
        val top = (measuredHeight - des.measuredHeight) / 2
        des.layout(left, top, left + des.measuredWidth, top + des.measuredHeight)
    }
}
