package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.jaltafen.paipai_wrong_book.bean.VipPaper
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

/**
 * One question of the VIP print layout, as tall as its parent makes it. The left column (444dp,
 * the width the print model measures against) holds the question, its pictures, the answer and
 * its pictures; the right column holds the QR code of content.id (the paper name in Base64 and the
 * question's index, which the home page's scan opens for correcting), the date, source, knowledge
 * point, mastery stars and the error reasons. With content.fill the space under the answer is
 * ruled for writing.
 */
internal class PaperQuestionView(context: Context, private val star: StarView, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    private val problem by lazy { text(12f) }
    private val problemPictures by lazy { List(3) { picture() } }
    private val answer by lazy { text(12f) }
    private val answerPictures by lazy { List(3) { picture() } }
    private val code by lazy { AppCompatImageView(context) }
    private val date by lazy { text(11f) }
    private val source by lazy { text(11f) }
    private val knowledge by lazy { text(11f) }
    private val masteryTitle by lazy { text(11f).apply { text = "掌握程度" } }
    private val reason by lazy { text(11f) }

    private var fill = false

    private val linePaint by lazy {
        Paint().apply {
            isAntiAlias = true
            strokeWidth = 1f.dp
            color = 0xFFDDDDDD.toInt()
        }
    }

    init {
        setBackgroundColor(Color.WHITE)
        addView(problem)
        problemPictures.forEach { addView(it) }
        addView(answer)
        answerPictures.forEach { addView(it) }
        addView(code)
        addView(date)
        addView(source)
        addView(knowledge)
        addView(masteryTitle)
        addView(star)
        addView(reason)
    }

    private fun text(size: Float) = AppCompatTextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size.dp)
        setTextColor(Color.BLACK)
    }

    private fun picture() = MyImageView(context).apply {
        maxWidth = 444.dp
        visibility = View.GONE
    }

    fun setInfo(content: VipPaper.Content) {
        problem.text = content.problem
        problem.visibility = if (content.problem == null) View.GONE else View.VISIBLE
        showPictures(problemPictures, content.problemPicture)
        // The builder keeps the answer's spans (formula pictures) after the label.
        answer.text = content.answer?.let { SpannableStringBuilder("答案：").append(it) }
        answer.visibility = if (content.answer == null) View.GONE else View.VISIBLE
        showPictures(answerPictures, content.answerPicture)

        code.setImageBitmap(qrCode(content.id, 100.dp))
        date.text = "日期：${content.date}"
        source.text = "来源：${content.source}"
        source.visibility = if (content.source.isEmpty()) View.GONE else View.VISIBLE
        knowledge.text = "知识点：${content.knowledge}"
        knowledge.visibility = if (content.knowledge.isEmpty()) View.GONE else View.VISIBLE
        // Mastery 0 means the paper hides it.
        star.star = content.mastery
        masteryTitle.visibility = if (content.mastery == 0) View.GONE else View.VISIBLE
        star.visibility = masteryTitle.visibility
        reason.text = buildString {
            append("错误原因：")
            REASONS.forEachIndexed { i, name ->
                append('\n').append(if (content.reason.getOrElse(i) { false }) "☑ " else "☐ ").append(name)
            }
            // A single space marks that the reason is one of the fixed ones above.
            append("\n其他：").append(content.otherReason.trim())
        }
        fill = content.fill
        requestLayout()
        invalidate()
    }

    private fun showPictures(views: List<MyImageView>, urls: List<String>) {
        views.forEachIndexed { i, view ->
            val url = urls.getOrNull(i)
            if (url.isNullOrEmpty()) {
                view.visibility = View.GONE
                view.setImageDrawable(null)
            } else {
                view.visibility = View.VISIBLE
                Glide.with(view).load(url).into(view)
            }
        }
    }

    private fun qrCode(text: String, size: Int): Bitmap {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, mapOf(EncodeHintType.MARGIN to 0))
        val pixels = IntArray(size * size) { if (matrix.get(it % size, it / size)) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val left = 444.dp
        val right = 196.dp
        problem.setLayoutParams(left, ViewGroup.LayoutParams.WRAP_CONTENT)
        answer.setLayoutParams(left, ViewGroup.LayoutParams.WRAP_CONTENT)
        (problemPictures + answerPictures).forEach {
            it.setLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        code.setLayoutParams(100.dp, 100.dp)
        listOf(date, source, knowledge, masteryTitle, reason).forEach {
            it.setLayoutParams(right, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        )
    }

    /**
     * Bottom of the answer column, where the ruled space starts.
     */
    private var contentBottom = 0

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var top = 20.dp
        val left = 30.dp
        (listOf(problem) + problemPictures + listOf(answer) + answerPictures).forEach {
            if (it.visibility == View.GONE) return@forEach
            it.layout(left, top, left + it.measuredWidth, top + it.measuredHeight)
            top = it.bottom + 10.dp
        }
        contentBottom = top

        top = 20.dp
        val metaLeft = measuredWidth - 30.dp - 196.dp
        listOf<View>(code, date, source, knowledge, masteryTitle, star, reason).forEach {
            if (it.visibility == View.GONE) return@forEach
            it.layout(metaLeft, top, metaLeft + it.measuredWidth, top + it.measuredHeight)
            top = it.bottom + 10.dp
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // The meta column is set off by a vertical rule.
        val x = measuredWidth - 30f.dp - 196f.dp - 20f.dp
        canvas.drawLine(x, 20f.dp, x, height - 20f.dp, linePaint)
        if (fill) {
            var y = contentBottom + 40f.dp
            while (y < height - 20f.dp) {
                canvas.drawLine(30f.dp, y, 30f.dp + 444f.dp, y, linePaint)
                y += 40f.dp
            }
        }
    }

    private companion object {
        val REASONS = listOf("概念模糊", "审题不清", "理解错误", "思路错误", "运算错误", "粗心大意", "用词语法", "拼写书写")
    }
}
