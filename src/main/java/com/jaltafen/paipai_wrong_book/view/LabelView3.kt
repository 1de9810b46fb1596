/*
 * A white panel holding a "reference answer" section: a title row made of a bold black label and a
 * grey "optional" note, above a rounded grey multi-line input box. The panel is built as nested
 * LinearLayoutCompats inside lazies. answer holds the title and the input wrapper, the outer
 * content holds answer, and init adds content as this view's only child. Measuring takes the width
 * from the parent's spec and the height from content plus 20 dp, and layout pins content to the
 * top-left corner.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.jaltafen.paipai_wrong_book.common.SIZE_26
import com.jaltafen.paipai_wrong_book.extension.setCursorDrawable
import com.xulin.display.extension.dp
import com.xulin.drawable.RoundRectDrawable
import com.xulin.extension.setLayoutParams

class LabelView3 constructor(
    context : Context, attrs : AttributeSet? = null
) : ViewGroup(context,attrs) {

    /**
     * title and content are local delegates. They are first evaluated by the addView calls at the
     * end of this block. The local content shadows the class property of the same name only inside
     * this block.
     */
    val answer by lazy {
        val title by lazy {
            val label = AppCompatTextView(context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, SIZE_26)
                setTextColor(0xFF000000.toInt())
                paint.isFakeBoldText = true
                text = "参考答案"
            }
            val optional = AppCompatTextView(context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, SIZE_26)
                setTextColor(0xFF999999.toInt())
                paint.isFakeBoldText = true
                text = "（非必填）"
            }
            LinearLayoutCompat(context).apply {
                orientation = LinearLayoutCompat.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                addView(label)
                addView(optional)
            }
        }
        val content by lazy {
            // The input box uses start gravity, 10 dp padding on every side, a grey background
            // with 8 dp rounded corners and a hint string.
            val editText = AppCompatEditText(context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
                setTextColor(0xFF010101.toInt())
                setHintTextColor(0xFF666666.toInt())
                setCursorDrawable()
                gravity = Gravity.START
                val padding = 10.dp
                setPadding(padding, padding, padding, padding)
                background = RoundRectDrawable(0xFFE9E9E9.toInt(), 8f.dp)
                setHint("输入参考答案...")
            }
            LinearLayoutCompat(context).apply {
                orientation = LinearLayoutCompat.VERTICAL
                addView(editText)
                // Layout params exist only after addView, which gives the edit text the
                // LinearLayoutCompat.LayoutParams that its parent generates. That is why the 632
                // by 272 dp size and the 18 dp bottom margin are set afterwards. The null and type
                // checks skip this silently if the params are missing or of another type.
                val layoutParams = editText.layoutParams
                if(null != layoutParams) {
                    if(layoutParams is LinearLayoutCompat.LayoutParams) {
                        layoutParams.width = 632.dp
                        layoutParams.height = 272.dp
                        layoutParams.bottomMargin = 18.dp
                    }
                }
            }
        }
        LinearLayoutCompat(context).apply {
            orientation = LinearLayoutCompat.VERTICAL
            addView(title)
            addView(content)
            // This follows the same after-addView rule: the title is indented 44 dp from the start
            // and sits 30 dp below the top.
            title.layoutParams?.let {
                if(it is LinearLayoutCompat.LayoutParams) {
                    it.setMarginStart(44.dp)
                    it.topMargin = 30.dp
                }
            }
            content.layoutParams?.let {
                if(it is LinearLayoutCompat.LayoutParams) {
                    // The wrapper is 676 dp wide and the box inside it is 632 dp, so 44 dp of the
                    // wrapper stays empty beside the box.
                    it.width = 676.dp
                    it.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    it.setMarginStart(44.dp)
                    it.topMargin = 24.dp
                }
            }
        }
    }

    /**
     * A single outer container lets onMeasure and onLayout handle just one child.
     */
    val content by lazy {
        LinearLayoutCompat(context).apply {
            orientation = LinearLayoutCompat.VERTICAL
            addView(answer)
        }
    }

    init {
        setBackgroundColor(0xFFFFFFFF.toInt())
        addView(content)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = ViewGroup.getDefaultSize(suggestedMinimumWidth,widthMeasureSpec)
        // The params are reset on every measure, so measureChildren gives content the panel's full
        // width and its natural height.
        content.setLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        measureChildren(widthMeasureSpec,heightMeasureSpec)
        // The 20 dp adds blank space under content: a content height of 700 px gives 700 px plus
        // 20 dp.
        val height = content.measuredHeight + (20.dp)
        setMeasuredDimension(width,height)

    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Content is placed at (0, 0) at its measured size, and the extra 20 dp below it shows the
        // white background.
        var top = 0
        var bottom = top + content.measuredHeight
        var left = 0
        var right = left + content.measuredWidth
        content.layout(left,top,right,bottom)
    }
}
