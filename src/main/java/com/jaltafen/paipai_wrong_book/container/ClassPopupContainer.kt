package com.jaltafen.paipai_wrong_book.container

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

/**
 * The class list of ClassPopup (a 140dp wide column of rows) on a white card with a thin grey
 * frame. ClassPopup gives the list its adapter.
 */
class ClassPopupContainer(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    val content by lazy {
        RecyclerView(context).apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            layoutManager = LinearLayoutManager(context)
            setBackgroundColor(Color.WHITE)
        }
    }

    init {
        // The 1dp padding lets the grey background show as a frame around the white list.
        setBackgroundColor(0xFFE4E4E4.toInt())
        setPadding(1.dp, 1.dp, 1.dp, 1.dp)
        addView(content)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The popup window is 140dp by 450dp, and the list fills it inside the frame.
        setMeasuredDimension(140.dp, 450.dp)
        content.setLayoutParams(measuredWidth - paddingLeft - paddingRight, measuredHeight - paddingTop - paddingBottom)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        content.layout(paddingLeft, paddingTop, paddingLeft + content.measuredWidth, paddingTop + content.measuredHeight)
    }
}
