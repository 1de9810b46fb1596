/*
 * Styles a plain text view once in init with fixed text, size, colour, padding and background, so
 * callers need no setup.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.xulin.display.extension.dp
import com.xulin.drawable.RoundRectDrawable

/**
 * Hint bubble under the camera's recognition-mode button: white text on a half-transparent black
 * rounded box.
 */
class QualityHintView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    init {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, 22f.dp)
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
        // The padding keeps the text 16dp from the box's sides and 10dp from its top and bottom.
        setPadding(16.dp, 10.dp, 16.dp, 10.dp)
        background = RoundRectDrawable(0x80000000.toInt(), 10f.dp)
        text = "点击切换识别模式：高清模式识别更准确"
    }
}
