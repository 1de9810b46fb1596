package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.jaltafen.paipai_wrong_book.R
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

/**
 * A joined class circle on a white card: the school and the member type on the first line, grade
 * and class on the second, the circle id and the owner's name on the third, and an arrow at the
 * right.
 */
class ItemClassView(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    val school: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f.dp)
            setTextColor(Color.BLACK)
            paint.isFakeBoldText = true
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
    }
    val type: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 22f.dp)
            setTextColor(0xFF296CD6.toInt())
        }
    }
    val grade: AppCompatTextView by lazy { line2Text() }
    val cls: AppCompatTextView by lazy { line2Text() }
    val id_2: AppCompatTextView by lazy { line2Text() }
    val name: AppCompatTextView by lazy { line2Text() }

    private val arrow: View by lazy {
        View(context).apply {
            setBackgroundResource(R.drawable.icon_arrow_right_gray)
        }
    }

    private fun line2Text() = AppCompatTextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
        setTextColor(0xFF666666.toInt())
        maxLines = 1
    }

    private val cardPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    init {
        addView(school)
        addView(type)
        addView(grade)
        addView(cls)
        addView(id_2)
        addView(name)
        addView(arrow)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        arrow.setLayoutParams(12.dp, 20.dp)
        // The school name is cut to leave room for the type tag and the arrow.
        school.setLayoutParams(width - 24.dp - 30.dp - 120.dp - 30.dp - 24.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        val height = 30.dp + school.measuredHeight + 16.dp + grade.measuredHeight + 12.dp + id_2.measuredHeight + 30.dp
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val start = 24.dp + 30.dp
        var top = 30.dp
        school.layout(start, top, start + school.measuredWidth, top + school.measuredHeight)
        // The type tag follows the school name, centred on its line.
        var left = school.right + 16.dp
        top = school.top + (school.measuredHeight - type.measuredHeight) / 2
        type.layout(left, top, left + type.measuredWidth, top + type.measuredHeight)

        top = school.bottom + 16.dp
        grade.layout(start, top, start + grade.measuredWidth, top + grade.measuredHeight)
        left = grade.right + 30.dp
        cls.layout(left, top, left + cls.measuredWidth, top + cls.measuredHeight)

        top = grade.bottom + 12.dp
        id_2.layout(start, top, start + id_2.measuredWidth, top + id_2.measuredHeight)
        left = id_2.right + 30.dp
        name.layout(left, top, left + name.measuredWidth, top + name.measuredHeight)

        val right = measuredWidth - 24.dp - 30.dp
        top = (measuredHeight - arrow.measuredHeight) / 2
        arrow.layout(right - arrow.measuredWidth, top, right, top + arrow.measuredHeight)
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The card is inset 24dp at the sides and painted before the children.
        canvas.drawRoundRect(24f.dp, 0f, measuredWidth - 24f.dp, measuredHeight.toFloat(), 16f.dp, 16f.dp, cardPaint)
        super.dispatchDraw(canvas)
    }
}
