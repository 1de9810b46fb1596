/*
 * Overlays a camera guide for photographing an open book: a rotated instruction strip along the
 * right edge, an A marker centred in the top half and a B marker centred in the bottom half, with
 * a blue dashed line across the middle. onMeasure fixes each child's size before measuring it,
 * onLayout places the children using the parent's measured size, and dispatchDraw paints the line
 * beneath the children.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.jaltafen.paipai_wrong_book.R
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

class BookLineView(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    /**
     * The strip is turned a quarter turn, so its unrotated width is later set to the parent's
     * height, which makes it span the screen vertically once turned.
     */
    val hint: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 21f.dp)
            setTextColor(Color.WHITE)
            setBackgroundColor(0x4d000000)
            setPadding(12.dp, 0, 12.dp, 0)
            gravity = Gravity.CENTER
            text = "请横置手机，书籍的左右两页对应AB区域，装订线尽量与蓝色虚线重合"
            rotation = 90f
        }
    }
    val bookA: MyImageView by lazy {
        MyImageView(context).apply {
            setImageResource(R.drawable.ic_camera_book_a)
        }
    }
    val bookB: MyImageView by lazy {
        MyImageView(context).apply { setImageResource(R.drawable.ic_camera_book_b) }
    }

    init {
        addView(hint)
        addView(bookA)
        addView(bookB)
    }

    private val dottedLinePaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            strokeWidth = 2f.dp
            pathEffect = DashPathEffect(floatArrayOf(10f.dp, 10f.dp), 0f)
            color = 0xff0042ff.toInt()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        hint.setLayoutParams(measuredHeight, 52.dp)
        // -2 is the value of ViewGroup.LayoutParams.WRAP_CONTENT, so each marker's height comes
        // from its content at a fixed 260dp width.
        bookA.setLayoutParams(260.dp, -2)
        bookB.setLayoutParams(260.dp, -2)

        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // 布局hint
        val t1 = (measuredHeight - hint.measuredHeight) / 2
        val b1 = t1 + hint.measuredHeight
        // Rotation pivots on the view's centre, so the centre is placed half a strip height left
        // of the right edge, which leaves the turned strip flush with that edge. For example, a
        // width of 1080 and a strip of 1920×52dp give l1 = 1080 − 26dp − 960.
        val l1 = measuredWidth - hint.measuredHeight / 2 - hint.measuredWidth / 2
        val r1 = l1 + hint.measuredWidth
        hint.layout(l1, t1, r1, b1)
        // 布局bookA
        val t2 = (measuredHeight / 2 - bookA.measuredHeight) / 2
        val b2 = t2 + bookA.measuredHeight
        val l2 = (measuredWidth - bookA.measuredWidth) / 2
        val r2 = l2 + bookA.measuredWidth
        bookA.layout(l2, t2, r2, b2)
        // 布局bookB
        val t3 = measuredHeight / 2 + (measuredHeight / 2 - bookB.measuredHeight) / 2
        val b3 = t3 + bookB.measuredHeight
        val l3 = (measuredWidth - bookB.measuredWidth) / 2
        val r3 = l3 + bookB.measuredWidth
        bookB.layout(l3, t3, r3, b3)
    }

    override fun dispatchDraw(canvas: Canvas?) {
        // The line is drawn before super.dispatchDraw, so the children paint over it wherever they
        // overlap.
        canvas?.drawLine(0f, measuredHeight / 2f, measuredWidth.toFloat(), measuredHeight / 2f, dottedLinePaint)
        super.dispatchDraw(canvas)
    }
}
