/*
 * Draws one question region as a custom ViewGroup that paints its own fill and outline instead of
 * using a background child. dispatchDraw fills the area with a translucent colour chosen by the
 * region's selection state, lets the children draw, then strokes a white rectangle around the
 * edge. setInfo stores a NewPatOcrCutQuestionBean.Region, switches between a centred add icon and
 * a 1-based number badge, and invalidates so the fill is repainted. update re-runs setInfo on the
 * stored region. onMeasure fixes child sizes before measuring; onLayout centres the icon and badge
 * and pins the edit icon to the top-right corner.
 */
package com.jaltafen.paipai_wrong_book.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.extension.word
import com.jaltafen.paipai_wrong_book.response.NewPatOcrCutQuestionBean
import com.xulin.display.extension.getDp
import com.xulin.drawable.RoundRectDrawable
import com.xulin.extension.setLayoutParams

@SuppressLint("ViewConstructor")
class ItemBorderView2(context: Context, attrs: AttributeSet? = null
) : ViewGroup(context, attrs)  {
    /**
     * Read by dispatchDraw on each draw; while it is null no fill is painted, only the border.
     */
    var region: NewPatOcrCutQuestionBean.Region? = null

    fun setInfo(content: NewPatOcrCutQuestionBean.Region) {
        region = content
        if (content.isSelected) {
            // The badge is 1-based: a region with index 2 shows "3".
            tvIndex.text = (content.index + 1).toString()
            ivAdd.visibility = INVISIBLE
            tvIndex.visibility = VISIBLE
        } else {
            ivAdd.visibility = VISIBLE
            tvIndex.visibility = INVISIBLE
        }
        // The fill colour comes from region.isSelected inside dispatchDraw and is not held by any
        // child. Without this call, the old fill could stay on screen.
        invalidate()
    }

    /**
     * Re-applies the stored region so that changes made to its isSelected or index after setInfo
     * become visible. Does nothing before the first setInfo.
     */
    fun update() {
        region?.let {
            setInfo(it)
        }
    }


    // 加号
    private val ivAdd: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.ic_camera_problem_multiple_add)
            visibility = INVISIBLE
        }
    }

    // 题目序号
    private val tvIndex: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 22f.getDp())
            setTextColor(Color.WHITE)
            setPadding(14.getDp(), 4.getDp(), 14.getDp(), 4.getDp())
            gravity = Gravity.CENTER
            background = RoundRectDrawable(0xFF296CD6.toInt(), 20f.getDp())
            text = 0.toString()
            visibility = INVISIBLE
        }
    }

    // 编辑 Icon
    val ivEdit: AppCompatImageView by lazy { AppCompatImageView(context).apply {
        setImageResource(R.drawable.ic_camera_problem_multiple_edit)
        setBackgroundColor(0xFF1E1E1E.toInt())
        setPadding(5.getDp(), 5.getDp(), 5.getDp(), 5.getDp())
        word("编辑")
    } }

    /**
     * Must come after the lazy declarations above, since initializers run in text order.
     */
    init {
        addView(ivEdit)
        addView(ivAdd)
        addView(tvIndex)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // measureChildren derives each child's spec from these params. tvIndex keeps addView's
        // default wrap-content params and sizes to its text.
        ivEdit.setLayoutParams(36.getDp(), 36.getDp())
        ivAdd.setLayoutParams(32.getDp(), 32.getDp())
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // 加号
        val addTop = (measuredHeight - ivAdd.measuredHeight) /2
        val addBottom = addTop + ivAdd.measuredHeight
        val addLeft = (measuredWidth - ivAdd.measuredWidth)/2
        val addRight = addLeft + ivAdd.measuredWidth
        ivAdd.layout(addLeft, addTop, addRight, addBottom)
        // 序号
        val indexTop = (measuredHeight - tvIndex.measuredHeight) /2
        val indexBottom = indexTop + tvIndex.measuredHeight
        val indexLeft = (measuredWidth - tvIndex.measuredWidth)/2
        val indexRight = indexLeft + tvIndex.measuredWidth
        tvIndex.layout(indexLeft, indexTop, indexRight, indexBottom)
        // 编辑
        val editTop = 1.getDp()
        val editBottom = editTop + ivEdit.measuredHeight
        val editRight = measuredWidth - 1.getDp()
        val editLeft = editRight - ivEdit.measuredWidth
        ivEdit.layout(editLeft, editTop, editRight, editBottom)
    }

    /**
     * Built once and reused, so no Paint is allocated during drawing.
     */
    private val paint by lazy {
        Paint().apply {
            isAntiAlias = true
            isDither = true
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = 2f.getDp()
        }
    }

    /**
     * The fill is painted before super.dispatchDraw so the children appear on top of it.
     */
    override fun dispatchDraw(canvas: Canvas?) {
        region?.let {
            if (it.isSelected) {
                canvas?.drawColor(0x4D296CD6)
            } else {
                canvas?.drawColor(0x4D444444)
            }
        }
        super.dispatchDraw(canvas)
        // 画边框
        canvas?.drawRect(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat(), paint)
    }
}
