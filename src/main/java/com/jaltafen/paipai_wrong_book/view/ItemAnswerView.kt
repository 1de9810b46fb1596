/*
 * Lays out an answer card by hand. onMeasure fixes the widths of the text, picture and icon
 * children and measures them. It then adds up the heights of the title, the content, each visible
 * rotate control and picture, and the capture button. onLayout stacks the same children in the
 * same order, with the same 20dp gaps, so the two methods must change together. The owner shows or
 * hides each slot's rotate, picture and delete views, and the card only grows or shrinks after a
 * new layout pass.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.extension.word
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

/**
 * The answer of a problem on a white card: the title with a tappable hint, the answer text, up to
 * three pictures (each under its rotate control, with a delete icon at its right) and the capture
 * button below the last picture. Pictures 2 and 3 with their controls start hidden; the owner shows
 * as many as there are pictures.
 */
open class ItemAnswerView(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    /**
     * Protected so that subclasses can change the label; its text and size are set only here.
     */
    protected val title: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
            setTextColor(Color.BLACK)
            text = "答案"
        }
    }

    val des: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 20f.dp)
            setTextColor(0xFF666666.toInt())
            text = "（点击编辑）"
        }
    }

    val content: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 26f.dp)
            setTextColor(0xFF999999.toInt())
        }
    }

    val rotate: RotateView by lazy {
        RotateView(context)
    }
    /**
     * The first picture also starts GONE. Until the owner shows it, only the first rotate control
     * and the capture button take room below the content.
     */
    val picture: MyImageView3 by lazy {
        MyImageView3(context).apply {
            visibility = View.GONE
        }
    }
    val delete: AppCompatImageView by lazy {
        deleteIcon()
    }
    val rotate2: RotateView by lazy {
        RotateView(context).apply {
            visibility = View.GONE
        }
    }
    val picture2: MyImageView3 by lazy {
        MyImageView3(context).apply {
            visibility = View.GONE
        }
    }
    val delete2: AppCompatImageView by lazy {
        deleteIcon()
    }
    val rotate3: RotateView by lazy {
        RotateView(context).apply {
            visibility = View.GONE
        }
    }
    val picture3: MyImageView3 by lazy {
        MyImageView3(context).apply {
            visibility = View.GONE
        }
    }
    val delete3: AppCompatImageView by lazy {
        deleteIcon()
    }
    val capture: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.icon_camera_blue_text_add_question)
            word("补充")
        }
    }

    /**
     * Each call builds a new icon, so the three delete fields hold separate views.
     */
    private fun deleteIcon() = AppCompatImageView(context).apply {
        setImageResource(R.drawable.icon_delete_gray2)
        word("删除")
        visibility = View.GONE
    }

    private val paint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            color = Color.WHITE
        }
    }

    init {
        addView(title)
        addView(des)
        addView(content)
        addView(rotate)
        addView(picture)
        addView(delete)
        addView(rotate2)
        addView(picture2)
        addView(delete2)
        addView(rotate3)
        addView(picture3)
        addView(delete3)
        addView(capture)
    }

    /**
     * The height spec is read only for measuring the children, never for the card's own height,
     * which is always the sum of its visible rows.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        // The content spans the width less 46dp on each side, matching the 46dp left edge that
        // onLayout gives the title, the content and the pictures.
        content.setLayoutParams(width - 46.dp - 46.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Each picture leaves room at its right for the 46dp delete icon and a 20dp gap.
        for (p in listOf(picture, picture2, picture3)) {
            p.setLayoutParams(width - 46.dp - 46.dp - 40.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        for (d in listOf(delete, delete2, delete3)) {
            d.setLayoutParams(46.dp, 46.dp)
        }
        capture.setLayoutParams(376.dp, 60.dp)
        // measureChildren skips GONE children, so only visible ones count below.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // Worked in dp: a 40 title and 30 content give 30 + 40 + 18 + 30 = 118. A visible first
        // rotate of 50 and picture of 200, with the other slots gone, add 20 + 50 and 20 + 200 to
        // reach 408. A 60 capture then gives 408 + 20 + 60 + 30 = 518.
        var height = 30.dp + title.measuredHeight + 18.dp + content.measuredHeight
        for ((r, p) in listOf(rotate to picture, rotate2 to picture2, rotate3 to picture3)) {
            if (r.visibility == View.VISIBLE) height += 20.dp + r.measuredHeight
            if (p.visibility == View.VISIBLE) height += 20.dp + p.measuredHeight
        }
        height += 20.dp + capture.measuredHeight + 30.dp
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var top = 30.dp
        title.layout(46.dp, top, 46.dp + title.measuredWidth, top + title.measuredHeight)
        // des is centred on the title line, 4dp after it.
        top = title.top + (title.measuredHeight - des.measuredHeight) / 2
        des.layout(title.right + 4.dp, top, title.right + 4.dp + des.measuredWidth, top + des.measuredHeight)

        top = title.bottom + 18.dp
        content.layout(46.dp, top, 46.dp + content.measuredWidth, top + content.measuredHeight)
        var lastBottom = content.bottom

        val groups = listOf(
            Triple(rotate, picture, delete),
            Triple(rotate2, picture2, delete2),
            Triple(rotate3, picture3, delete3)
        )
        // Each slot is handled like this. A visible rotate control is placed on its own row. A
        // delete icon is placed only when its picture is visible, and it is centred on that
        // picture's height. A hidden picture lets the next visible row follow the previous one
        // directly.
        for ((r, p, d) in groups) {
            if (r.visibility == View.VISIBLE) {
                // The rotate control sits flush with the right edge.
                top = lastBottom + 20.dp
                r.layout(measuredWidth - r.measuredWidth, top, measuredWidth, top + r.measuredHeight)
                lastBottom = r.bottom
            }
            if (p.visibility == View.VISIBLE) {
                top = lastBottom + 20.dp
                p.layout(46.dp, top, 46.dp + p.measuredWidth, top + p.measuredHeight)
                lastBottom = p.bottom
                top = p.top + (p.measuredHeight - d.measuredHeight) / 2
                val left = p.right + 20.dp
                d.layout(left, top, left + d.measuredWidth, top + d.measuredHeight)
            }
        }

        // The capture button follows the last visible row, or the content when no slot is visible.
        // It is centred across the card at its fixed 376dp width.
        top = lastBottom + 20.dp
        val left = (measuredWidth - capture.measuredWidth) / 2
        capture.layout(left, top, left + capture.measuredWidth, top + capture.measuredHeight)
    }

    /**
     * A ViewGroup skips onDraw unless it is marked as drawing, but dispatchDraw always runs, so
     * the card is painted here.
     */
    override fun dispatchDraw(canvas: Canvas) {
        // The white card, inset 12dp, is painted before the children so they draw over it.
        canvas.drawRoundRect(12f.dp, 12f.dp, measuredWidth - 12f.dp, measuredHeight - 12f.dp, 10f.dp, 10f.dp, paint)
        super.dispatchDraw(canvas)
    }
}
