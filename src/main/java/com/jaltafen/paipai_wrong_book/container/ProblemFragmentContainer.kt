package com.jaltafen.paipai_wrong_book.container

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.extension.word
import com.jaltafen.paipai_wrong_book.view.LabelView2
import com.jaltafen.paipai_wrong_book.view.PictureView
import com.jaltafen.paipai_wrong_book.view.ProblemContentView
import com.jaltafen.paipai_wrong_book.view.TitleTextView
import com.xulin.display.extension.dp
import com.xulin.drawable.RoundRectDrawable
import com.xulin.extension.setLayoutParams

/**
 * One problem page of the title detail: the problem card above the label sections, scrolling
 * together over the whole fragment.
 */
class ProblemFragmentContainer(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    val problem by lazy { ProblemView(context) }

    val label by lazy { LabelView2(context) }

    /**
     * Problem card and labels stacked top to bottom, 14dp apart.
     */
    private val body by lazy {
        LinearLayoutCompat(context).apply {
            orientation = LinearLayoutCompat.VERTICAL
            addView(problem)
            addView(label)
            (label.layoutParams as? LinearLayoutCompat.LayoutParams)?.run { topMargin = 14.dp }
        }
    }

    private val scroll by lazy {
        NestedScrollView(context).apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            addView(body)
        }
    }

    init {
        setBackgroundColor(0xFFF3F3F3.toInt())
        addView(scroll)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        scroll.setLayoutParams(measuredWidth, measuredHeight)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        scroll.layout(0, 0, scroll.measuredWidth, scroll.measuredHeight)
    }

    /**
     * The problem card: the write / source / identify tabs and the delete icon on its first row,
     * then either up to three pictures with the capture link (picture mode) or the recognised
     * problem, as structured content or as HTML text (text mode). ProblemFragment switches the
     * visibilities and styles the selected tab; GONE parts take no room.
     */
    class ProblemView(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

        private val caption by lazy {
            TitleTextView(context).apply {
                setTextColor(0xFF333333.toInt())
                text = "题目"
            }
        }

        /**
         * The grey track behind the three tabs, which join into one pill.
         */
        private val tabBackground by lazy {
            View(context).apply { background = RoundRectDrawable(0xFFE8E8E8.toInt(), 10f.dp) }
        }

        val writeLabel by lazy { tabView("去手写") }
        val sourceLabel by lazy { tabView("原图") }
        val identifyLabel by lazy { tabView("识别") }

        val delete by lazy {
            AppCompatImageView(context).apply {
                setImageResource(R.drawable.icon_delete_black2)
                setPadding(10.dp, 10.dp, 10.dp, 10.dp)
                word("删除")
            }
        }

        val picture by lazy { PictureView(context) }
        val picture2 by lazy { PictureView(context).apply { visibility = View.GONE } }
        val picture3 by lazy { PictureView(context).apply { visibility = View.GONE } }

        val capture by lazy {
            AppCompatTextView(context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 26f.dp)
                setTextColor(0xFF296CD6.toInt())
                gravity = Gravity.CENTER_VERTICAL
                setPadding(10.dp, 10.dp, 10.dp, 10.dp)
                ResourcesCompat.getDrawable(resources, R.drawable.ic_core_problem_pztj, null)?.apply {
                    setBounds(0, 0, 36.dp, 36.dp)
                    compoundDrawablePadding = 10.dp
                    setCompoundDrawables(this, null, null, null)
                }
                text = "拍照添加"
            }
        }

        val text by lazy {
            AppCompatTextView(context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
                setTextColor(0xFF333333.toInt())
                setLineSpacing(8f.dp, 1f)
                visibility = View.GONE
            }
        }

        val problem by lazy {
            ProblemContentView(context).apply { visibility = View.GONE }
        }

        private fun tabView(name: String) = AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 26f.dp)
            setTextColor(0xFF666666.toInt())
            gravity = Gravity.CENTER
            text = name
        }

        init {
            setBackgroundColor(Color.WHITE)
            addView(caption)
            // The track goes before the tabs so it is drawn under them.
            addView(tabBackground)
            addView(writeLabel)
            addView(sourceLabel)
            addView(identifyLabel)
            addView(delete)
            addView(picture)
            addView(picture2)
            addView(picture3)
            addView(capture)
            addView(text)
            addView(problem)
        }

        /**
         * The parts of the card below the first row, in their top-to-bottom order.
         */
        private val stack get() = arrayOf(picture, picture2, picture3, capture, text, problem)

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
            tabBackground.setLayoutParams(360.dp, 60.dp)
            writeLabel.setLayoutParams(120.dp, 60.dp)
            sourceLabel.setLayoutParams(120.dp, 60.dp)
            identifyLabel.setLayoutParams(120.dp, 60.dp)
            delete.setLayoutParams(60.dp, 60.dp)
            picture.setLayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            picture2.setLayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            picture3.setLayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            text.setLayoutParams(width - 76.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
            problem.setLayoutParams(width - 76.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The card grows with its content, so the children get no height limit.
            measureChildren(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            // First row (30dp above, 60dp tall), then each shown part with 20dp above it, then
            // 30dp below the last one.
            var height = 30.dp + 60.dp
            for (view in stack) {
                if (view.visibility != View.GONE) height += 20.dp + view.measuredHeight
            }
            setMeasuredDimension(width, height + 30.dp)
        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            val rowTop = 30.dp
            val captionTop = rowTop + (60.dp - caption.measuredHeight) / 2
            caption.layout(38.dp, captionTop, 38.dp + caption.measuredWidth, captionTop + caption.measuredHeight)
            // The tabs follow the caption, side by side on the grey track.
            val tabLeft = caption.right + 30.dp
            tabBackground.layout(tabLeft, rowTop, tabLeft + tabBackground.measuredWidth, rowTop + tabBackground.measuredHeight)
            var left = tabLeft
            for (view in arrayOf(writeLabel, sourceLabel, identifyLabel)) {
                view.layout(left, rowTop, left + view.measuredWidth, rowTop + view.measuredHeight)
                left = view.right
            }
            delete.layout(measuredWidth - 28.dp - delete.measuredWidth, rowTop, measuredWidth - 28.dp, rowTop + delete.measuredHeight)

            var top = rowTop + 60.dp
            for (view in stack) {
                if (view.visibility == View.GONE) continue
                top += 20.dp
                // Pictures span the card; the capture link and the texts start 38dp in.
                val viewLeft = if (view is PictureView) 0 else 38.dp
                view.layout(viewLeft, top, viewLeft + view.measuredWidth, top + view.measuredHeight)
                top = view.bottom
            }
        }
    }
}
