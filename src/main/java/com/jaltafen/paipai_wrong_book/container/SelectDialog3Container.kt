package com.jaltafen.paipai_wrong_book.container

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.paipai_wrong_book.R
import com.xulin.display.extension.getDp
import com.xulin.extension.setLayoutParams

/**
 * Grade and subject wheels side by side under a grey header holding cancel, "添加分类",
 * "添加科目" and sure. SelectDialog3 gives both lists their adapters, layout managers and snap
 * helpers.
 */
class SelectDialog3Container(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    val cancel by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.btn_core_paper_import_save_select_cancel)
            val padding = getDp(10)
            setPadding(padding, padding, padding, padding)
        }
    }

    val sure by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.btn_core_paper_import_save_select_sure)
            val padding = getDp(10)
            setPadding(padding, padding, padding, padding)
        }
    }

    val addGrade: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(32f))
            setTextColor(0xFF296CD5.toInt())
            val padding = getDp(10)
            setPadding(padding, padding, padding, padding)
            text = "添加分类"
        }
    }

    val addSubject: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(32f))
            setTextColor(0xFF296CD5.toInt())
            val padding = getDp(10)
            setPadding(padding, padding, padding, padding)
            text = "添加科目"
        }
    }

    /**
     * The band behind the snapped row of both lists.
     */
    private val line by lazy {
        View(context).apply {
            setBackgroundColor(0xFFD5E5FF.toInt())
        }
    }

    /**
     * The 176dp paddings leave an 88dp band at the list's vertical centre (176 + 88 + 176 =
     * 440), so the first and last rows can snap into the band.
     */
    val grade by lazy {
        RecyclerView(context).apply {
            overScrollMode = OVER_SCROLL_NEVER
            clipToPadding = false
            setPadding(0, getDp(176), 0, getDp(176))
        }
    }

    val subject by lazy {
        RecyclerView(context).apply {
            overScrollMode = OVER_SCROLL_NEVER
            clipToPadding = false
            setPadding(0, getDp(176), 0, getDp(176))
        }
    }

    private val paint by lazy {
        Paint().apply {
            isAntiAlias = true
            isDither = true
        }
    }

    init {
        addView(cancel)
        addView(sure)
        addView(addGrade)
        addView(addSubject)
        // Added before the lists, so the band is drawn under their rows.
        addView(line)
        addView(grade)
        addView(subject)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        cancel.setLayoutParams(getDp(124), ViewGroup.LayoutParams.WRAP_CONTENT)
        sure.setLayoutParams(getDp(124), ViewGroup.LayoutParams.WRAP_CONTENT)
        grade.setLayoutParams(measuredWidth / 2, getDp(440))
        subject.setLayoutParams(measuredWidth / 2, getDp(440))
        line.setLayoutParams(measuredWidth, getDp(88))
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The header strip is 104dp tall; every header view is centred on cancel's row.
        val cancelTop = (getDp(104) - cancel.measuredHeight) / 2
        cancel.layout(getDp(25), cancelTop, getDp(25) + cancel.measuredWidth, cancelTop + cancel.measuredHeight)

        val sureTop = cancel.top + (cancel.measuredHeight - sure.measuredHeight) / 2
        sure.layout(measuredWidth - getDp(25) - sure.measuredWidth, sureTop, measuredWidth - getDp(25), sureTop + sure.measuredHeight)

        val addGradeTop = cancel.top + (cancel.measuredHeight - addGrade.measuredHeight) / 2
        addGrade.layout(cancel.right + getDp(16), addGradeTop, cancel.right + getDp(16) + addGrade.measuredWidth, addGradeTop + addGrade.measuredHeight)

        val addSubjectTop = cancel.top + (cancel.measuredHeight - addSubject.measuredHeight) / 2
        addSubject.layout(sure.left - getDp(16) - addSubject.measuredWidth, addSubjectTop, sure.left - getDp(16), addSubjectTop + addSubject.measuredHeight)

        // Lists and band are centred in the body below the header, e.g. with a 596dp height:
        // 104 + (596 - 104 - 440) / 2 = 130dp.
        val listTop = getDp(104) + (measuredHeight - getDp(104) - grade.measuredHeight) / 2
        grade.layout(0, listTop, grade.measuredWidth, listTop + grade.measuredHeight)
        subject.layout(measuredWidth - subject.measuredWidth, listTop, measuredWidth, listTop + subject.measuredHeight)

        val lineTop = getDp(104) + (measuredHeight - getDp(104) - line.measuredHeight) / 2
        line.layout(0, lineTop, line.measuredWidth, lineTop + line.measuredHeight)
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Grey header strip, then the white body below it, under the children.
        paint.color = 0xFFE9E9E9.toInt()
        canvas.drawRect(0f, 0f, measuredWidth.toFloat(), getDp(104f), paint)
        paint.color = 0xFFFFFFFF.toInt()
        canvas.drawRect(0f, getDp(104f), measuredWidth.toFloat(), measuredHeight.toFloat(), paint)
        super.dispatchDraw(canvas)
    }
}
