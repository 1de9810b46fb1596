package com.jaltafen.paipai_wrong_book.extension

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View

/**
 * Shows [word] (what a click on it does, or what it marks) over this image built in code, whose placeholder
 * picture carries none: dark text (9 to 12 dp) on a light pill, drawn in the view's overlay, so it is sized to
 * the view and goes with it when it is hidden. The word is also the view's content description.
 */
fun View.word(word: String) {
    contentDescription = word
    val drawable = WordDrawable(word)
    overlay.add(drawable)
    addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ -> drawable.setBounds(0, 0, view.width, view.height) }
}

private class WordDrawable(private val word: String) : Drawable() {
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF333333.toInt(); textAlign = Paint.Align.CENTER }
    private val pill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xE6FFFFFF.toInt() }

    private val pillBox = RectF()

    /** Sizes the text to the view (the bounds) and the pill to the text, once per size rather than per frame. */
    override fun onBoundsChange(box: Rect) {
        text.textSize = ((box.width() - 4.dp) / word.length).coerceIn(9.dp, 12.dp)
        val half = text.measureText(word) / 2 + 2.dp
        pillBox.set(box.exactCenterX() - half, box.exactCenterY() - text.textSize * 0.7f,
            box.exactCenterX() + half, box.exactCenterY() + text.textSize * 0.7f)
    }

    override fun draw(canvas: Canvas) {
        canvas.drawRoundRect(pillBox, text.textSize / 2, text.textSize / 2, pill)
        canvas.drawText(word, pillBox.centerX(), pillBox.centerY() - (text.ascent() + text.descent()) / 2, text)
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
