package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.extension.word
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

/**
 * A label in edit mode: a 52dp grey chip with the label text and an edit icon, followed by a delete
 * icon. The trailing 30dp keeps the same gap to the next label as the plain label chips.
 */
class ItemEditView(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    val content: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(0xFF666666.toInt())
            maxLines = 1
        }
    }

    val edit: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.ic_core_recommend_edit)
            word("编辑")
            setPadding(6.dp, 6.dp, 6.dp, 6.dp)
        }
    }

    val delete: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.icon_delete_gray2)
            word("删除")
            setPadding(6.dp, 6.dp, 6.dp, 6.dp)
        }
    }

    private val chipPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFEEEEEE.toInt() }
    private val chip = RectF()

    init {
        addView(content)
        addView(edit)
        addView(delete)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        edit.setLayoutParams(40.dp, 40.dp)
        delete.setLayoutParams(44.dp, 44.dp)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // chip: 28dp padding, text, 4dp, edit icon, 10dp; then 4dp, delete icon and 30dp.
        val width = 28.dp + content.measuredWidth + 4.dp + edit.measuredWidth + 10.dp +
                4.dp + delete.measuredWidth + 30.dp
        setMeasuredDimension(width, 52.dp)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var left = 28.dp
        var top = (measuredHeight - content.measuredHeight) / 2
        content.layout(left, top, left + content.measuredWidth, top + content.measuredHeight)
        left = content.right + 4.dp
        top = (measuredHeight - edit.measuredHeight) / 2
        edit.layout(left, top, left + edit.measuredWidth, top + edit.measuredHeight)
        chip.set(0f, 0f, (edit.right + 10.dp).toFloat(), measuredHeight.toFloat())
        left = edit.right + 10.dp + 4.dp
        top = (measuredHeight - delete.measuredHeight) / 2
        delete.layout(left, top, left + delete.measuredWidth, top + delete.measuredHeight)
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The chip is painted first, so the text and icons draw over it.
        canvas.drawRoundRect(chip, chip.height() / 2, chip.height() / 2, chipPaint)
        super.dispatchDraw(canvas)
    }
}
