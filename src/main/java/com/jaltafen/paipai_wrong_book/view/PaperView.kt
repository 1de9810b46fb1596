package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.jaltafen.paipai_wrong_book.bean.NormalPaper
import com.xulin.display.extension.dp

/**
 * The normal print layout: the paper name on top of the first page (86dp), then each question in
 * turn: its title line, the question (as HTML text, or laid out like its photo when it is a
 * recognition result), its pictures, the answer and its pictures, and blank space to write in
 * (the page-break space the print model gave it plus qyhc's lines for it). The text is 642dp wide
 * at 12dp, as the print model measures it, and the height is rounded up to whole pages of
 * paperHeight. watermark covers the pages for papers printed without VIP.
 */
class PaperView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    var paperWidth = 0
        set(value) {
            field = value
            requestLayout()
        }
    var paperHeight = 0
        set(value) {
            field = value
            requestLayout()
        }

    private val content by lazy {
        LinearLayoutCompat(context).apply {
            orientation = LinearLayoutCompat.VERTICAL
        }
    }

    /**
     * Faint slanted text repeated over the whole paper.
     */
    val watermark: View by lazy {
        object : View(context) {
            private val paint = Paint().apply {
                isAntiAlias = true
                textSize = 28f.dp
                color = 0x14000000
            }

            override fun onDraw(canvas: Canvas) {
                canvas.save()
                canvas.rotate(-30f, width / 2f, height / 2f)
                var y = -height / 2f
                while (y < height * 1.5f) {
                    var x = -width / 2f
                    while (x < width * 1.5f) {
                        canvas.drawText(WATERMARK, x, y, paint)
                        x += 300f.dp
                    }
                    y += 200f.dp
                }
                canvas.restore()
            }
        }
    }

    init {
        setBackgroundColor(Color.WHITE)
        addView(content)
        addView(watermark)
    }

    fun setInfo(name: String, contents: ArrayList<NormalPaper.Content>, qyhc: ArrayList<Int>) {
        content.removeAllViews()
        add(text(16f).apply {
            paint.isFakeBoldText = true
            gravity = Gravity.CENTER
            text = name
        }, height = 86.dp, top = 0)
        contents.forEachIndexed { index, item ->
            if (item.title.isNotEmpty()) {
                add(text(12f).apply { text = item.title }, top = 10.dp, bottom = 10.dp)
            }
            if (item.problem != null) {
                // A recognition result is drawn like its photo, other text as HTML.
                val problem = problemContent(item.problemText)
                if (problem != null) {
                    add(ProblemContentView(context).apply { info = problem }, bottom = 10.dp)
                } else {
                    add(text(12f).apply { text = item.problem }, bottom = 10.dp)
                }
            }
            item.problemPicture.take(3).forEach { add(picture(it)) }
            if (item.problemPicture.isNotEmpty()) add(View(context), height = 10.dp, top = 0)
            item.answer?.let { answer -> add(text(12f).apply { text = answer }, bottom = 10.dp) }
            item.answerPicture.take(3).forEach { add(picture(it)) }
            val blank = item.answerEmptyHeight + (qyhc.getOrNull(index) ?: 0) * 40.dp
            if (blank > 0) add(View(context), height = blank, top = 0)
        }
        requestLayout()
    }

    private fun problemContent(text: String): ProblemContentView.Problem? = try {
        GsonUtils.fromJson(text, ProblemContentView.Problem::class.java)?.takeIf { it.urlWidth > 0 }
    } catch (e: Exception) {
        null
    }

    private fun text(size: Float) = AppCompatTextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size.dp)
        setTextColor(Color.BLACK)
    }

    private fun picture(url: String) = MyImageView(context).apply {
        maxWidth = 642.dp
        Glide.with(this).load(url).into(this)
    }

    private fun add(view: View, height: Int = ViewGroup.LayoutParams.WRAP_CONTENT, top: Int = 0, bottom: Int = 0) {
        val width = if (view is MyImageView) ViewGroup.LayoutParams.WRAP_CONTENT else 642.dp
        content.addView(view, LinearLayoutCompat.LayoutParams(width, height).apply {
            topMargin = top
            bottomMargin = bottom
        })
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = if (paperWidth > 0) paperWidth else getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        content.measure(
            MeasureSpec.makeMeasureSpec(width - 39.dp - 39.dp, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        var height = content.measuredHeight
        if (paperHeight > 0) {
            height = maxOf((height + paperHeight - 1) / paperHeight, 1) * paperHeight
        }
        watermark.measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        content.layout(39.dp, 0, 39.dp + content.measuredWidth, content.measuredHeight)
        watermark.layout(0, 0, watermark.measuredWidth, watermark.measuredHeight)
    }

    private companion object {
        const val WATERMARK = "仅供个人学习使用"
    }
}
