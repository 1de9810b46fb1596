/*
 * Builds a fixed-height row with a square icon at the left, a title line with a second text line
 * below it, a single-line input beside the title, and a button at the right edge. Each child is
 * created lazily and first touched in init, which adds it. onMeasure fixes this view's height and
 * gives icon, edit and button fixed sizes before measuring all children. onLayout then places each
 * child from those measured sizes, and setButtonText recolours the button by state.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.jaltafen.paipai_wrong_book.extension.setCursorDrawable
import com.xulin.display.extension.getDp
import com.xulin.drawable.RoundRectDrawable
import com.xulin.extension.setLayoutParams

class ItemContentView16(context: Context, attributeSet: AttributeSet? = null) : ViewGroup(context, attributeSet) {
    val icon: View by lazy { View(context) }

    val des: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(26f))
            setTextColor(0xff000000.toInt())
        }
    }

    val content: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(22f))
            setTextColor(0xff999999.toInt())
        }
    }

    val edit: AppCompatEditText by lazy {
        AppCompatEditText(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(20f))
            setTextColor(0xff010101.toInt())
            setHintTextColor(0xffa3a3a3.toInt())
            setCursorDrawable()
            setSingleLine()
            gravity = Gravity.START
            hint = "输入特权码"
            setPadding(getDp(20), getDp(4), getDp(20), getDp(4))
            background = RoundRectDrawable(0xffd5d5d5.toInt(), getDp(16f))
        }
    }

    val button: MyTextView by lazy {
        MyTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(24f))
            setRadii(getDp(30f))
            paint.isFakeBoldText = true
            gravity = Gravity.CENTER
        }
    }

    /**
     * Adding order is drawing order, so button is drawn last and over anything it overlaps;
     * touching each lazy property here is also what creates it.
     */
    init {
        setBackgroundColor(0xffffffff.toInt())
        addView(icon)
        addView(des)
        addView(content)
        addView(edit)
        addView(button)
    }

    private val paint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            isDither = true
            color = 0xffd9d9d9.toInt()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width follows the parent's spec, but height is fixed to getDp(132) whatever the parent
        // asks for.
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), getDp(132))
        // These sizes must be set before measureChildren, which reads each child's layout params;
        // des and content keep the wrap-content defaults they got from addView.
        icon.setLayoutParams(getDp(100), getDp(100))
        edit.setLayoutParams(getDp(200), ViewGroup.LayoutParams.WRAP_CONTENT)
        button.setLayoutParams(getDp(132), getDp(60))
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var left: Int
        var top: Int
        var right: Int
        var bottom: Int
        // Centres the icon vertically: a 132-pixel row with a 100-pixel icon gives top (132 - 100)
        // / 2 = 16.
        top = (measuredHeight - icon.measuredHeight) / 2
        bottom = top + icon.measuredHeight
        left = getDp(46)
        right = icon.measuredWidth + left
        icon.layout(left, top, right, bottom)

        // Centres des, the getDp(8) gap and content as one block: a 132-pixel row, a 30-pixel des,
        // a 26-pixel content and an 8-pixel gap give top (132 - 30 - 26 - 8) / 2 = 34.
        top = (measuredHeight - des.measuredHeight - content.measuredHeight - getDp(8)) / 2
        bottom = top + des.measuredHeight
        // icon.right is the value icon.layout has just set, so the icon must be laid out before
        // the text.
        left = icon.right + getDp(24)
        right = left + des.measuredWidth
        des.layout(left, top, right, bottom)

        // Reuses bottom from des, so content sits directly under des after the gap.
        top = bottom + getDp(8)
        bottom = top + content.measuredHeight
        left = icon.right + getDp(24)
        right = left + content.measuredWidth
        content.layout(left, top, right, bottom)

        // Centres edit on the des line and starts it getDp(10) past des's right edge, so its place
        // shifts with the width of the title text.
        top = des.top + (des.measuredHeight - edit.measuredHeight) / 2
        bottom = top + edit.measuredHeight
        left = des.right + getDp(10)
        right = left + edit.measuredWidth
        edit.layout(left, top, right, bottom)

        top = (measuredHeight - button.measuredHeight) / 2
        bottom = top + button.measuredHeight
        // The button is placed from the right edge inward, keeping a getDp(42) margin whatever the
        // row width.
        right = measuredWidth - getDp(42)
        left = right - button.measuredWidth
        button.layout(left, top, right, bottom)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        measuredHeight
    }
    /**
     * When selected, the text and fill are grey; otherwise the text is blue on a pale blue fill.
     * The colours are set before the text is assigned.
     */
    fun setButtonText(text: String, selected: Boolean = false) {
        if (selected) {
            button.setTextColor(0xff999999.toInt())
            button.backgroundPaint.color = 0xffd3d3d3.toInt()
        }else {
            button.setTextColor(0xff0962dc.toInt())
            button.backgroundPaint.color = 0xffeef2fe.toInt()
        }
        button.text = text
    }
}
