/*
 * Builds the body of a selection dialog as a hand-laid-out ViewGroup: a header strip 104dp tall
 * holding two image buttons and two text actions, then a body with two side-by-side lists and a
 * band behind them. All children are created lazily, but init forces every one into existence.
 * onMeasure gives them fixed dp sizes before measuring. onLayout positions the header items from
 * cancel's placement and centers the lists and band below the header. dispatchDraw paints the
 * backgrounds first, so the children appear on top of them.
 */
package com.jaltafen.paipai_wrong_book.container

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.view.MyImageView
import com.xulin.display.extension.getDp
import com.xulin.extension.setLayoutParams

class SelectDialogContainer(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    val cancel by lazy {
        MyImageView(context).apply {
            setImageResource(R.drawable.btn_core_paper_import_save_select_cancel)
            val padding = getDp(10)
            setPadding(padding, padding, padding, padding)
        }
    }

    val finish by lazy {
        MyImageView(context).apply {
            setImageResource(R.drawable.btn_core_paper_import_save_select_sure)
            val padding = getDp(10)
            setPadding(padding, padding, padding, padding)
        }
    }

    val tvAddGrade: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(32f))
            setTextColor(0xFF296CD5.toInt())
            val padding = getDp(10)
            setPadding(padding, padding, padding, padding)
            text = "添加分类"
        }
    }

    val tvAddSubject: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(32f))
            setTextColor(0xFF296CD5.toInt())
            val padding = getDp(10)
            setPadding(padding, padding, padding, padding)
            text = "添加科目"
        }
    }

    val line by lazy {
        View(context).apply {
            setBackgroundColor(0xFFD5E5FF.toInt())
        }
    }

    val recyclerViewSubject by lazy {
        RecyclerView(context).apply {
            overScrollMode = OVER_SCROLL_NEVER
            clipToPadding = false
            // The list is 440dp tall, and 176dp of padding at each end leaves a clear 88dp middle
            // that matches the band's height. Because clipToPadding is off, items stay visible
            // inside the padding and the first and last items can scroll into that middle.
            setPadding(0, getDp(176), 0, getDp(176))
            layoutManager = LinearLayoutManager(context)
        }
    }

    val recyclerViewGrade by lazy {
        RecyclerView(context).apply {
            overScrollMode = OVER_SCROLL_NEVER
            clipToPadding = false
            setPadding(0, getDp(176), 0, getDp(176))
            layoutManager = LinearLayoutManager(context)
        }
    }

    private val paint by lazy {
        Paint().apply {
            isAntiAlias = true
            isDither = true
        }
    }

    /**
     * Children draw in the order they are added here. The band is added before both lists, so it
     * draws beneath them.
     */
    init {
        addView(cancel)
        addView(finish)
        addView(tvAddGrade)
        addView(tvAddSubject)
        addView(line)
        addView(recyclerViewSubject)
        addView(recyclerViewGrade)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Layout params are reassigned on every measure pass, just before measureChildren, so each
        // child is always measured at these fixed dp sizes whatever params it had before.
        cancel.setLayoutParams(getDp(124), ViewGroup.LayoutParams.WRAP_CONTENT)
        finish.setLayoutParams(getDp(124), ViewGroup.LayoutParams.WRAP_CONTENT)
        recyclerViewSubject.setLayoutParams(getDp(360), getDp(440))
        recyclerViewGrade.setLayoutParams(getDp(360), getDp(440))
        // 720dp is the combined width of the two 360dp lists, so the band spans both of them.
        line.setLayoutParams(getDp(720), getDp(88))
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        run {
            // Centers cancel vertically in the 104dp header strip, the same height that
            // dispatchDraw paints.
            val t = (getDp(104) - cancel.measuredHeight) / 2
            val b = t + cancel.measuredHeight
            val l = getDp(25)
            val r = l + cancel.measuredWidth
            cancel.layout(l, t, r, b)
        }

        run {
            // The other header items are centered on cancel's vertical midpoint, so this depends
            // on cancel having been laid out in the block above.
            val t = cancel.top + (cancel.measuredHeight - finish.measuredHeight) / 2
            val b = t + finish.measuredHeight
            val r = measuredWidth - getDp(25)
            val l = r - finish.measuredWidth
            finish.layout(l, t, r, b)
        }

        run {
            val t = cancel.top + (cancel.measuredHeight - tvAddGrade.measuredHeight) / 2
            val b = t + tvAddGrade.measuredHeight
            val l = cancel.right + getDp(16)
            val r = l + tvAddGrade.measuredWidth
            tvAddGrade.layout(l, t, r, b)
        }

        run {
            val t = cancel.top + (cancel.measuredHeight - tvAddSubject.measuredHeight) / 2
            val b = t + tvAddSubject.measuredHeight
            // Right-aligns this text 16dp before finish, mirroring tvAddGrade's 16dp gap after
            // cancel.
            val r = finish.left - getDp(16)
            val l = r - tvAddSubject.measuredWidth
            tvAddSubject.layout(l, t, r, b)
        }

        run {
            // Centers the list in the space below the header. For example, with a height of 704dp,
            // t = 104 + (704 - 104 - 440) / 2 = 184dp.
            val t =
                getDp(104) + (measuredHeight - getDp(104) - recyclerViewGrade.measuredHeight) / 2
            val b = t + recyclerViewGrade.measuredHeight
            // The grade list is pinned to the left edge, and the subject list below is pinned to
            // the right edge.
            val r = recyclerViewGrade.measuredWidth
            recyclerViewGrade.layout(0, t, r, b)
        }

        run {
            val t =
                getDp(104) + (measuredHeight - getDp(104) - recyclerViewSubject.measuredHeight) / 2
            val b = t + recyclerViewSubject.measuredHeight
            val r = measuredWidth
            val l: Int = r - recyclerViewSubject.measuredWidth
            recyclerViewSubject.layout(l, t, r, b)
        }

        run {
            // Centered with the same formula as the lists, the band's top comes out exactly 176dp
            // below each list's top. It therefore sits behind the padded middle of both lists.
            val t = getDp(104) + (measuredHeight - getDp(104) - line.measuredHeight) / 2
            val b = t + line.measuredHeight
            val r = line.measuredWidth
            line.layout(0, t, r, b)
        }

    }

    override fun dispatchDraw(canvas: Canvas?) {
        // Header strip background, then white body below it
        paint.color = 0xffe9e9e9.toInt()
        canvas?.drawRect(0f, 0f, measuredWidth.toFloat(), getDp(104f), paint)
        paint.color = 0xffffffff.toInt()
        canvas?.drawRect(
            0f,
            getDp(104f),
            measuredWidth.toFloat(),
            measuredHeight.toFloat(),
            paint
        )
        // Called after the background rects so the children draw over them rather than being
        // painted out.
        super.dispatchDraw(canvas)
    }
}
