package com.jaltafen.paipai_wrong_book.container

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.extension.word
import com.xulin.display.extension.dp
import com.xulin.drawable.RoundRectDrawable
import com.xulin.extension.setLayoutParams

/**
 * The help animation on a rounded card, the action button under it and a close icon at the
 * bottom. The container itself has no background: HelpDialog closes the dialog on taps on it.
 */
class HelpDialogContainer(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    /**
     * An ImageView, because HelpDialog loads the GIF into it through Glide.
     */
    val content: View by lazy {
        AppCompatImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            background = RoundRectDrawable(Color.WHITE, 20f.dp)
        }
    }

    val button by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 32f.dp)
            setTextColor(Color.WHITE)
            background = RoundRectDrawable(0xFF296CD6.toInt())
            gravity = Gravity.CENTER
        }
    }

    val close by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.icon_close_white_circle)
            setPadding(10.dp, 10.dp, 10.dp, 10.dp)
            word("关闭")
        }
    }

    init {
        addView(content)
        addView(button)
        addView(close)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        content.setLayoutParams(measuredWidth, 800.dp)
        button.setLayoutParams(400.dp, 88.dp)
        close.setLayoutParams(82.dp, 82.dp)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        content.layout(0, 0, content.measuredWidth, content.measuredHeight)
        // The button overlaps the lower edge of the card by 40dp, so it reads as part of it.
        val buttonTop = content.bottom - 40.dp - button.measuredHeight
        val buttonLeft = (measuredWidth - button.measuredWidth) / 2
        button.layout(buttonLeft, buttonTop, buttonLeft + button.measuredWidth, buttonTop + button.measuredHeight)
        val closeTop = content.bottom + 40.dp
        val closeLeft = (measuredWidth - close.measuredWidth) / 2
        close.layout(closeLeft, closeTop, closeLeft + close.measuredWidth, closeTop + close.measuredHeight)
    }
}
