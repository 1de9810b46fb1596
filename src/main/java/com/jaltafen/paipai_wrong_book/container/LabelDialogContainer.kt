package com.jaltafen.paipai_wrong_book.container

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import com.jaltafen.paipai_wrong_book.view.FunctionView
import com.jaltafen.paipai_wrong_book.view.LabelView2
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

/**
 * Bottom sheet body: the label sections scroll above the fixed "上一步 / 完成" bar. The sheet
 * wraps its content, at most 1000dp of labels plus the bar.
 */
class LabelDialogContainer(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    val label by lazy {
        LabelView2(context)
    }

    private val scroll by lazy {
        NestedScrollView(context).apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            addView(label)
        }
    }

    val function by lazy {
        FunctionView(context).apply {
            setBackgroundColor(Color.WHITE)
        }
    }

    init {
        setBackgroundColor(Color.WHITE)
        addView(scroll)
        addView(function)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        scroll.setLayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The scroll view wraps the labels but is capped at 1000dp, beyond which they scroll.
        measureChildren(widthMeasureSpec, MeasureSpec.makeMeasureSpec(1000.dp, MeasureSpec.AT_MOST))
        setMeasuredDimension(width, scroll.measuredHeight + function.measuredHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        scroll.layout(0, 0, scroll.measuredWidth, scroll.measuredHeight)
        function.layout(0, scroll.bottom, function.measuredWidth, scroll.bottom + function.measuredHeight)
    }
}
