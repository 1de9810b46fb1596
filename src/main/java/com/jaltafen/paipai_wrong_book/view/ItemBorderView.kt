/*
 * Renders one bordered region as a custom ViewGroup. A stroked ShapeView covers the whole area, an
 * add icon and a number badge are centred on top of it, and an edit icon sits in the top-right
 * corner. setInfo takes a Paper5.Border and shows either the badge or the add icon, then swaps the
 * background fill to match. onMeasure fixes the children's sizes before measuring them, and
 * onLayout places them from those measured sizes.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.hjq.shape.view.ShapeView
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.bean.Paper5
import com.jaltafen.paipai_wrong_book.extension.word
import com.xulin.display.extension.getDp
import com.xulin.drawable.RoundRectDrawable
import com.xulin.extension.setLayoutParams

class ItemBorderView(context: Context, attrs: AttributeSet? = null
) : ViewGroup(context, attrs)  {
    /**
     * Last border passed to setInfo; null until the first call.
     */
    var border: Paper5.Border? = null

    fun setInfo(content: Paper5.Border) {
        border = content
        // A selected border shows its index plus one, so index 0 displays "1". Both fill colours
        // carry alpha 0x4D, so whatever lies behind the view stays visible.
        if (content.selected) {
            index.text = (content.index + 1).toString()
            add.visibility = INVISIBLE
            index.visibility = VISIBLE
            // Only the fill changes here; the builder still holds the stroke set when shapeViewBg
            // was created, and intoBackground reapplies both.
            shapeViewBg.shapeDrawableBuilder
                .setSolidColor(0x4D296CD6)
                .intoBackground()
        } else {
            add.visibility = VISIBLE
            index.visibility = INVISIBLE
            shapeViewBg.shapeDrawableBuilder
                .setSolidColor(0x4D444444)
                .intoBackground()
        }
    }

//     外围边框
    private val shapeViewBg: ShapeView by lazy { ShapeView(context).apply {
        shapeDrawableBuilder
            .setStrokeColor(0xFF296CD6.toInt())
            .setStrokeSize(2.getDp())
            .intoBackground()
    } }

    // 加号
    private val add: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.ic_camera_problem_multiple_add)
            visibility = INVISIBLE
        }
    }

    // 题目序号
    private val index: AppCompatTextView by lazy {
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
    val edit: AppCompatImageView by lazy { AppCompatImageView(context).apply {
        setImageResource(R.drawable.ic_camera_problem_multiple_edit)
        setBackgroundColor(0xFF1E1E1E.toInt())
        setPadding(5.getDp(), 5.getDp(), 5.getDp(), 5.getDp())
        word("编辑")
    } }

    /**
     * The lazy properties above must be declared before this block, because Kotlin runs property
     * initializers and init blocks in text order. Placed earlier, addView would read delegates
     * that are not yet created.
     */
    init {
        addView(shapeViewBg)
        addView(edit)
        addView(add)
        addView(index)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Sizes are set before measureChildren, because it builds each child's spec from that
        // child's layout params. index keeps the wrap-content params addView gave it, so it sizes
        // to its padded text.
        shapeViewBg.setLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        edit.setLayoutParams(36.getDp(), 36.getDp())
        add.setLayoutParams(32.getDp(), 32.getDp())
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The background spans the full measured area. The l/t/r/b arguments are ignored because
        // children are placed in this view's own coordinates.
        shapeViewBg.layout(0, 0, measuredWidth, measuredHeight)
        // 加号
        val addTop = (measuredHeight - add.measuredHeight) /2
        val addBottom = addTop + add.measuredHeight
        val addLeft = (measuredWidth - add.measuredWidth)/2
        val addRight = addLeft + add.measuredWidth
        add.layout(addLeft, addTop, addRight, addBottom)
        // 序号
        val indexTop = (measuredHeight - index.measuredHeight) /2
        val indexBottom = indexTop + index.measuredHeight
        val indexLeft = (measuredWidth - index.measuredWidth)/2
        val indexRight = indexLeft + index.measuredWidth
        index.layout(indexLeft, indexTop, indexRight, indexBottom)
        // 编辑
        val editTop = 1.getDp()
        val editBottom = editTop + edit.measuredHeight
        val editRight = measuredWidth - 1.getDp()
        val editLeft = editRight - edit.measuredWidth
        edit.layout(editLeft, editTop, editRight, editBottom)
    }
}
