/*
 * Draws a popup card: a vertical scrolling list sits on a white rounded rectangle with a drop
 * shadow, and the container takes exactly the backdrop's size. onMeasure measures the list first
 * and then derives the backdrop's height from it, so that order is required. onLayout centres the
 * list so it lands inside the drawn rectangle.
 */
package com.jaltafen.paipai_wrong_book.container

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

class MorePopupContainer(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    val backgroundView by lazy {
        BackgroundView(context)
    }

    val content by lazy {
        RecyclerView(context).apply {
            //取消omOverScroll滚动效果
            overScrollMode = View.OVER_SCROLL_NEVER
            layoutManager = LinearLayoutManager(context)
            clipToPadding = false
        }
    }

    init {
        addView(backgroundView)
        addView(content)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The list is fixed at 262dp wide with -2 (wrap content) height; measureChildren gives it
        // the measured height the backdrop depends on.
        content.setLayoutParams(262.dp, -2)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        measureChild(
            backgroundView.setLayoutParams(274.dp, content.measuredHeight + 14.dp),
            widthMeasureSpec,
            heightMeasureSpec
        )

        setMeasuredDimension(backgroundView.measuredWidth, backgroundView.measuredHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val contentTop = 6.dp
        val contentBottom = contentTop + content.measuredHeight
        // With widths 274dp and 262dp, left = (274 - 262) / 2 = 6dp, which matches the rectangle's
        // 6dp inset. The list's bottom at 6dp + h meets the rectangle's bottom at (h + 14dp) -
        // 8dp.
        val contentLeft = (measuredWidth - content.measuredWidth) / 2
        val contentRight = contentLeft + content.measuredWidth

        content.layout(contentLeft, contentTop, contentRight, contentBottom)


        backgroundView.layout(
            0,
            0,
            0 + backgroundView.measuredWidth,
            0 + backgroundView.measuredHeight
        )
    }


    class BackgroundView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
        private val paint by lazy {
            Paint().apply {
                isAntiAlias = true
                isDither = true
                color = Color.WHITE
                // The rectangle is inset 6dp on three sides and 8dp at the bottom, which leaves
                // room for this 6dp blur shifted 2dp down.
                setShadowLayer(6f.dp, 0f, 2f.dp, 0x4d_00_00_00)
            }
        }

        private val path = Path()

        override fun onDraw(canvas: Canvas?) {
            super.onDraw(canvas)
            path.reset()
            val t = 10f.dp
            path.addRoundRect(
                6f.dp,
                6f.dp,
                measuredWidth - 6f.dp,
                measuredHeight - 8f.dp,
                floatArrayOf(t, t, t, t, t, t, t, t),
                Path.Direction.CW
            )
            canvas?.drawPath(path, paint)
        }
    }
}
